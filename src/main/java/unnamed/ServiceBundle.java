/*
 * Holds fixed references so that one executor, the service options, the editable prefs and two
 * event databases travel together. Its logger is named after the ServiceRuntime class rather than
 * this one.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class ServiceBundle {
    public static final Logger LOGGER = Logger.getLogger(ServiceRuntime.class.getName());
    public final Executor executor;
    public final ServiceOptions options;
    public final EditablePrefs prefs;
    public final EventDatabase database;
    public final EventDatabase secondaryDatabase;

    public ServiceBundle(Executor executor, ServiceOptions options, EditablePrefs prefs, EventDatabase database, EventDatabase secondaryDatabase) {
        this.executor = executor;
        this.options = options;
        this.prefs = prefs;
        this.database = database;
        this.secondaryDatabase = secondaryDatabase;
    }
}
