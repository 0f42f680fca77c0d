/*
 * Data source combining two inherited contracts with a readiness check and a snapshot getter.
 */
package unnamed;

public interface DataSource extends AppInfo2, ObjectKeyed {
    boolean isReady();

    GroupIdsBase getSnapshot();
}
