package unnamed;

/**
 * One in-app product of the donate dialog ("donate1", "donate3", "donate10"): its product id, its
 * price text as the store lists it (null until loaded) and whether it was bought (saved as the
 * preference "in_app_product_" + id).
 */
public final class Cookie {
    public final String productId;
    public String price;
    public boolean purchased;

    public Cookie(String productId) {
        this.productId = productId;
    }
}
