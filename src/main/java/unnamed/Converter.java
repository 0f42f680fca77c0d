package unnamed;

/**
 * Converter for object.
 */
public interface Converter {
	/**
	 * Maps an ApkImportFooter to a result object of any type.
	 */
	Object apply2(ApkImportFooter o);
}
