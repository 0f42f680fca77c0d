/*
 * Holds zero, used as the unset value for menu title resources and group ids.
 */
package unnamed;

public abstract class MenuConstants
{
    public static final int DEFAULT;

    static
    {
        DEFAULT = 0;
        MenuConstants.class.getClassLoader();
    }
}
