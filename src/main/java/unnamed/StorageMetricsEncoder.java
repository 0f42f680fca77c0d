/*
 * Encodes a value by adding its source field to an EncoderContext under the "storageMetrics" key.
 * The key is built once in the static block with an unmodifiable property map from on0.class to
 * e7(1).
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class StorageMetricsEncoder implements ContextualInterface {
    public static final StorageMetricsEncoder INSTANCE = new StorageMetricsEncoder();

    public static final ax STORAGE_METRICS;

    static {
        e7 property = new e7(1);
        HashMap map = new HashMap<>();
        map.put(on0.class, property);
        STORAGE_METRICS = new ax("storageMetrics", Collections.unmodifiableMap(new HashMap<>(map)));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        ((EncoderContext) context).add(STORAGE_METRICS, ((SourceHolder) value).source);
    }
}
