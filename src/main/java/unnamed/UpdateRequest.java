package unnamed;

import java.util.List;

/**
 * The work AppRepositoryStore.requestUpdate hands to the repository's rescan task (type 5): the
 * apps to update, whether to force it, and whether to notify.
 */
public final class UpdateRequest {
    public List apps;
    public boolean force;
    public boolean notify;
}
