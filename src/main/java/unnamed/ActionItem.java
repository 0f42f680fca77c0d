package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One entry of a popup menu, bottom bar or toolbar (kept in a TabList). The title comes from
 * titleRes, or from title when titleRes is 0; the icon is loaded lazily from iconPath into
 * deferredIcon, or given directly as drawable. payload carries what the handler needs back.
 */
public class ActionItem
{
    /** The item last marked as selected; cleared with setSelected(null). */
    public static ActionItem selectedItem;

    public int id;
    public int titleRes;
    public int tooltipRes;
    public String title;
    public String iconPath;
    public DeferredImageDrawable deferredIcon;
    public Drawable drawable;
    public Object payload;
    /** Rows whose groupId differs get a divider between them. */
    public int groupId;
    public int indent;
    public int style;
    /** Name of the action in a menu-order preference, e.g. "sort". */
    public String actionName;

    public boolean enabled = true;
    public boolean visible = true;
    public boolean hidden;
    public boolean checkable;
    public boolean persistent;
    public boolean excluded;
    /** Null: no toggle; false: the action was turned off in the menu order ("-name"). */
    public Boolean showAsAction;
    /** Null: no check mark; otherwise the row shows a radio check in this state. */
    public Boolean checked;

    public boolean hasSubMenu;
    public TabList subItems;

    public ActionItem()
    {
    }

    public ActionItem(int id, int titleRes, int tooltipRes, String iconPath)
    {
        this.id = id;
        this.titleRes = titleRes;
        this.tooltipRes = tooltipRes;
        this.iconPath = iconPath;
    }

    public ActionItem(int id, int titleRes, String iconPath)
    {
        this(id, titleRes, 0, iconPath);
    }

    public ActionItem(int id, String title)
    {
        this.id = id;
        this.title = title;
    }

    public ActionItem(String title, int id, String iconPath)
    {
        this.id = id;
        this.title = title;
        this.iconPath = iconPath;
    }

    public ActionItem(int id, String title, Drawable drawable)
    {
        this(id, title);
        this.drawable = drawable;
    }

    public static void setSelected(ActionItem item)
    {
        selectedItem = item;
    }

    public final void setChecked(boolean checked)
    {
        this.checked = checked;
    }

    public final void setSubMenu(TabList items)
    {
        this.subItems = items;
        this.hasSubMenu = true;
    }
}
