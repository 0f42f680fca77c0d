/*
 * Callback that receives a single boolean each time the watched value changes.
 */
package unnamed;

public interface BooleanCallback {
    void onChanged(boolean value);
}
