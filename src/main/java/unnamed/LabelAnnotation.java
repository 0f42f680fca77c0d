package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention lets the label be read through reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LabelAnnotation {
    String value() default "";
}
