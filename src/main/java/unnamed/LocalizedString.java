/*
 * Runtime annotation carrying a primary string and optional alternate strings.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LocalizedString {
    String[] alternate() default {};

    String value();
}
