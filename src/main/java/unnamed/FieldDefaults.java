/*
 * Holds one shared ch1 default, built with STRING for both hi1 arguments.
 */
package unnamed;

public abstract class FieldDefaults {
    public final static ch1 DEFAULT_TOKEN =
            new ch1(hi1.STRING, hi1.STRING, "");
}
