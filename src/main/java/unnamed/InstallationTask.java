/*
 * Runnable for Firebase Installations work on an InstallationsClient, selected by type. Types 0
 * and 1 both run registration. Other types read the stored entry under locks, then register it or
 * refresh its token depending on status. The result is persisted, followed by a report of either
 * an error or the new state.
 */
package unnamed;

import com.google.firebase.installations.FirebaseInstallationsException;

import java.io.IOException;

public final class InstallationTask implements Runnable {

    public final int type;
    public final InstallationsClient target;

    public InstallationTask(InstallationsClient target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        final int i = this.type;
        final InstallationsClient target = this.target;
        switch (i) {
            case 0:
                target.runRegistration();
                return;
            case 1:
                target.runRegistration();
                return;
            default:
                InstallationEntry entry;
                // The entry is read under InstallationsClient.LOCK and the lock from
                // AppHelper.acquire, which may be null. That lock is released in finally, even if
                // the read fails.
                synchronized (InstallationsClient.LOCK) {
                    AppInstance app = target.app;
                    app.ensureActive();
                    AppHelper lock = AppHelper.acquire(app.context);
                    try {
                        entry = target.store.readEntry();
                    } finally {
                        if (lock != null) {
                            lock.release();
                        }
                    }
                }
                InstallationEntry updated;
                try {
                    int status = entry.status;
                    // Status 3 or 5 goes to registerFid. Any other status fetches a token only
                    // when shouldRefresh allows it; otherwise the task ends with nothing saved.
                    if (status != 5 && status != 3) {
                        if (!target.utils.shouldRefresh(entry)) {
                            return;
                        }
                        updated = target.fetchToken(entry);
                    } else {
                        updated = target.registerFid(entry);
                    }
                } catch (final FirebaseInstallationsException e) {
                    target.reportError(e);
                    return;
                }
                // The entry is saved before the caches see it. Status 4 also updates the fid,
                // while statuses 5, 2 and 1 end in an error report instead of a state report.
                target.saveEntry(updated);
                target.updateCaches(entry, updated);
                if (updated.status == 4) {
                    target.updateFid(updated.fid);
                }
                if (updated.status == 5) {
                    target.reportError(new FirebaseInstallationsException());
                    return;
                }
                if (updated.status == 2 || updated.status == 1) {
                    target.reportError(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                    return;
                }
                target.reportState(updated);
        }
    }
}
