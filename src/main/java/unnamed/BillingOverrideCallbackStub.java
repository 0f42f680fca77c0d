/*
 * Keeps the future completer it is given and registers itself as the local implementation of the
 * billing override callback interface descriptor.
 */
package unnamed;

public final class BillingOverrideCallbackStub extends SignInServiceStub {
    public final FutureCompleter callback;

    public BillingOverrideCallbackStub(FutureCompleter callback) {
        super(1);
        attachInterface(this, "com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideServiceCallback");
        this.callback = callback;
    }
}
