/*
 * Runnable that installs a connected qr1 into a host's n02 client under the host's lock. Both
 * modes clear host.p and, unless the client's z() is true, log the connection, call i(), store the
 * service in s, then call v() and x(). Mode 0 logs through the logger's C field; any other mode
 * logs through B and afterwards shuts down and clears the client's executor v.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class ServiceConnectionTask implements Runnable {
    public final int mode;
    public final h02 host;
    public final qr1 service;

    public ServiceConnectionTask(h02 client, qr1 serviceManager, int mode) {
        this.mode = mode;
        service = serviceManager;
        host = client;
    }

    private final void onServiceConnected() {
            h02 connection = host;
            // Holding the host's lock makes the p reset and the install of s one step for any
            // other code that locks on the host.
            synchronized(connection) {
                connection.p = false;
                n02 serviceClient = connection.r;
                if (serviceClient.z()) {
                    return;
                }

                ps1 logger = ((tu1)serviceClient.p).u;
                tu1.l(logger);
                logger.C.b("Connected to service");
                qr1 remote = service;
                serviceClient.i();
                serviceClient.s = remote;
                serviceClient.v();
                serviceClient.x();
            }
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                this.onServiceConnected();
                break;
            default:
                h02 connection = host;
                synchronized(connection) {
                    connection.p = false;
                    n02 serviceClient = connection.r;
                    if (!serviceClient.z()) {
                        ps1 logger = ((tu1)serviceClient.p).u;
                        tu1.l(logger);
                        logger.B.b("Connected to remote service");
                        qr1 remote = service;
                        serviceClient.i();
                        serviceClient.s = remote;
                        serviceClient.v();
                        serviceClient.x();
                    }
                }

                // This shutdown runs outside the lock and even when z() skipped the install;
                // shutdownNow interrupts running tasks, and clearing v keeps a later run from
                // shutting it down again.
                n02 serviceClient = connection.r;
                ExecutorService executor = serviceClient.v;
                if (executor != null) {
                    executor.shutdownNow();
                    serviceClient.v = null;
                }
                break;
        }
    }
}
