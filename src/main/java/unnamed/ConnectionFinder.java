/*
 * Finds a usable connection for one call and address, looping until a healthy one is found, the
 * call is canceled, or routes run out. Each pass first keeps the call's current connection if it
 * still fits, then asks client.a for one, and otherwise picks a route and dials a new bp0, asking
 * client.a again before keeping it. Route state (routeSelector, routeSelection, nextRoute) lives
 * on this object across passes, and trackFailure feeds the three failure counters, which each
 * fresh search resets.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.internal.http2.ConnectionShutdownException;
import okhttp3.internal.http2.StreamResetException;

public final class ConnectionFinder {
    public final xt client;
    public final s2 address;
    public final yo0 call;
    public fs0 routeSelector;
    public zr0 routeSelection;
    public es0 nextRoute;
    public int refusedStreamCount;
    public int connectionShutdownCount;
    public int otherFailureCount;

    public ConnectionFinder(xt client, s2 address, yo0 call) {
        client.getClass();
        this.client = client;
        this.address = address;
        this.call = call;
    }

    public final bp0 findHealthyConnection(int connectTimeout, int readTimeout, int writeTimeout, boolean connectionRetryEnabled, boolean doExtensiveHealthChecks) {
        // call.B is checked once per pass; once it is set the loop exits into the Canceled throw
        // at the end.
        while (!call.B) {
            bp0 candidate = call.w;
            found:
            {
                if (candidate != null) {
                    Socket toClose = null;
                    // Under the connection's lock, the current connection is released through
                    // call.l() when its j flag is set or its address fields e and d differ from
                    // this finder's address; call.l() may hand back a socket to close.
                    synchronized (candidate) {
                        if (candidate.j) {
                            toClose = call.l();
                        } else {
                            g90 connAddress = candidate.b.a.h;
                            connAddress.getClass();
                            g90 routeAddress = address.h;
                            if (!(connAddress.e == routeAddress.e && kb0.a(connAddress.d, routeAddress.d))) {
                                toClose = call.l();
                            }
                        }
                    }
                    // A still-set call.w means the connection was kept; a socket returned while
                    // call.w stays set is rejected through throwIllegalState.
                    if (call.w != null) {
                        if (toClose == null) {
                            // the call's current connection is kept
                            break found;
                        }
                        MultiTypeAdapter.throwIllegalState("Check failed.");
                        return null;
                    }
                    // The released socket is closed only after the connection's lock is let go.
                    if (toClose != null) {
                        jb1.e(toClose);
                    }
                }

                // A new connection is being sought, so failure counts from earlier attempts start
                // over.
                refusedStreamCount = 0;
                connectionShutdownCount = 0;
                otherFailureCount = 0;

                // The first lookup passes no routes and false; a true result means client.a has
                // attached a connection to call.w.
                if (client.a(address, call, null, false)) {
                    candidate = call.w;
                    candidate.getClass();
                } else {
                    ArrayList routes = null;
                    es0 route;
                    // A route saved by an earlier pass that lost the race below is tried before
                    // any new selection, and only once.
                    if (nextRoute != null) {
                        route = nextRoute;
                        nextRoute = null;
                    } else {
                        zr0 selection = routeSelection;
                        // With no selection or a used-up one, the selector (made lazily from
                        // call.p.N) yields the next selection, whose routes are offered to
                        // client.a before any dialing.
                        if (selection == null || !selection.b()) {
                            fs0 selector = routeSelector;
                            if (selector == null) {
                                selector = new fs0(address, call.p.N, call);
                                routeSelector = selector;
                            }
                            selection = selector.x();
                            routeSelection = selection;
                            routes = selection.a;
                            // Cancellation is rechecked once a new selection has been produced.
                            if (call.B) {
                                MultiTypeHandler.throwIoException("Canceled");
                                return null;
                            }
                            if (client.a(address, call, routes, false)) {
                                candidate = call.w;
                                candidate.getClass();
                                break found;
                            }
                            if (!selection.b()) {
                                ResponseHandler.throwNoElement();
                                return null;
                            }
                            // Routes are taken in order by post-incrementing the selection's index
                            // b; b() returning false is treated as no route left.
                            route = (es0) selection.a.get(selection.b++);
                        } else {
                            zr0 sel = routeSelection;
                            sel.getClass();
                            if (!sel.b()) {
                                ResponseHandler.throwNoElement();
                                return null;
                            }
                            route = (es0) sel.a.get(sel.b++);
                        }
                    }

                    bp0 newConnection = new bp0(client, route);
                    // call.D holds the connection only while c(...) dials; the finally clears it
                    // even when dialing throws, and such an exception leaves this method.
                    call.D = newConnection;
                    try {
                        newConnection.c(connectTimeout, readTimeout, writeTimeout, connectionRetryEnabled, call);
                    } finally {
                        call.D = null;
                    }
                    // Only a successful dial reaches this call to call.p.N.k with the route.
                    call.p.N.k(route);
                    // The second lookup passes the routes and true: if another connection now
                    // serves the call, it wins, the fresh socket is closed and its route is kept
                    // in nextRoute.
                    if (client.a(address, call, routes, true)) {
                        candidate = call.w;
                        candidate.getClass();
                        nextRoute = route;
                        Socket closing = newConnection.d;
                        closing.getClass();
                        jb1.e(closing);
                    } else {
                        // Otherwise, under the new connection's lock, it is added to client.d,
                        // client.b is asked to run client.c with zero delay, and the call takes it
                        // through call.c.
                        synchronized (newConnection) {
                            // loads the shared utility class
                            byte[] emptyBytes = jb1.a;
                            ((ConcurrentLinkedQueue) client.d).add(newConnection);
                            ((v31) client.b).c((q80) client.c, 0L);
                            call.c(newConnection);
                        }
                        candidate = newConnection;
                    }
                }
            }

            // Every candidate, reused or new, must pass j, which receives doExtensiveHealthChecks,
            // before it is returned.
            boolean healthy = candidate.j(doExtensiveHealthChecks);
            if (healthy) {
                return candidate;
            }
            // An unhealthy candidate goes to l() and the loop retries; it gives up only with no
            // saved route, an exhausted selection, and a selector whose u() is false.
            candidate.l();
            if (nextRoute == null) {
                zr0 selection = routeSelection;
                if (selection != null && !selection.b()) {
                    fs0 selector = routeSelector;
                    boolean routesLeft = selector == null || selector.u();
                    if (routesLeft) {
                        continue;
                    }
                    MultiTypeHandler.throwIoException("exhausted all routes");
                    return null;
                }
            }
        }
        MultiTypeHandler.throwIoException("Canceled");
        return null;
    }

    /**
     * Drops any saved nextRoute and counts the failure in one counter. Example: a
     * StreamResetException with p 8 raises refusedStreamCount; one with p 7 falls to
     * otherFailureCount.
     */
    public final void trackFailure(IOException failure) {
        failure.getClass();
        nextRoute = null;
        if (failure instanceof StreamResetException && ((StreamResetException) failure).p == 8) {
            refusedStreamCount++;
        } else if (failure instanceof ConnectionShutdownException) {
            connectionShutdownCount++;
        } else {
            otherFailureCount++;
        }
    }
}
