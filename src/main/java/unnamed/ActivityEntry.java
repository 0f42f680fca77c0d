package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One launcher activity or shortcut of an installed package (owner), stored in the Activities
 * table.
 */
public abstract class ActivityEntry extends AppInfo {
    public AppItem2 owner;
    /**
     * Set while the launcher query lists this activity.
     */
    public boolean visible;
    /**
     * Set when the owner's label or state changed and the label must be reloaded.
     */
    public boolean dirty;
    public Integer position;

    public ActivityEntry() {
        enabled = true;
    }

    @Override
    public String getPackageName() {
        return owner != null ? owner.packageName : packageName;
    }

    /**
     * Refreshes state, label and icon resources from the resolved ActivityInfo.
     */
    public void updateFrom(ActivityInfo info) {
        enabled = info.enabled;
        visible = true;
        labelRes = info.labelRes;
        iconRes = info.getIconResource();
        packageName = info.packageName;
        if (dirty || label == null) {
            dirty = false;
            CharSequence loaded = info.loadLabel(AppPrefs.getInstance().getPackageManager());
            String newLabel = loaded != null ? loaded.toString().replaceAll("\\p{C}", "") : null;
            if (newLabel != null && !newLabel.equals(label)) {
                label = newLabel;
                cachedLabel = null;
                if (id != -1) {
                    refresh();
                }
            }
        }
    }

    /**
     * Drops the cached state; the next scan sets it again.
     */
    public void resetState() {
        visible = false;
        dirty = true;
        clearCache();
    }

    public void clearOwner(AppItem2 newOwner) {
        owner = newOwner;
    }

    /**
     * True for an activity the launcher query lists.
     */
    public boolean isVisibleActivity() {
        return visible;
    }

    @Override
    public Drawable loadIconSafely() {
        PackageManager pm = AppPrefs.getInstance().getPackageManager();
        try {
            return pm.getActivityIcon(new ComponentName(getPackageName(), name));
        } catch (Exception e) {
            try {
                return pm.getApplicationIcon(getPackageName());
            } catch (Exception e2) {
                return null;
            }
        }
    }

    @Override
    public void startFromView(Context context, View view) {
        owner.startActivity(context, this, view, null);
    }

    @Override
    public void startFromItem(Context context, ListItemView item) {
        owner.startActivity(context, this, item, true);
    }

    @Override
    public void setCustomIcon(String iconPath) {
        String previous = customIcon;
        super.setCustomIcon(iconPath);
        if (!((DbTableSchema) AppPrefs.getInstance().activitiesTable).saveActivity(this)) {
            customIcon = previous;
        }
    }

    @Override
    public void setCustomLabel(String value) {
        String localValue = value;
        if (localValue != null && localValue.equals("")) {
            localValue = null;
        }
        String previous = customLabel;
        customLabel = localValue == null || !getDefaultLabel().equals(localValue) ? localValue : null;
        if (!((DbTableSchema) AppPrefs.getInstance().activitiesTable).saveActivity(this)) {
            customLabel = previous;
        }
    }

    @Override
    public void addFavorite() {
        if (!favorite) {
            favorite = true;
            if (!((DbTableSchema) AppPrefs.getInstance().activitiesTable).saveActivity(this)) {
                favorite = false;
            }
        }
    }

    @Override
    public void clearFavorite() {
        if (favorite) {
            favorite = false;
            if (!((DbTableSchema) AppPrefs.getInstance().activitiesTable).saveActivity(this)) {
                favorite = true;
            }
        }
    }

    @Override
    public void refresh() {
        ((DbTableSchema) AppPrefs.getInstance().activitiesTable).saveActivity(this);
    }

    @Override
    public boolean updateLaunchCount() {
        if (launchCount != pendingLaunchCount) {
            launchCount = pendingLaunchCount;
            pendingLaunchCount = 0;
            refresh();
            return true;
        }
        return false;
    }

    @Override
    public boolean hasComponents() {
        return false;
    }

    /**
     * True when the activity carries user settings, so a backup keeps it whatever the group filter.
     */
    public boolean isAlwaysIncluded() {
        return favorite || hidden || excludeMu || customLabel != null || customIcon != null;
    }

    /**
     * True when the activity needs a database row (backup import): user settings or groups.
     */
    public boolean shouldSave() {
        return isAlwaysIncluded() || groupIds.hasGroups();
    }

    @Override
    public String getId() {
        return getPackageName() + "/" + name;
    }

    @Override
    public String getKey() {
        return getId();
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public Integer getPosition() {
        return position;
    }

    @Override
    public void setPosition(Integer position) {
        this.position = position;
    }
}
