/*
 * Single-method contract that turns a MapInput into a MapResult.
 */
package unnamed;

public interface Mapper {
    MapResult map(MapInput input);
}
