/*
 * `Callable` whose `kind` picks what `call()` builds. `PLATFORM_INFO` returns a fresh property
 * container named "internal.platform", with one "getVersion" entry. `EMPTY` returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class InternalPlatformCallable implements Callable {
    public final int kind;
    public static final InternalPlatformCallable PLATFORM_INFO = new InternalPlatformCallable(0);
    public static final InternalPlatformCallable EMPTY = new InternalPlatformCallable(1);

    public InternalPlatformCallable(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                // A new container is built on every call, so callers never share one instance.
                PropertyContainer platform = new Evaluator2("internal.platform", 4);
                Evaluator2 getVersion = new Evaluator2("getVersion", 3);
                platform.properties.put("getVersion", getVersion);
                return platform;
            // Kind 1, `EMPTY`, and any unknown kind return null.
            default:
                return null;
        }
    }
}
