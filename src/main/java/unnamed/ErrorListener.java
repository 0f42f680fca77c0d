/*
 * Callback handed the exception when an operation fails.
 */
package unnamed;

public interface ErrorListener {
    void onFailure(Exception exc);
}
