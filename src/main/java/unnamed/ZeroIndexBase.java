/*
 * Abstract DatabaseHolder whose protected constructor passes 0 to the superclass.
 */
package unnamed;

public abstract class ZeroIndexBase
    extends DatabaseHolder
{
    protected ZeroIndexBase()
    {
        super(0);
    }
}
