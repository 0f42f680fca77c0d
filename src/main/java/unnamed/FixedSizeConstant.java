/*
 * Size constants: DEFAULT_SIZE and ALT_SIZE both pass 9 to GroupMigrations.
 */
package unnamed;

public final class FixedSizeConstant extends GroupMigrations {
    public static final FixedSizeConstant DEFAULT_SIZE = new FixedSizeConstant(9);
    public static final FixedSizeConstant ALT_SIZE = new FixedSizeConstant(9);

    public FixedSizeConstant(int val) {
        super(val);
    }
}
