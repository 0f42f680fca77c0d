/*
 * Creates and binds list rows for two host fragments, chosen by viewType. For an AppBackupFragment
 * the rows show a backup's kind, size and time; for an InstallerFragment they show an install task
 * with its source icon and status. createView inflates a layout and caches its child views on the
 * row. bindView fills those cached views from the item and reapplies the shared row height. The
 * host passed in must match viewType, or the casts throw ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.repository.BackupInstallController;
import com.tordatia.common.base.ContextHelper;

import java.text.Format;

// View type 0 builds backup rows, any other view type builds task detail rows.
public final class BackupAndDetailsViewFactory extends SortableListAdapter {
    /**
     * Fixed at construction; createView and bindView switch on it and must agree on the row class
     * and host type.
     */
    public final int viewType;
    public final Fragment host;
    public BackupAndDetailsViewFactory(Fragment host, ActivityHost context, ObservableArrayList items, int viewType) {
        super(context, items);
        this.viewType = viewType;
        this.host = host;
    }
    @Override
    public final View createView(ViewGroup parent) {
        switch (viewType) {
            case 0: {
                AppBackupFragment host = (AppBackupFragment) this.host;
                Context context = this.context;
                // Landscape rows are marked selected, and bindView then leaves the backup name out
                // of the label.
                boolean landscape = host.landscape;

                InfoView view = new InfoView(context);
                if (landscape) {
                    view.inflateLayout(R.layout.item_view_backup_landscape);
                    view.selected = true;
                } else {
                    view.inflateLayout(R.layout.item_view_backup_portrait);
                }
                view.primaryText = view.findViewById(R.id.size);
                view.secondaryText = view.findViewById(R.id.time);
                // AbsListView parents need AbsListView.LayoutParams; for other parents the
                // inflated params are kept.
                if (parent instanceof AbsListView) {
                    view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUiUtils.itemHeight));
                }
                return view;
            }
            default: {
                Context context = this.context;

                ProgressImageView view = new ProgressImageView(context);
                view.inflateLayout(R.layout.item_view_details_list);
                view.progress = view.findViewById(R.id.pbStatus);
                view.badge = view.findViewById(R.id.source);
                view.image = view.findViewById(R.id.status);

                if (parent instanceof AbsListView) {
                    view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUiUtils.itemHeight));
                }
                return view;
            }
        }
    }
    @Override
    public final void bindView(View v, Object item) {
        switch (viewType) {
            case 0: {
                InfoView view = (InfoView) v;
                BackupItem nameItem = (BackupItem) item;

                TextView primaryText = view.primaryText;
                view.content = nameItem;
                view.setTag(view.content);

                String primaryLabel;
                // BackupFileName items get the bold app label; every other item gets the bold
                // app-data label. Example: a portrait data item named foo gets "<b>" + app_data +
                // "</b> (foo)".
                if (view.content instanceof BackupFileName) {
                    primaryLabel = ContextHelper.instance.application.getString(R.string.app);
                    primaryLabel = "<b>" + primaryLabel + "</b>";
                } else
                {
                    primaryLabel = ContextHelper.instance.application.getString(R.string.app_data);
                    primaryLabel = "<b>" + primaryLabel + "</b>";
                }
                if (!view.selected) {
                    primaryLabel += " (" + nameItem.name + ")";
                }
                // Html.fromHtml turns the b tags into bold spans.
                view.title.setText(Html.fromHtml(primaryLabel));

                primaryText.setText(HashUtils.formatFileSize(view.content.size));
                // Matching the title's pixel size keeps the size text the same height as the
                // label.
                primaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.title.getTextSize());
                Format dateFormat = DateFormat.getMediumDateFormat(ContextHelper.instance.application);
                Format timeFormat = DateFormat.getTimeFormat(ContextHelper.instance.application);
                // Uses the system's medium date format and time format for the current locale,
                // joined by one space.
                view.secondaryText.setText(dateFormat.format(view.content.timestamp) + " " + timeFormat.format(view.content.timestamp));

                // Recycled rows can carry an old height, so the shared height is set again
                // whenever params exist.
                if (view.getLayoutParams() != null) {
                    view.getLayoutParams().height = AppUiUtils.itemHeight;
                }

                break;
            }
            default: {
                LabelItem labelItem = (LabelItem) item;
                ImageView badge;
                InstallerFragment host = (InstallerFragment) this.host;
                BackupInstallController controller = host.repository;
                ProgressImageView view = (ProgressImageView) v;
                badge = view.badge;
                AdapterConfig context = (AdapterConfig) this.context;

                view.imageRequest = labelItem;
                view.title.setText(labelItem.getDisplayName());
                view.subtitle.setVisibility(View.GONE);
                // The adapter's context is cast to AdapterConfig, so this view type needs one.
                view.imageRequest.loadInto(context, view.icon, null, 1);

                view.setTag(view.imageRequest);
                if (view.getLayoutParams() != null) {
                    view.getLayoutParams().height = AppUiUtils.itemHeight;
                }

                // set column sizes
                int badgeWidth = host.header.getColumnWidth(1);
                // The badge takes header column 1. The status image and the progress bar both take
                // column 2, because they share that cell.
                badge.getLayoutParams().width = badgeWidth;
                int statusWidth = host.header.getColumnWidth(2);
                view.image.getLayoutParams().width = statusWidth;
                int progressWidth = host.header.getColumnWidth(2);
                view.progress.getLayoutParams().width = progressWidth;

                // set source icon
                DeferredImageDrawable icon;
                // Items with primary items show the package icon. Other items look up a store by
                // their subtitle. Any result other than the three store types, including no match,
                // falls back to bizSbagIcon. A null icon leaves the badge unchanged.
                if (labelItem.hasPrimaryItems()) {
                    icon = host.packageIcon;
                    if (icon != null) {
                        icon.loadIntoImageView(badge);
                    }
                } else {
                    AppStore store = StoreRegistry.INSTANCE.findStoreByName(labelItem.subtitle);
                    if (store instanceof GooglePlayStore) {
                        icon = host.playStoreIcon;
                    } else if (store instanceof AmazonStore) {
                        icon = host.amazonIcon;
                    } else if (store instanceof WebStore) {
                        icon = host.wwwIcon;
                    } else {
                        icon = host.bizSbagIcon;
                    }
                    if (icon != null) {
                        icon.loadIntoImageView(badge);
                    }
                }

                // set its status
                boolean currentTask = controller.taskList.size() > controller.index && controller.taskList.get(controller.index) == labelItem;
                // The checked state follows the current task only while the action bar mode is
                // inactive.
                if (!host.actionBar.active) {
                    view.setChecked(currentTask);
                }
                // Checks run in order: current task, then added, then excluded. The image and
                // progress are cleared only when none of them match.
                if (currentTask) {
                    if (controller.waiting) {
                        view.setImage(host.pauseIcon);
                    }
                    else if (controller.hasCurrentTask()) {
                        // The progress size is 1.3 times the icon size, truncated. Example:
                        // iconSize 40 gives 52.
                        view.toggleProgress((int) (host.iconSize * 1.3), true);
                    }
                } else if (controller.addedTasks.contains(labelItem)) {
                    view.setImage(host.tickIcon);
                } else if (controller.excludedTasks.contains(labelItem)) {
                    view.setImage(host.cancelIcon);
                }
                else {
                    view.setImage(null);
                    view.toggleProgress(0, false);
                }
            }
        }
    }
}
