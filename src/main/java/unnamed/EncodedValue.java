package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime annotation carrying a value and the name of its encoding.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedValue {
	/**
	 * Kept at runtime so it can be read by reflection; encoding defaults to "binary".
	 */
	String value() default "";

	String encoding() default "binary";
}
