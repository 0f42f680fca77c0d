/*
 * Holds the views of an app details screen so callers can reach each one by field, without
 * repeated lookups. The constructor does nothing except store each argument in the field of the
 * same name. Nothing is looked up, validated or null-checked here. Every field is final, so a
 * holder always points at the views it was built with.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Views of fragment_app_details_common, one field per view id (appIcon is iv_app_icon).
 */
public final class SettingsViewHolder {
    /**
     * delimiterRepository, lActivity, lCodePath and the other LinearLayout fields are containers.
     * lAppStore and lNote are TextViews even though they share the l prefix.
     */
    public final LinearLayout delimiterRepository;
    public final ImageView imgEditHomePage;
    public final ImageView imgEditNote;
    public final ImageView appIcon;
    public final LinearLayout lActivity;
    public final TextView lAppStore;
    public final LinearLayout lCodePath;
    public final LinearLayout lDataPath;
    public final LinearLayout lInstall;
    public final TextView lNote;
    public final LinearLayout lSize;
    public final LinearLayout lUpdate;
    public final LinearLayout lVersion;
    public final LinearLayout layoutExcludeMostUsed;
    public final LinearLayout layoutHomePage;
    public final LinearLayout llAppStore;
    public final LinearLayout llPublicDataPath;
    /**
     * The only Switch in the holder; it sits alongside layoutExcludeMostUsed.
     */
    public final Switch swExcludeMostUsed;
    public final TextView textHomePage;
    /**
     * tvActivityValue is an EditText rather than a TextView. The same holds for tvCodePathValue,
     * tvNote, tvPackageValue and both data-path values, so callers can use EditText methods on
     * them.
     */
    public final EditText tvActivityValue;
    public final TextView tvAppName;
    public final TextView tvAppNameCustom;
    public final TextView tvAppStore;
    public final EditText tvCodePathValue;
    public final TextView tvInstall;
    public final TextView tvInstallValue;
    public final EditText tvNote;
    public final EditText tvPackageValue;
    public final EditText tvPrivateDataPathValue;
    public final EditText tvPublicDataPathValue;
    public final TextView tvSize;
    public final TextView tvSizeValue;
    public final TextView tvUpdate;
    public final TextView tvUpdateValue;
    public final TextView tvVersionValue;

    /**
     * Many parameters share a type, such as the LinearLayouts and TextViews. Arguments passed in
     * the wrong order still compile and end up in the wrong fields, so callers must follow this
     * exact order.
     */
    public SettingsViewHolder(ScrollView rootScroll, LinearLayout delimiterRepository, ImageView imgEditHomePage, ImageView imgEditNote, ImageView appIcon, LinearLayout lActivity, TextView lAppStore, LinearLayout lCodePath, LinearLayout lDataPath, LinearLayout lInstall, TextView lNote, LinearLayout lSize, LinearLayout lUpdate, LinearLayout lVersion, LinearLayout layoutExcludeMostUsed, LinearLayout layoutHomePage, LinearLayout llAppStore, LinearLayout llPublicDataPath, Switch swExcludeMostUsed, TextView textHomePage, EditText tvActivityValue, TextView tvAppName, TextView tvAppNameCustom, TextView tvAppStore, EditText tvCodePathValue, TextView tvInstall, TextView tvInstallValue, EditText tvNote, EditText tvPackageValue, EditText tvPrivateDataPathValue, EditText tvPublicDataPathValue, TextView tvSize, TextView tvSizeValue, TextView tvUpdate, TextView tvUpdateValue, TextView tvVersionValue) {
        this.delimiterRepository = delimiterRepository;
        this.imgEditHomePage = imgEditHomePage;
        this.imgEditNote = imgEditNote;
        this.appIcon = appIcon;
        this.lActivity = lActivity;
        this.lAppStore = lAppStore;
        this.lCodePath = lCodePath;
        this.lDataPath = lDataPath;
        this.lInstall = lInstall;
        this.lNote = lNote;
        this.lSize = lSize;
        this.lUpdate = lUpdate;
        this.lVersion = lVersion;
        this.layoutExcludeMostUsed = layoutExcludeMostUsed;
        this.layoutHomePage = layoutHomePage;
        this.llAppStore = llAppStore;
        this.llPublicDataPath = llPublicDataPath;
        this.swExcludeMostUsed = swExcludeMostUsed;
        this.textHomePage = textHomePage;
        this.tvActivityValue = tvActivityValue;
        this.tvAppName = tvAppName;
        this.tvAppNameCustom = tvAppNameCustom;
        this.tvAppStore = tvAppStore;
        this.tvCodePathValue = tvCodePathValue;
        this.tvInstall = tvInstall;
        this.tvInstallValue = tvInstallValue;
        this.tvNote = tvNote;
        this.tvPackageValue = tvPackageValue;
        this.tvPrivateDataPathValue = tvPrivateDataPathValue;
        this.tvPublicDataPathValue = tvPublicDataPathValue;
        this.tvSize = tvSize;
        this.tvSizeValue = tvSizeValue;
        this.tvUpdate = tvUpdate;
        this.tvUpdateValue = tvUpdateValue;
        this.tvVersionValue = tvVersionValue;
    }
}
