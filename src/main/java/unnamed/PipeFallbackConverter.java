/*
 * Turns an import setup into a result in one of two ways. With shortCircuit set, it hands the
 * setup's uri straight to the outputConfig receiver. Otherwise it opens an intercepted stream,
 * which it accepts only when that stream is a CacheFileSource, and returns its file.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzsk;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class PipeFallbackConverter implements Parser2 {
    /**
     * When set, converts directly without opening a stream; fails if transforms are present.
     */
    public boolean shortCircuit;

    static {
        new AtomicInteger();
    }

    @Override
    public final Object parse(ExportStreamFactory importSetup) throws IOException {
        if (shortCircuit) {
            // A non-empty streamSources list means transforms would be skipped, so the direct path
            // refuses by throwing zzsk.
            if (!importSetup.streamSources.isEmpty()) {
                throw new zzsk("Short circuit would skip transforms.");
            }
            InputStreamReceiver receiver = importSetup.outputConfig;
            return receiver.convert(importSetup.uri);
        } else {
            // Try-with-resources closes the opened stream on both the return path and the
            // exception path.
            try (Closeable contextInstance = IoUtils.openInterceptedStream(importSetup)) {
                if (contextInstance instanceof CacheFileSource) {
                    return ((CacheFileSource) contextInstance).getFile();
                } else {
                    // Unknown/unsupported stream
                    throw new IOException("Not convertible and fallback to pipe is disabled.");
                }
            }
        }
    }
}
