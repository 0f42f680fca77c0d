/*
 * A BaseTag subclass that adds only an immutable int width, fixed at construction.
 */
package unnamed;

public
final
class
FixedWidthTag
    extends
        BaseTag {
    
    public
    final
    int
        width;
    
    public
    FixedWidthTag (
        int
            width
    ) {
        
        super (
        );
        
        this.width =
            width;
    }
}
