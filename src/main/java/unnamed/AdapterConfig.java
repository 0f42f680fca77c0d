package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context an app list is built in: the host activity plus the display settings of its items
 * (icon size, title size and lines, which badges and menus are shown).
 */
public class AdapterConfig extends ContextWrapper {
    // list and menus
    public boolean flatMode;
    public boolean compact;
    public boolean enabled;
    public boolean multiSelect;
    public boolean showIcons;
    public boolean showLabels;
    public boolean showGroups;
    public boolean searchEnabled;
    public boolean filterMenuEnabled;
    public boolean sortMenuEnabled;
    public boolean viewMenuEnabled;
    public boolean selectMenuEnabled;
    public boolean addMenuEnabled;
    public boolean menuEnabled;
    public Boolean selectViewActive;
    public boolean searchMode;

    // item layout
    public Integer itemViewType;
    public Integer layoutType;
    public int columnCount;
    public int itemLayoutKind;
    public int itemStyle;
    public int groupHeaderHeight;
    public int iconSizeDelta;
    public Integer iconSize;
    public int iconPadding;
    public int appIconColor;
    public Integer itemWidth1;
    public Integer itemWidth2;
    public Float titleTextSize = 14.0F;
    public Boolean showTitle;
    public Boolean titleSingleLine;
    public Integer titleColor;
    public android.graphics.drawable.Drawable background;
    public Float detailTextSize = 12.0F;
    public Integer detailLineHeight;
    public boolean showDetails;
    public boolean showInstallDate;

    // badges
    public boolean showStarIcon;
    public boolean showArrowIcon;
    public boolean showCloseIcon;
    public boolean showPauseIcon;
    public boolean showRepositoryIcon;
    public boolean showDataIcon;
    public boolean showPackageIcon;
    public boolean showInstallIcon;

    public AdapterConfig(Context context) {
        super(context);
    }

    // the icon size is recalculated from the new delta
    public final void setIconSizeDelta(int delta) {
        this.iconSizeDelta = delta;
        this.iconSize = null;
    }

    // 0 means the default width of that layout
    public final void setItemWidths(int width1, int width2) {
        this.itemWidth1 = width1 > 0 ? Integer.valueOf(width1) : null;
        this.itemWidth2 = width2 > 0 ? Integer.valueOf(width2) : null;
    }

    // 0 keeps the default size
    public final void setTitleTextSize(float sp) {
        if (sp > 0.0F) {
            this.titleTextSize = sp;
        }
    }

    public AdapterConfig copy() {
        AdapterConfig c = new AdapterConfig(getBaseContext());
        c.flatMode = flatMode; c.compact = compact; c.enabled = enabled; c.multiSelect = multiSelect;
        c.showIcons = showIcons; c.showLabels = showLabels; c.showGroups = showGroups;
        c.searchEnabled = searchEnabled; c.filterMenuEnabled = filterMenuEnabled; c.sortMenuEnabled = sortMenuEnabled;
        c.viewMenuEnabled = viewMenuEnabled; c.selectMenuEnabled = selectMenuEnabled; c.addMenuEnabled = addMenuEnabled;
        c.menuEnabled = menuEnabled; c.selectViewActive = selectViewActive; c.searchMode = searchMode;
        c.itemViewType = itemViewType; c.layoutType = layoutType; c.columnCount = columnCount; c.itemLayoutKind = itemLayoutKind;
        c.itemStyle = itemStyle; c.groupHeaderHeight = groupHeaderHeight; c.iconSizeDelta = iconSizeDelta; c.iconSize = iconSize;
        c.iconPadding = iconPadding; c.appIconColor = appIconColor; c.itemWidth1 = itemWidth1; c.itemWidth2 = itemWidth2;
        c.titleTextSize = titleTextSize; c.showTitle = showTitle; c.titleSingleLine = titleSingleLine; c.detailTextSize = detailTextSize;
        c.titleColor = titleColor; c.background = background;
        c.detailLineHeight = detailLineHeight; c.showDetails = showDetails; c.showInstallDate = showInstallDate;
        c.showStarIcon = showStarIcon; c.showArrowIcon = showArrowIcon; c.showCloseIcon = showCloseIcon; c.showPauseIcon = showPauseIcon;
        c.showRepositoryIcon = showRepositoryIcon; c.showDataIcon = showDataIcon; c.showPackageIcon = showPackageIcon; c.showInstallIcon = showInstallIcon;
        return c;
    }
}
