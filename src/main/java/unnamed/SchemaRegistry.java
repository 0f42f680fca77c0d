/*
 * Process-wide cache that maps message classes to the Schema objects used to handle them.
 * getSchema builds a schema on its first request from the MessageSchemaInfo supplied by factory's
 * target, then stores it. Later calls for the same class return the stored object.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();
    /**
     * Keys are classes and values are schemas; the concurrent map lets getSchema run on several
     * threads at once.
     */
    public final ConcurrentHashMap schemaCache = new ConcurrentHashMap();
    public final DelegatingHandler factory = new DelegatingHandler(1);

    public final Schema getSchema(Class cls) {
        Schema unsafeValue3;
        Charset charset = Utf8Holder.CHARSET;
        // A null class is rejected with a null-pointer error naming "messageType".
        if (cls != null) {
            ConcurrentHashMap concurrentHashMap = this.schemaCache;
            Schema schema = (Schema) concurrentHashMap.get(cls);
            if (schema == null) {
                DelegatingHandler delegatingHandler = this.factory;
                delegatingHandler.getClass();
                RequestCounter unsafeValue4 = ExtensionRegistries.EMPTY;
                if (!ProtoBase.class.isAssignableFrom(cls)) {
                    int i = MemoryConstants.VALUE;
                }
                MessageSchemaInfo info = ((CallbackAdapter) delegatingHandler.target).getInfo(cls);
                // When bit 2 of the info flags is set, the schema wraps the info's message
                // directly instead of being built by MessageSchemas.
                if (((info.flags & 2) == 2)) {
                    int i2 = MemoryConstants.VALUE;
                    RequestCounter emptyRegistry = ExtensionRegistries.EMPTY;
                    FlagProvider defaultFlags = DefaultFlags.DEFAULT;
                    unsafeValue3 = new RawMessageSchema(emptyRegistry, info.message);
                } else {
                    int i3 = MemoryConstants.VALUE;
                    int i4 = ResultFlags.NONE;
                    int i5 = ZeroConstants.ZERO;
                    RequestCounter requestCounter = ExtensionRegistries.EMPTY;
                    FlagProvider flagProvider;
                    // A syntax value of 2 is the only case that passes a null flag provider; every
                    // other syntax uses DefaultFlags.DEFAULT.
                    if ((info.getSyntax() - 1) != 1) {
                        flagProvider = DefaultFlags.DEFAULT;
                    } else {
                        flagProvider = null;
                    }
                    int i6 = UnsafeConstants.VALUE;
                    unsafeValue3 = MessageSchemas.create(info, requestCounter, flagProvider);
                }
                schema = unsafeValue3;
                // If two threads build a schema for the same class, putIfAbsent keeps the first
                // one stored and both callers return that one.
                Schema schema2 = (Schema) concurrentHashMap.putIfAbsent(cls, schema);
                return schema2 != null ? schema2 : schema;
            }
            return schema;
        }
        MultiTypeHandler.throwNullPointer("messageType");
        return null;
    }
}
