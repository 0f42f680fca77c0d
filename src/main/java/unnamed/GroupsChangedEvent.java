package unnamed;

/**
 * The set or order of groups changed; lists reload.
 */
public final class GroupsChangedEvent {
}
