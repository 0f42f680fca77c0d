package unnamed;

import android.view.View;

/**
 * The views of the details form (fragment_add_apk_details) that ActivityAddToRepository fills and
 * reads; AddApkDetailsPresenter sets them after inflating the form.
 */
public final class ApkDetailsViews {
    public View homePageEdit;
    public View appIconView;
    public View appStoreLabel;
    public View noteLabel;
    public View versionLayout;
    public View appStoreLayout;
    public View appNameView;
    public View appStoreView;
    public View noteEdit;
    public View packageEdit;
    public View selectedGroupView;
    public View versionValueView;

    public ApkDetailsViews(int unused) {
    }
}
