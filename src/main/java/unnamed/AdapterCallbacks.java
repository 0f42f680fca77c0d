package unnamed;

/**
 * Told when a DeferredImageDrawable it registered on has its bitmap (ImageRequestFactory).
 */
public interface AdapterCallbacks {
    void onDrawableReady();
}
