/*
 * Lists three mode constants; their ordinals 0, 1 and 2 follow declaration order.
 */
package unnamed;

public enum JsonTypeMode {
  NONE,
  ALL_JSON_OBJECTS,
  POLYMORPHIC,
}
