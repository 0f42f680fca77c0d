/*
 * Lazily fixes a Boolean the first time either isEnabled or setDefault is called, then copies it
 * into initialValue as well. After that, both methods return the cached value unchanged.
 */
package unnamed;

public
final
class
LazyFlag {
    
    public
    SortMode
        owner;
    
    public
    int
        state;
    
    /**
     * Null means not yet resolved. Once one of the two methods sets it, neither method ever
     * changes it again.
     */
    public
    Boolean
        value;
    
    public
    Boolean
        initialValue;
    
    // resolved once from the state; 1 means enabled
    public
    final
    boolean
    isEnabled (
    ) {
        
        Boolean
            enabled;
        enabled =
            this.value;
        if (
            enabled ==
                null
        ) {
            
            int
                state;
            state =
                this.state;
            Boolean
                nw;
            // Any state other than 1, including 0 or a negative number, resolves to false.
            if (
                state ==
                    1
            ) {
                
                nw =
                    Boolean.TRUE;
            } else {
                
                nw =
                    Boolean.FALSE;
            }
            
            enabled =
                nw;
            
            this.value =
                enabled;
            this.initialValue =
                enabled;
        }
        
        return
            enabled;
    }
    
    /**
     * The argument is used only if nothing is resolved yet. For example, setDefault(false) after
     * isEnabled() resolved true still returns true and leaves both fields as they were.
     */
    public
    final
    boolean
    setDefault (
        boolean
            enabled
    ) {
        
        Boolean
            enabled1;
        enabled1 =
            this.value;
        if (
            enabled1 ==
                null
        ) {
            
            enabled1 =
                enabled;
            this.value =
                enabled1;
            this.initialValue =
                enabled;
        }
        
        boolean
            res;
        res =
            enabled1;
        return
            res;
    }
}
