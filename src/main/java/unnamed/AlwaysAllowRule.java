/*
 * A ShellCommand whose allows check returns true for any argument, since every mode branch returns
 * true.
 */
package unnamed;

public final class AlwaysAllowRule extends ShellCommand {
    public final int mode;

    /**
     * The boolean argument is ignored; this constructor always stores mode 3, which reaches the
     * default branch.
     */
    public AlwaysAllowRule(String str, boolean z) {
        super(str);
        this.mode = 3;
    }

    @Override // unnamed.ShellCommand
    public final boolean allows(int i) {
        switch (this.mode) {
            case 0:
                return true;
            case 1:
                return true;
            case 2:
                return true;
            default:
                return true;
        }
    }

    public AlwaysAllowRule(String str, int i) {
        super(str);
        this.mode = i;
    }
}
