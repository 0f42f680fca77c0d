package unnamed;

/**
 * A section heading of the preferences screen; entries sharing one Tab are listed under it.
 */
public final class Tab {
    public final int titleRes;

    public Tab(int titleRes) {
        this.titleRes = titleRes;
    }
}
