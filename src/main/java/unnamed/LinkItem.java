package unnamed;

/**
 * A predefined group from the resource arrays group_ids, group_name_ids and group_icons, which a
 * group can link to.
 */
public final class LinkItem {
    public int id;
    public String nameId;
    /**
     * The localized label of nameId.
     */
    public String title;
    /**
     * "//svg/" path of the group icon.
     */
    public String icon;
}
