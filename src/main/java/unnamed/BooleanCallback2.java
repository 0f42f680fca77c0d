/*
 * Callback interface that receives a single boolean result through onResult.
 */
package unnamed;

public interface BooleanCallback2 {
    void onResult(boolean result);
}
