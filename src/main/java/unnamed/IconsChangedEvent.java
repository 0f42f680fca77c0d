package unnamed;

/**
 * Custom icons changed; lists redraw their views. groupId 0 means all.
 */
public final class IconsChangedEvent {
    public final int groupId;

    public IconsChangedEvent(int groupId) {
        this.groupId = groupId;
    }
}
