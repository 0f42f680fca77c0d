/*
 * Holds one shared PurchaseListener constant, built once at class load from AdapterHolder.ADAPTER
 * and 81.
 */
package unnamed;

public final class BottomCenterConfig
{
    public static final PurchaseListener BOTTOM_CENTER = new PurchaseListener(AdapterHolder.ADAPTER, 81);
}
