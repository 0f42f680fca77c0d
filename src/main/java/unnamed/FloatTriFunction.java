/*
 * Callback that takes one primitive float and two boxed Floats and returns any object.
 */
package unnamed;

public interface FloatTriFunction {
    Object apply(float a, Float b, Float c);
}
