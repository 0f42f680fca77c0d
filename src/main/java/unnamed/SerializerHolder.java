/*
 * Hands out the shared model serializer instance on every call.
 */
package unnamed;

public final class SerializerHolder {

    public final TypeSerializer serializer() {
        return ModelSerializer.INSTANCE;
    }
}
