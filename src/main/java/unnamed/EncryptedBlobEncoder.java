/*
 * Encodes a blob holder into an encoder context as two fields, clear and encrypted blob, each
 * under a key made from its field name; one shared instance is created in the static block.
 */
package unnamed;

import java.io.IOException;

public final class EncryptedBlobEncoder implements ContextualInterface {
    public static final ax ENCRYPTED_BLOB_KEY;
    public static final ax CLEAR_BLOB_KEY;
    public static final EncryptedBlobEncoder INSTANCE;

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        BlobHolder blobHolder = (BlobHolder) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        // The clear blob is added before the encrypted one.
        encoderContext.add(CLEAR_BLOB_KEY, ((BlobData) blobHolder).clearBlob);
        encoderContext.add(ENCRYPTED_BLOB_KEY, ((BlobData) blobHolder).encryptedBlob);
    }

    static {
        EncryptedBlobEncoder encryptedBlobEncoder = new EncryptedBlobEncoder();
        INSTANCE = encryptedBlobEncoder;
        CLEAR_BLOB_KEY = ax.a("clearBlob");
        ENCRYPTED_BLOB_KEY = ax.a("encryptedBlob");
    }
}
