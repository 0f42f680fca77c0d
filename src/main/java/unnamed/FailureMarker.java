/*
 * Marker object whose only behaviour is printing as "Failed".
 */
package unnamed;

public class FailureMarker {
    @Override
    public String toString() {
        return "Failed";
    }
}
