/*
 * Marker interface that extends Function2 and adds no methods.
 */
package unnamed;

public interface Function2Marker extends Function2 {}
