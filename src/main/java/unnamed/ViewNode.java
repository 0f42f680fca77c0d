/*
 * An abstract node holding parent and owner references; each subclass must supply describe().
 */
package unnamed;

public abstract class ViewNode {

    public SvgContainer parent;
    public EditablePrefs owner;


    public ViewNode() {
    }

    public abstract String describe();
}
