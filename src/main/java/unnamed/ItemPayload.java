package unnamed;

/**
 * What a group-menu item stands for: an existing group or a predefined one (preset), plus the
 * flags of the menu it was built for, copied from the template.
 */
public final class ItemPayload {
    public AppGroup group;
    public LinkItem preset;
    /**
     * Create the new group inside the target group.
     */
    public boolean subGroup;
    /**
     * Move the target group, not items, into the chosen group.
     */
    public boolean moveGroup;
    /**
     * Link the chosen group to the target group.
     */
    public boolean linkGroup;

    public ItemPayload() {
    }

    public ItemPayload(ItemPayload template) {
        if (template != null) {
            this.subGroup = template.subGroup;
            this.moveGroup = template.moveGroup;
            this.linkGroup = template.linkGroup;
        }
    }
}
