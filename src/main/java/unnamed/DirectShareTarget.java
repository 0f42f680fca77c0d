package unnamed;

/**
 * Share targets 48 and 49; the share menu draws them in style 1.
 */
public final class DirectShareTarget extends ShareTargetImpl {
    public DirectShareTarget(int type, int kind) {
        super(type, kind);
    }
}
