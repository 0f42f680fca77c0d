/*
 * Turns a sortable list of apps into grid or list cells, with a vertical or horizontal item layout
 * taken from the host configuration (type 1, also used when it is unset, is vertical). createView
 * builds cells and bindView fills them, picking a subtitle from the current sort mode and settings
 * and adding up to three status icons. The icons load in the background with this adapter as their
 * callback, so onDrawableReady hands a refresh to the main thread, and invalidateCache detaches
 * those callbacks. The context must be an AdapterConfig, because height, layout and icon settings
 * are all read from it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

public final class AppListAdapter extends SortableListAdapter implements AdapterCallbacks {

    public DeferredImageDrawable starIcon;
    public DeferredImageDrawable arrowIcon;
    public DeferredImageDrawable closeIcon;
    public DeferredImageDrawable pauseIcon;
    public DeferredImageDrawable repositoryIcon;
    /**
     * One array is reused by every bindView call: it is cleared and then filled from the front by
     * addIcon.
     */
    public final DeferredImageDrawable[] iconSlots = new DeferredImageDrawable[3];
    /**
     * Row height set by updateItemHeight and applied to each cell; it is recomputed when the
     * context, sort order or data change.
     */
    public int itemHeight;

    public AppListAdapter(Context context, ObservableArrayList list) {
        super(context, list);
        updateItemHeight();
        loadIcons();
    }

    @Override
    public void invoke() {
        notifyDataSetChanged();
        updateItemHeight();
        loadIcons();
    }

    @Override
    public void onDrawableReady() {
        // Posting to the main looper keeps the refresh on the UI thread, whichever thread reports
        // the drawable ready.
        new Handler(Looper.getMainLooper()).post(new UiUpdateRunnable(2, this));
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
        updateItemHeight();
    }

    @Override
    public void invalidateCache() {
        selectedItems = null;
        // Unregistering stops finished icons from calling back into an adapter whose cache was
        // dropped.
        if (starIcon != null) starIcon.removeCallback(this);
        if (arrowIcon != null) arrowIcon.removeCallback(this);
        if (closeIcon != null) closeIcon.removeCallback(this);
        if (pauseIcon != null) pauseIcon.removeCallback(this);
        if (repositoryIcon != null) repositoryIcon.removeCallback(this);
    }

    @Override
    public View createView(ViewGroup parent) {
        ContextHolder cell = new ContextHolder((AdapterConfig) context);
        int type = cell.host.layoutType != null ? cell.host.layoutType : 1;
        cell.inflateLayout(type == 1 ? R.layout.item_view_vertical : R.layout.item_view_horizontal);
        cell.title.setMinLines(1);
        // Only list parents get fixed layout params: full width (-1 is match-parent) and the
        // computed item height.
        if (parent instanceof AbsListView) {
            cell.setLayoutParams(new AbsListView.LayoutParams(-1, itemHeight));
        }
        return cell;
    }

    @Override
    public void bindView(View view, Object obj) {
        ContextHolder cell = (ContextHolder) view;
        AdapterConfig cellConfig = cell.host;
        int type = cellConfig.layoutType != null ? cellConfig.layoutType : 1;
        // The layout type is read again at bind time, so a recycled cell follows the host's
        // current setting.
        cell.inflateLayout(type == 1 ? R.layout.item_view_vertical : R.layout.item_view_horizontal);
        cell.title.setMinLines(1);
        AppInfo app = (AppInfo) obj;
        AdapterConfig config = (AdapterConfig) context;
        cell.appInfo = app;
        cell.setTag(app);
        cell.title.setText(app.getLabel());
        cell.subtitle.setVisibility(View.GONE);
        app.loadIcon(config, cell.icon, null, 1);
        cell.icon.getLayoutParams().height = config.iconSize;
        cell.icon.getLayoutParams().width = config.iconSize;
        // Subtitle precedence is size sort first, then install-date sort if install dates are
        // enabled, then group names (an empty description becomes the unassigned label); if none
        // applies, the subtitle stays hidden.
        if (((ObservableArrayList) items).mode == SortMode.BySize) {
            cell.subtitle.setVisibility(View.VISIBLE);
            Long size = ((AppItem2) cell.appInfo).querySize(cell.getContext(), null);
            if (size != null) {
                cell.subtitle.setText(HashUtils.formatFileSize(size));
            } else {
                cell.subtitle.setText("-");
            }
        } else if (config.showInstallDate && ((ObservableArrayList) items).mode == SortMode.ByInstallDate) {
            cell.subtitle.setVisibility(View.VISIBLE);
            cell.subtitle.setText(DateFormat.getDateFormat(ContextHelper.instance.application).format(cell.appInfo.getInstallTime()));
        } else if (config.showGroups) {
            cell.subtitle.setVisibility(View.VISIBLE);
            int[] groups = cell.appInfo.groupIds.getIds();
            String groupNames = GroupManager.getInstance().describeGroups(groups);
            if (groupNames.isEmpty()) {
                groupNames = cellConfig.getString(R.string._group_unassigned_);
            }
            cell.subtitle.setText(groupNames);
        }
        if (cell.getLayoutParams() != null) {
            cell.getLayoutParams().height = itemHeight;
        }
        // The slots must be cleared first because the shared array still holds the previous item's
        // icons.
        iconSlots[0] = null;
        iconSlots[1] = null;
        iconSlots[2] = null;
        // These conditions allow at most three icons: the star, then one of arrow (shortcuts
        // only), close (disabled and not suspended) or pause (suspended), then repository. For
        // example, a favorite, suspended, ready app gets star, pause and repository.
        if (((AdapterConfig) context).showStarIcon && app.isFavorite()) {
            addIcon(starIcon);
        }
        if (((AdapterConfig) context).showArrowIcon && app instanceof ActivityShortcut) {
            addIcon(arrowIcon);
        }
        if (((AdapterConfig) context).showCloseIcon && !(app instanceof ActivityShortcut) && !app.isEnabled() && !app.isSuspended()) {
            addIcon(closeIcon);
        }
        if (((AdapterConfig) context).showPauseIcon && !(app instanceof ActivityShortcut) && app.isSuspended()) {
            addIcon(pauseIcon);
        }
        if (((AdapterConfig) context).showRepositoryIcon) {
            AppItem2 item = (AppItem2) app;
            if (item.isReady()) {
                addIcon(repositoryIcon);
            }
        }
        cell.setItems(iconSlots);
    }

    @Override
    public void applySort(SortMode order, boolean reverse) {
        // The order is read before and after the superclass call because the request may leave it
        // unchanged. Sizes are fetched in the background only on a switch into size order, which
        // bindView's size subtitle relies on.
        SortMode previous = sortOrder;
        super.applySort(order, reverse);
        SortMode current = sortOrder;
        if (previous != current && current == SortMode.BySize) {
            new ListenerNotifyTask(this, (ObservableArrayList) items).execute(new Void[0]);
        }
        updateItemHeight();
    }

    /**
     * Puts the drawable in the first empty slot; if all three slots are taken, the drawable is
     * dropped.
     */
    public void addIcon(DeferredImageDrawable drawable) {
        int slot = 0;
        while (slot < iconSlots.length && iconSlots[slot] != null) {
            slot++;
        }
        if (slot < iconSlots.length) {
            iconSlots[slot] = drawable;
        }
    }

    /**
     * Recomputes itemHeight from the host config, layout type and current sort order; call it
     * after any of these change.
     */
    public void updateItemHeight() {
        AdapterConfig config = (AdapterConfig) context;
        int type = config.layoutType != null ? config.layoutType : 1;
        itemHeight = ShellUtils.computeTotalWidth(config, type, sortOrder);
    }

    /**
     * Creates fresh deferred icons and registers this adapter on each one, so onDrawableReady runs
     * as they finish.
     */
    public void loadIcons() {
        AppHelper2 cache = AppHelper2.bitmapKeyHelper;
        // Status icons: themed icon size, app view icon color, loaded in the background.
        int size = ThemeAttrs.resolveDimension(R.attr.icon_size);
        starIcon = cache.loadIconDeferred(size, AppUiUtils.appIconColor, "//svg/common_icon_set/star.svg");
        starIcon.addCallback(this);
        arrowIcon = cache.loadIconDeferred(size, AppUiUtils.appIconColor, "//svg/common_icon_set/arrow-forward.svg");
        arrowIcon.addCallback(this);
        closeIcon = cache.loadIconDeferred(size, AppUiUtils.appIconColor, "//svg/gui_icon_set/times.svg");
        closeIcon.addCallback(this);
        pauseIcon = cache.loadIconDeferred(size, AppUiUtils.appIconColor, "//svg/gui_icon_set/pause.svg");
        pauseIcon.addCallback(this);
        repositoryIcon = cache.loadIconDeferred(size, AppUiUtils.appIconColor, "//svg/icons/repository.svg");
        repositoryIcon.addCallback(this);
    }
}
