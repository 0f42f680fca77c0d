/*
 * Binds LabelItem rows into SettingsView rows for a list or grid and shows up to four status icons
 * on each row. The context must be an AdapterConfig, which supplies the column count, icon size
 * and which status icons to show. invoke refreshes the list, recomputes the row height and reloads
 * the icons. The icons are deferred drawables, and the adapter registers itself as their callback.
 * When one finishes loading, onDrawableReady posts a UiUpdateRunnable to the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.tordatia.appmanager.free.R;

public final class ItemListAdapter extends SortableListAdapter implements AdapterCallbacks {

    /**
     * Replaced on every loadIcons call; the adapter listens only to those drawables that were not
     * loaded yet.
     */
    public DeferredImageDrawable starIcon;
    public DeferredImageDrawable dataIcon;
    public DeferredImageDrawable installIcon;
    public DeferredImageDrawable packageIcon;

    /**
     * Scratch array shared by every bindView call and handed to the row. It is filled front to
     * back, and its four slots match the four icon kinds.
     */
    public final DeferredImageDrawable[] iconSlots = new DeferredImageDrawable[4];

    /**
     * Row height in pixels, set only by invoke and applied in both createView and bindView.
     */
    public int itemSize;

    public ItemListAdapter(Context context, ObservableArrayList source) {
        super(context, source);
        loadIcons();
    }

    @Override
    public final void invoke() {
        notifyDataSetChanged();
        AdapterConfig config = (AdapterConfig) this.context;
        Integer columnCount = config.columnCount;
        // A null column count counts as one column.
        itemSize = ShellUtils.computeTotalWidth(config,
                columnCount == null ? 1 : columnCount, sortOrder);
        loadIcons();
    }

    @Override
    public final void onDrawableReady() {
        final ItemListAdapter adapter = this;
        // Icons load in the background, so the UI refresh is posted to the main looper instead of
        // being run on the calling thread.
        new Handler(Looper.getMainLooper()).post(new UiUpdateRunnable(4, adapter));
    }

    @Override
    public final View createView(ViewGroup parent) {
        SettingsView view = new SettingsView(context);
        Integer columnCount = view.host.columnCount;
        // One column picks the vertical row layout; any other count, for example 3, picks the
        // horizontal one.
        view.inflateLayout((columnCount != null ? columnCount.intValue() : 1) == 1 ? R.layout.item_view_vertical
                : R.layout.item_view_horizontal);
        if (parent instanceof AbsListView) {
            // Width -1 is MATCH_PARENT. Only AbsListView parents get these params; other parents
            // leave the view without params here.
            view.setLayoutParams(new AbsListView.LayoutParams(-1, itemSize));
        }
        return view;
    }

    @Override
    public final void bindView(View view, Object item) {
        AdapterConfig config = (AdapterConfig) this.context;
        SettingsView settingsView = (SettingsView) view;
        Integer columnCount = settingsView.host.columnCount;
        // Makes the same layout choice as createView, based on the host's current column count.
        settingsView.inflateLayout((columnCount != null ? columnCount.intValue() : 1) == 1 ? R.layout.item_view_vertical
                : R.layout.item_view_horizontal);

        LabelItem labelItem = (LabelItem) item;
        settingsView.settings = labelItem;
        settingsView.title.setText(labelItem.getDisplayName());
        settingsView.settings.loadInto(config, settingsView.icon, null, 1);

        // The icon is made square at the configured size.
        settingsView.icon.getLayoutParams().height = config.iconSize;
        settingsView.icon.getLayoutParams().width = config.iconSize;

        settingsView.subtitle.setVisibility(View.GONE);
        settingsView.setTag(settingsView.settings);

        // Views built for a parent other than AbsListView may have no layout params, so the height
        // is set only when params exist.
        if (settingsView.getLayoutParams() != null) {
            settingsView.getLayoutParams().height = itemSize;
        }

        // Clearing all four slots keeps icons from the previous item bound to this recycled view
        // from showing.
        iconSlots[0] = null;
        iconSlots[1] = null;
        iconSlots[2] = null;
        iconSlots[3] = null;

        // The checks run in the order star, install, package, data, which sets the slot order. For
        // example, a selected item with only secondary items gives [star, data, null, null].
        if (((AdapterConfig) this.context).showStarIcon && labelItem.selected) {
            addIconSlot(starIcon);
        }
        if (((AdapterConfig) this.context).showInstallIcon && labelItem.isStored()) {
            addIconSlot(installIcon);
        }
        if (((AdapterConfig) this.context).showPackageIcon && labelItem.hasPrimaryItems()) {
            addIconSlot(packageIcon);
        }
        if (((AdapterConfig) this.context).showDataIcon && labelItem.hasSecondaryItems()) {
            addIconSlot(dataIcon);
        }

        settingsView.setItems(iconSlots);
    }

    @Override
    public final void invalidateCache() {
        // Drops the selection and detaches the adapter from the star, package and install
        // drawables.
        selectedItems = null;
        if (starIcon != null) {
            starIcon.removeCallback(this);
        }
        if (packageIcon != null) {
            packageIcon.removeCallback(this);
        }
        if (installIcon != null) {
            installIcon.removeCallback(this);
        }
    }

    /**
     * Puts the icon in the first free slot. bindView clears the array first and adds at most four
     * icons, so a free slot always exists.
     */
    public final void addIconSlot(DeferredImageDrawable icon) {
        int index = 0;
        while (index < iconSlots.length && iconSlots[index] != null) {
            index++;
        }
        iconSlots[index] = icon;
    }

    /**
     * Called from the constructor and from invoke, so the row icons follow the current theme size
     * and the app icon colour.
     */
    public final void loadIcons() {
        AppHelper2 cache = AppHelper2.bitmapKeyHelper;
        // Status icons: themed icon size, app view icon color, loaded in the background.
        int size = ThemeAttrs.resolveDimension(R.attr.icon_size);
        starIcon = cache.loadIconDeferred(size, AppUiUtils.appIconColor, "//svg/common_icon_set/star.svg");
        starIcon.addCallbackIfNotLoaded(this);

        packageIcon = cache.loadIconDeferred(size, AppUiUtils.appIconColor, "//svg/icons/pkg.svg");
        packageIcon.addCallbackIfNotLoaded(this);

        installIcon = cache.loadIconDeferred(size, AppUiUtils.appIconColor, "//svg/icons/play-install.svg");
        installIcon.addCallbackIfNotLoaded(this);

        dataIcon = cache.loadIconDeferred(size, AppUiUtils.appIconColor, "//svg/themed_icon_set/sys-data.svg");
        dataIcon.addCallbackIfNotLoaded(this);
    }
}
