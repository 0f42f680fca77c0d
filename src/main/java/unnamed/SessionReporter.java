/*
 * Sends session data through a transport taken from the provider, scheduling a JSON-encoded
 * request at default priority.
 */
package unnamed;

public final class SessionReporter {

    public final ValueSupplier provider;

    public SessionReporter(final ValueSupplier transportFactoryProvider) {
        // getClass() throws NullPointerException on a null provider, so construction fails early.
        transportFactoryProvider.getClass();
        provider = transportFactoryProvider;
    }

    public final void sendSession(final SessionData sessionData) {
        FirebaseClient client = (FirebaseClient) provider.get();
        final Encoding encoding = new Encoding("json");
        final MultiTypeHandler handler = new MultiTypeHandler(this);

        ((TransportProvider) client).getTransport("FIREBASE_APPQUALITY_SESSION", encoding, handler)
                .schedule(new SessionRequest(sessionData, Priority.DEFAULT), new ResponseHandler(8));
    }
}
