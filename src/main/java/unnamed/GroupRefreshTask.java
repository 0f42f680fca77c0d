/*
 * Runnable that refreshes the shared RepositoryStore instance, passing on the force flag it was
 * built with.
 */
package unnamed;

import com.tordatia.appmanager.repository.RepositoryStore;

public final class GroupRefreshTask implements Runnable {
    public final boolean force;

    public GroupRefreshTask(RepositoryStore store, boolean force) {
        this.force = force;
    }

    @Override
    public final void run() {
        RepositoryStore.getInstance().refresh(force);
    }
}
