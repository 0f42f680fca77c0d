/*
 * Builds the details panel of the add-to-repository screen for the activity's current ApkInfo. If
 * the repository already holds an item with that package name, it posts a DispatchRunnable to the
 * main thread and inflates nothing. Otherwise it inflates fragment_add_apk_details and looks up
 * each required child in turn, throwing as soon as one is missing. When all are present, the views
 * go into an ApkDetailsViews on the activity. The root is then added to the activity's content
 * layout, the activity is told, the ApkInfo is loaded with a callback to the activity, and click
 * listeners are attached to the group and app store views. close just finishes the activity.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.repository.ActivityAddToRepository;

public final class AddApkDetailsPresenter {
    /**
     * Shared with the activity in both directions: the presenter reads its apkInfo, layoutInflater
     * and contentLayout, and writes its detailsViews.
     */
    public final ActivityAddToRepository activity;

    public AddApkDetailsPresenter(ActivityAddToRepository activity) {
        this.activity = activity;
    }

    /**
     * Meant to run once per screen, because each successful call adds another inflated root to
     * contentLayout and replaces activity.detailsViews.
     */
    public void bindDetailsView() {
        ApkInfo apkInfo = this.activity.apkInfo;
        // Calling getClass acts as a null check, so a missing apkInfo fails here with
        // NullPointerException before any repository lookup or inflation.
        apkInfo.getClass();
        // A package already in the repository stops the method early, so no views or listeners are
        // set up on that path.
        if (AppRepositoryStore.getEmptyInstance().getItemByName(apkInfo.packageName) != null) {
            HashUtils.runOnMainThread(new DispatchRunnable(0, this.activity));
            return;
        }
        // It is inflated with no parent and attachToRoot false, so the tree stays detached until
        // it is added to contentLayout further down.
        View rootView = this.activity.layoutInflater.inflate(R.layout.fragment_add_apk_details, null, false);
        // i always holds the id about to be looked up, so when a lookup returns null the
        // fall-through to the throw reports that id. For example, if iv_app_icon is absent, i is
        // R.id.iv_app_icon when control reaches the exception.
        int i = R.id.editViewHomePage;
        EditText homePageEdit = (EditText) rootView.findViewById(R.id.editViewHomePage);
        if (homePageEdit != null) {
            i = R.id.iv_app_icon;
            ImageView iconView = (ImageView) rootView.findViewById(R.id.iv_app_icon);
            if (iconView != null) {
                i = R.id.lAppStore;
                TextView appStoreLabel = (TextView) rootView.findViewById(R.id.lAppStore);
                if (appStoreLabel != null) {
                    i = R.id.lNote;
                    TextView noteLabel = (TextView) rootView.findViewById(R.id.lNote);
                    if (noteLabel != null) {
                        i = R.id.lSelectedGroup;
                        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.lSelectedGroup);
                        if (linearLayout != null) {
                            i = R.id.lSize;
                            LinearLayout linearLayout2 = (LinearLayout) rootView.findViewById(R.id.lSize);
                            if (linearLayout2 != null) {
                                i = R.id.lVersion;
                                LinearLayout versionLayout = (LinearLayout) rootView.findViewById(R.id.lVersion);
                                if (versionLayout != null) {
                                    i = R.id.llAppStore;
                                    LinearLayout appStoreLayout = (LinearLayout) rootView.findViewById(R.id.llAppStore);
                                    if (appStoreLayout != null) {
                                        i = R.id.llNote;
                                        LinearLayout linearLayout3 = (LinearLayout) rootView.findViewById(R.id.llNote);
                                        if (linearLayout3 != null) {
                                            i = R.id.tvAppName;
                                            TextView appNameView = (TextView) rootView.findViewById(R.id.tvAppName);
                                            if (appNameView != null) {
                                                i = R.id.tvAppStore;
                                                TextView appStoreView = (TextView) rootView.findViewById(R.id.tvAppStore);
                                                if (appStoreView != null) {
                                                    i = R.id.tvNote;
                                                    EditText noteEdit = (EditText) rootView.findViewById(R.id.tvNote);
                                                    if (noteEdit != null) {
                                                        i = R.id.tvPackageValue;
                                                        EditText packageEdit = (EditText) rootView.findViewById(R.id.tvPackageValue);
                                                        if (packageEdit != null) {
                                                            i = R.id.tvSelectedGroup;
                                                            TextView selectedGroupView = (TextView) rootView.findViewById(R.id.tvSelectedGroup);
                                                            if (selectedGroupView != null) {
                                                                i = R.id.tvSize;
                                                                TextView sizeView = (TextView) rootView.findViewById(R.id.tvSize);
                                                                if (sizeView != null) {
                                                                    i = R.id.tvSizeValue;
                                                                    TextView sizeValueView = (TextView) rootView.findViewById(R.id.tvSizeValue);
                                                                    if (sizeValueView != null) {
                                                                        i = R.id.tvVersion;
                                                                        TextView versionLabel = (TextView) rootView.findViewById(R.id.tvVersion);
                                                                        if (versionLabel != null) {
                                                                            i = R.id.tvVersionValue;
                                                                            TextView versionValueView = (TextView) rootView.findViewById(R.id.tvVersionValue);
                                                                            if (versionValueView != null) {
                                                                                // The layout's root must be a LinearLayout; any
                                                                                // other root type fails with ClassCastException
                                                                                // here, after every child was found.
                                                                                LinearLayout rootLayout = (LinearLayout) rootView;
                                                                                ApkDetailsViews detailsViews = new ApkDetailsViews(0);
                                                                                detailsViews.homePageEdit = homePageEdit;
                                                                                detailsViews.appIconView = iconView;
                                                                                detailsViews.appStoreLabel = appStoreLabel;
                                                                                detailsViews.noteLabel = noteLabel;
                                                                                detailsViews.versionLayout = versionLayout;
                                                                                detailsViews.appStoreLayout = appStoreLayout;
                                                                                detailsViews.appNameView = appNameView;
                                                                                detailsViews.appStoreView = appStoreView;
                                                                                detailsViews.noteEdit = noteEdit;
                                                                                detailsViews.packageEdit = packageEdit;
                                                                                detailsViews.selectedGroupView = selectedGroupView;
                                                                                detailsViews.versionValueView = versionValueView;
                                                                                // The views are stored before the listeners are
                                                                                // attached, because the listener setup reads
                                                                                // selectedGroupView and appStoreView back through
                                                                                // activity.detailsViews rather than from the locals.
                                                                                this.activity.detailsViews = detailsViews;
                                                                                // Attaching the panel comes before onDetailsInflated
                                                                                // and before the load starts, so the callback
                                                                                // already finds the views in the content layout.
                                                                                this.activity.contentLayout.addView(rootLayout);
                                                                                this.activity.onDetailsInflated();
                                                                                ApkInfo apkInfo2 = this.activity.apkInfo;
                                                                                // The load result goes to a DelegatingHandler bound
                                                                                // to the activity rather than to this presenter.
                                                                                apkInfo2.load(new DelegatingHandler(5, this.activity));
                                                                                ((TextView) this.activity.detailsViews.selectedGroupView).setOnClickListener(new AddToRepositoryClickListener(this.activity, 1));
                                                                                ((TextView) this.activity.detailsViews.appStoreView).setOnClickListener(new AddToRepositoryClickListener(this.activity, 2));
                                                                                // Returning here is the only way to avoid the
                                                                                // NullPointerException below once inflation has
                                                                                // happened.
                                                                                return;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry form, so the message names the exact
        // id that the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Finishes the host activity. There is no other cleanup, and the views added by
     * bindDetailsView go away with it.
     */
    public void close() {
        this.activity.finish();
    }
}
