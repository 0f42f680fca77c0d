/*
 * Checks whether a message class has schema info, and looks that info up.
 */
package unnamed;

public interface ClassAdapterRegistry {
	boolean hasSchema(Class<?> messageType);

	MessageSchemaInfo getSchema(Class<?> messageType);
}
