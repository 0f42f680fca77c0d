/*
 * Defines a lite protocol buffer message with a name, an enabled flag and a repeated entry list,
 * and the code that parses it. parseFrom takes a mutable instance from the shared default, merges
 * stream data into it through the schema registered for the class, freezes it and then checks that
 * it is initialized. The static default instance is created and registered when the class loads,
 * before parseFrom can use it. dynamicMethod returns the objects tied to this class, chosen by a
 * numeric code.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzaeh;
import com.google.android.gms.internal.measurement.zzafy;

import java.io.IOException;
import java.io.InputStream;

public final class ProtoMessage4 extends LiteMessage {
    /**
     * Created lazily in dynamicMethod. volatile, so a thread that sees it non-null also sees a
     * fully built parser under the double-checked locking there.
     */
    private static volatile MessageParser parser;
    private static final ProtoMessage4 DEFAULT_INSTANCE;
    private int bitField;
    private boolean enabled;
    private int version;
    private boolean strict;
    private boolean ready;
    private boolean usePrefix;
    /**
     * name and entries start non-null, so a message that never set them reads as empty.
     */
    private String name = "";
    private RepeatedList entries = SimpleArrayList.EMPTY_LIST;

    static {
        ProtoMessage4 protoMessage4 = new ProtoMessage4();
        DEFAULT_INSTANCE = protoMessage4;
        LiteMessage.registerDefaultInstance(ProtoMessage4.class, protoMessage4);
    }

    public static ProtoMessage4 parseFrom(InputStream inputStream, ExtensionLookup extensionLookup) throws zzaeh {
        LiteMessage defaultInstance = DEFAULT_INSTANCE;
        CodedReader codedReader = CodedReader.newInstance(inputStream, 4096);
        LiteMessage message = defaultInstance.newMutableInstance();
        try {
            MessageSchema schema = SchemaRegistry.INSTANCE.schemaFor(message.getClass());
            // The reader cached on codedReader is reused when present; otherwise a new one is
            // built around codedReader.
            androidx.recyclerview.widget.n reader = (androidx.recyclerview.widget.n) codedReader.reader;
            schema.mergeFrom(message, reader == null ? new androidx.recyclerview.widget.n(codedReader) : reader, extensionLookup);
            schema.makeImmutable(message);
        } catch (zzaeh e) {
            if (!e.p) {
                throw e;
            }
            throw new zzaeh(e.getMessage(), e);
        } catch (zzafy e2) {
            throw e2.a();
        } catch (IOException e3) {
            if (e3.getCause() instanceof zzaeh) {
                throw ((zzaeh) e3.getCause());
            }
            throw new zzaeh(e3.getMessage(), e3);
        } catch (RuntimeException e4) {
            if (e4.getCause() instanceof zzaeh) {
                throw ((zzaeh) e4.getCause());
            }
            throw e4;
        }
        // Runs only after a merge and freeze that succeeded, so an uninitialized message fails
        // here instead of being returned.
        LiteMessage.checkMessageInitialized(message);
        return (ProtoMessage4) message;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The code is shifted down by one, so code 1 reaches case 0. Case 6 checks parser again
        // inside a lock on the class, so concurrent callers still create only one parser.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", EnumValidator.INSTANCE, "", "", ""});
            case 3:
                return new ProtoMessage4();
            case 4:
                return new ProtoBuilder4(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = parser;
                if (messageParser == null) {
                    synchronized (ProtoMessage4.class) {
                        messageParser = parser;
                        if (messageParser == null) {
                            messageParser = new LazyMessageParser(DEFAULT_INSTANCE);
                            parser = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
