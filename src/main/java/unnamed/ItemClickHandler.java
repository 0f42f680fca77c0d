/*
 * One item-click listener shared by four screens, with kind choosing how target is cast and
 * handled. Kind 0 picks an icon in a GalleryFragment, applies it to the current group or app held
 * by ViewHolder, posts a ClickEvent and dismisses the gallery. Kinds 1 to 3 look up the clicked
 * AppItem3 in the fragment's adapter. Kind 1 always refreshes and selects the item, kind 2 toggles
 * selection while the action bar is active and otherwise binds the item, and kind 3 only toggles.
 * Any other kind does nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.tordatia.common.base.ContextHelper;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public ItemClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Drawable drawable;
        switch (kind) {
            case 0: {
                GalleryFragment galleryFragment = (GalleryFragment) target;
                ImageView imageView = (ImageView) view;
                String string = null;
                Object tag = imageView.getTag();
                int n = 0;
                String string2;
                // The tag decides the icon source. A DeferredImageDrawable gives an SVG path that
                // is used as is, a Drawable is saved to a file, and any other tag must be an
                // Integer resource id in the current icon pack; a null or differently typed tag
                // fails before the try block.
                if (tag instanceof DeferredImageDrawable) {
                    DeferredImageDrawable deferredImageDrawable = (DeferredImageDrawable) tag;
                    SvgSource svgSource = (SvgSource) deferredImageDrawable.owner;
                    string = svgSource.path;
                    drawable = null;
                    string2 = null;
                } else if (tag instanceof Drawable) {
                    drawable = (Drawable) tag;
                    string2 = null;
                } else {
                    n = (Integer) tag;
                    IconPack iconPack = galleryFragment.iconPack;
                    string2 = iconPack.packageName;
                    drawable = iconPack.loadDrawable(n);
                }
                TaskDispatcher taskDispatcher = galleryFragment.taskDispatcher;
                // Errors while saving or applying the icon are shown through the dispatcher's
                // ViewHolder, and the gallery is still dismissed afterward.
                try {
                    // Icons taken from an icon pack are stored as "package|resourceId|" in front of the file name
                    String prefix = string2 != null && n != 0 ? string2 + "|" + Integer.toString(n) + "|" : "";
                    AppGroup appGroup = ViewHolder.currentGroup;
                    if (appGroup != null) {
                        if (string != null) {
                            appGroup.updateIconPath(string);
                        } else {
                            // Group icon files are prefixed with the group id, e.g. group 7 gives
                            // "Group7-". A null file name leaves the group icon unchanged.
                            String namePrefix = "Group" + Integer.toString(ViewHolder.currentGroup.groupId) + "-";
                            String fileName = AppHelper2.bitmapKeyHelper.saveDrawableIcon(drawable, namePrefix);
                            if (fileName != null) {
                                String iconPath = prefix.concat(fileName);
                                ViewHolder.currentGroup.updateIconPath(iconPath);
                            }
                        }
                    } else {
                        // Without a current group, the choice applies to the current app. App
                        // icons use the "App-" prefix and, unlike group icons, never get the
                        // icon-pack prefix.
                        AppInfo appInfo = ViewHolder.currentPack;
                        if (appInfo != null) {
                            if (string != null) {
                                appInfo.setCustomIcon(string);
                            } else {
                                String string4 = AppHelper2.bitmapKeyHelper.saveDrawableIcon(drawable, "App-");
                                if (string4 != null) {
                                    ViewHolder.currentPack.setCustomIcon(string4);
                                }
                            }
                            // Runs for any current app, whether or not a new icon file was saved.
                            AppManagerHelper.postGroupIds(ViewHolder.currentPack);
                        }
                    }
                    ContextHelper.eventBus.post(new ClickEvent());
                } catch (Exception exception) {
                    ((ViewHolder) taskDispatcher.target).showError(exception);
                }
                galleryFragment.dismiss();
                return;
            }
            case 1: {
                AbstractAppListFragment abstractAppListFragment = (AbstractAppListFragment) target;
                // Without a flat adapter the click is ignored.
                if (abstractAppListFragment.flatAdapter != null) {
                    AppItem3 appListItem = (AppItem3) abstractAppListFragment.flatAdapter.getItem(position);
                    AbstractAppListFragment.refreshAdapter(abstractAppListFragment, appListItem, null, (ListItemView) view);
                    abstractAppListFragment.onItemSelected(view, appListItem);
                }
                return;
            }
            case 2: {
                BaseAppListFragment baseAppListFragment = (BaseAppListFragment) target;
                AppItem3 appListItem = (AppItem3) baseAppListFragment.adapter.getItem(position);
                // While the action bar is in selection mode, a click toggles the row and refreshes
                // the bar instead of passing the item to onItemBound.
                if (baseAppListFragment.actionBar.active) {
                    baseAppListFragment.adapter.toggleSelectionAt(view, position);
                    baseAppListFragment.updateActionBar();
                    return;
                }
                baseAppListFragment.onItemBound(view, appListItem);
                return;
            }
            case 3: {
                InstallerFragment installerFragment = (InstallerFragment) target;
                AppItem3 appListItem = (AppItem3) installerFragment.adapter.getItem(position);
                // Kind 3 reacts only in selection mode; outside it a click does nothing.
                if (installerFragment.actionBar.active) {
                    installerFragment.adapter.toggleSelectionAt(view, position);
                    installerFragment.updateBottomBar();
                }
                return;
            }
        }
    }
}
