/*
 * Hands out the shared `ModelSerializer.INSTANCE`. Each call returns that same object.
 */
package unnamed;

public final class SerializerProvider {
    public final TypeSerializer serializer() {
        return ModelSerializer.INSTANCE;
    }
}
