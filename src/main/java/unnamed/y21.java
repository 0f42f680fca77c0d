/*
 * An abstract bl subclass that keeps the int s given at construction and returns it from b.
 * toString uses the superclass text while field p is non-null and otherwise builds the text with
 * kp0.a(this).
 */
package unnamed;

public
abstract
class
y21
    extends
        bl
    implements
        k30 {
    
    public
    final
    int
        s;
    
    public
    y21 (
        int
            s,
        zk
            context
    ) {
        
        super (
            context
        );
        
        this.s =
            s;
    }
    
    @
        Override
    public
    final
    int
    b (
    ) {
        int
            res =
                this.s;
        return
            res;
    }
    
    @
        Override
    public
    final
    String
    toString (
    ) {
        
        String
            str;
        // With p null, the superclass toString is skipped completely and kp0.a formats this object
        // instead.
        if (
            this.p != null
        ) {
            
            str =
                super.toString (
                );
        } else {
            
            str =
                kp0.a (
                    this
                );
        }
        
        return
            str;
    }
}
