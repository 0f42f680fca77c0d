/*
 * Runs one of two service upkeep actions, chosen by kind. Both log through the host AppService's
 * eventLog after checkInitialized. Kind 0 disconnects the client if it is still connected; any
 * other kind only logs a warning that tasks have been queued for a long time.
 */
package unnamed;

public final class IdleDisconnectTask extends ServiceTask {
    public final int kind;
    public final ServiceClient service;

    public IdleDisconnectTask(ServiceClient service, AppService appService, int i) {
        super(appService);
        this.kind = i;
        this.service = service;
    }

    @Override
    public final void execute() {
        int kind = this.kind;
        ServiceClient client = this.service;
        switch (kind) {
            case 0:
                // checkOnWorkerThread runs before the connection state is read or changed.
                client.checkOnWorkerThread();
                if (client.isConnected()) {
                    EventLog eventLog = ((AppService) client.host).eventLog;
                    AppService.checkInitialized(eventLog);
                    eventLog.verbose.log("Inactivity, disconnecting from the service");
                    client.disconnect();
                }
                return;
            default: {
                EventLog eventLog = ((AppService) client.host).eventLog;
                AppService.checkInitialized(eventLog);
                eventLog.warning.log("Tasks have been queued for a long time");
                return;
            }
        }
    }
}
