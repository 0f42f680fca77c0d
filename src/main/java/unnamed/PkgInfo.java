package unnamed;

import java.util.List;

/**
 * Launcher query result for one package: its ResolveInfos and, for a disabled app, its enabled
 * setting.
 */
public final class PkgInfo {
    public int state;
    public List resolveInfos;

    public PkgInfo(int state) {
        this.state = state;
    }
}
