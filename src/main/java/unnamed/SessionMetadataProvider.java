/*
 * Supplies a session id and per-process metadata. The constructor rejects null arguments and
 * records the pid. It sets up three lazy values: the session and installation ids through
 * LazyValueProvider with selectors 0 and 1, and the build id through buildIdProvider. None is
 * computed before its first read. addProcessMetadata adds an entry keyed by the session id holding
 * the current pid and build id.
 */
package unnamed;

import android.content.Context;
import android.os.Process;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SessionMetadataProvider {
    public final int pid;
    public final Context context;
    public boolean initialized;
    public final LazyValue sessionIdLazy;
    public final LazyValue buildIdLazy;
    public final LazyValue installationIdLazy;

    public SessionMetadataProvider(Context context, BuildIdProvider buildIdProvider) {
        context.getClass();
        buildIdProvider.getClass();
        this.context = context;
        LazyValueProvider sessionIdProvider = new LazyValueProvider(this, 0);
        sessionIdLazy = new LazyValue(sessionIdProvider);
        pid = Process.myPid();
        LazyValueSupplier buildIdSupplier = new LazyValueSupplier(0, buildIdProvider);
        buildIdLazy = new LazyValue(buildIdSupplier);
        LazyValueProvider installationIdProvider = new LazyValueProvider(this, 1);
        installationIdLazy = new LazyValue(installationIdProvider);
    }

    public final String getSessionId() {
        return (String) sessionIdLazy.getValue();
    }

    /**
     * A null map gives a singleton map. Otherwise entries are copied in order, the session entry
     * is put last, replacing any with the same key, and the copy is wrapped by
     * MapUtils.unmodifiable.
     */
    public final Map addProcessMetadata(Map metadata) {
        LazyValue buildIdLazy = this.buildIdLazy;
        if (metadata != null) {
            LinkedHashMap linkedMap = new LinkedHashMap(metadata);
            linkedMap.put(getSessionId(), new ProcessInfo(Process.myPid(), (String) buildIdLazy.getValue()));
            return MapUtils.unmodifiable(linkedMap);
        }
        Map singlePairMap = Collections.singletonMap(getSessionId(),
                new ProcessInfo(Process.myPid(), (String) buildIdLazy.getValue()));
        singlePairMap.getClass();
        return singlePairMap;
    }
}
