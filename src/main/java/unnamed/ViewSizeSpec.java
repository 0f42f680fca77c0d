/*
 * Defines four shared ViewSizeSpec constants, each passing the same value 9 to the DatabaseHolder
 * constructor; the class adds no behaviour of its own.
 */
package unnamed;

public final class ViewSizeSpec extends DatabaseHolder {

    public static final ViewSizeSpec PRIMARY = new ViewSizeSpec(9);
    public static final ViewSizeSpec SECONDARY = new ViewSizeSpec(9);
    public static final ViewSizeSpec TERTIARY = new ViewSizeSpec(9);
    public static final ViewSizeSpec QUATERNARY = new ViewSizeSpec(9);

    public ViewSizeSpec(int userType) {
        super(userType);
    }

}
