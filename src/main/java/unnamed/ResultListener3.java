/*
 * Callback receiving an AppGroup when a result is ready.
 */
package unnamed;

public interface ResultListener3 {
    void onResult(AppGroup data);
}
