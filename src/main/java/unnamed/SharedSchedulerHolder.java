/*
 * Builds one PurchaseListener from CallbackHolder.callback and 11 at class load, shared as SHARED.
 */
package unnamed;

public final class SharedSchedulerHolder
{
    public static final PurchaseListener SHARED;

    static
    {
        SHARED = new PurchaseListener(CallbackHolder.callback, 11);
    }
}
