package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.common.base.ContextHelper;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;

import java.util.Date;

/**
 * A launchable list item stored in the database: an installed package (AppItem2) or one of its
 * activities and shortcuts (ActivityEntry). Holds the stored row values and the cached label and
 * icon.
 */
public abstract class AppInfo extends AppItem3 implements DataSource {
    /**
     * Row id; -1 while the item has no stored row.
     */
    public long id = -1;
    /**
     * Package name for a package, class name for an activity.
     */
    public String name;
    public String packageName;
    public String label;
    public String customLabel;
    public String storedCustomLabel;
    public String customIcon;
    public boolean favorite;
    public boolean hidden;
    public boolean excludeMu;
    public boolean enabled;
    public boolean disabledByUser;
    public boolean iconStale;
    public int launchCount;
    public int pendingLaunchCount;
    public int labelRes;
    public int iconRes;
    public long lastUsageTime;
    public long foregroundTime;
    public long firstInstallTime;
    public long lastUpdateTime;
    public Drawable cachedIcon;
    public Drawable cachedDrawable;
    public String cachedLabel;

    public abstract void startFromView(Context context, View view);

    public abstract void startFromItem(Context context, ListItemView item);

    public abstract Drawable loadIconSafely();

    public abstract void setCustomLabel(String value);

    public abstract void addFavorite();

    public abstract void clearFavorite();

    /**
     * Writes the item's row.
     */
    public abstract void refresh();

    public abstract boolean updateLaunchCount();

    public abstract boolean hasComponents();

    public abstract String getId();

    public String getPackageName() {
        return packageName;
    }

    public String getDefaultLabel() {
        return label != null ? label : name;
    }

    public String getLabel() {
        return customLabel != null ? customLabel : getDefaultLabel();
    }

    public String getTitle() {
        return getLabel();
    }

    @Override
    public String getAppName() {
        return getLabel();
    }

    public void setCustomIcon(String iconPath) {
        customIcon = iconPath;
        cachedIcon = null;
        cachedDrawable = null;
        iconRef = null;
    }

    /**
     * The custom icon file when set and readable, else the icon from the PackageManager; cached.
     */
    public Drawable getIcon() {
        Drawable icon = cachedIcon;
        if (icon == null) {
            if (customIcon != null) {
                icon = Drawable.createFromPath(customIcon);
            }
            if (icon == null) {
                icon = loadIconSafely();
            }
            cachedIcon = icon;
        }
        return icon;
    }

    /**
     * The icon drawable last made for the lists (soft, so memory pressure may drop it) and the
     * icon size it was made at.
     */
    public Reference iconRef;
    public int iconSize;

    /**
     * The list icon at config.iconSize: the kept one when it was made at that size, else a new one
     * loaded by the icon queue. A given view shows it (position = compound drawable slot of a
     * TextView).
     */
    public DeferredImageDrawable loadIcon(AdapterConfig config, View view, ImageView.ScaleType scaleType, int position) {
        final int size = config.iconSize;
        DeferredImageDrawable drawable = iconRef == null || iconSize != size ? null : (DeferredImageDrawable) iconRef.get();
        if (drawable == null) {
            drawable = ((ImageRequestFactory) AppHelper2.bitmapKeyHelper.primary).create(createImageLoader(config), view, scaleType, position, null, false, true, null);
            iconRef = new SoftReference(drawable);
            iconSize = size;
        } else if (view != null) {
            drawable.loadInto(view, scaleType, position, false, 255);
        }
        return drawable;
    }

    /**
     * Makes the icon at config.iconSize on the calling thread and keeps it in iconRef (index: the
     * compound drawable slot it is meant for; no view is given here).
     */
    public void draw(AdapterConfig config, int index) {
        final DeferredImageDrawable drawable = new DeferredImageDrawable(createImageLoader(config), null);
        final Bitmap bitmap = drawable.owner.loadBitmap(ContextHelper.instance.application);
        synchronized (drawable) {
            drawable.pendingBitmap = bitmap;
            drawable.applyBitmap();
        }
        iconRef = new SoftReference(drawable);
        iconSize = config.iconSize;
    }

    public void clearCache() {
        cachedIcon = null;
        cachedDrawable = null;
        cachedLabel = null;
    }

    @Override
    public ImageLoader createImageLoader(AdapterConfig config) {
        if (customIcon != null) {
            return AppHelper2.createIconSource(customIcon, config.iconSize, config.appIconColor);
        }
        return new ImageLoader() {
            @Override
            public Bitmap loadBitmap(ApplicationMain app) {
                Drawable icon = getIcon();
                if (icon == null) {
                    return null;
                }
                if (icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() != null) {
                    return ((BitmapDrawable) icon).getBitmap();
                }
                int width = Math.max(1, icon.getIntrinsicWidth());
                int height = Math.max(1, icon.getIntrinsicHeight());
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                icon.setBounds(0, 0, width, height);
                icon.draw(canvas);
                return bitmap;
            }
        };
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSuspended() {
        return (AppItem2.of(this).flags & ApplicationInfo.FLAG_SUSPENDED) != 0;
    }

    /**
     * The exclude-from-most-used flag.
     */
    public boolean isFlagged() {
        return excludeMu;
    }

    public void setFlagged(boolean flagged) {
        if (excludeMu != flagged) {
            excludeMu = flagged;
            refresh();
        }
    }

    public long getInstallTime() {
        return AppItem2.of(this).firstInstallTime;
    }

    @Override
    public long getLastUpdateTime() {
        return AppItem2.of(this).lastUpdateTime;
    }

    @Override
    public Date getInstallDate() {
        return new Date(getInstallTime());
    }

    @Override
    public long getSizeBytes() {
        Long size = AppItem2.of(this).cachedSize;
        return size != null ? size : 0L;
    }

    @Override
    public int getVersionCode() {
        return AppItem2.of(this).versionCode;
    }

    @Override
    public boolean isSystemApp() {
        return AppItem2.of(this).system;
    }

    public long getForegroundTime() {
        return AppItem2.of(this).foregroundTime;
    }

    /**
     * The item holding this entry's launch count, last use and groups: the package when it has a
     * single activity (UsageStatsScanner.processEvent, AppHelper.refreshLaunchCounts and
     * GroupManager.applyGroupsToPackage keep them there).
     */
    public AppInfo getUsageSource() {
        AppItem2 app = AppItem2.of(this);
        return app != null && !(this instanceof ActivityShortcut) && app.getComponentCount() == 1 ? app : this;
    }

    @Override
    public boolean isReady() {
        return AppItem2.of(this).isReady();
    }

    @Override
    public GroupIdsBase getSnapshot() {
        return groupIds;
    }
}
