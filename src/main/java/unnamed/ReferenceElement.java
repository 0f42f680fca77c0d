/*
 * SVG text container described as "tref" that stores a reference name and returns its target text
 * element, which is null until set.
 */
package unnamed;

public final class ReferenceElement extends SvgTextContainer implements ReferenceContract {

    public String referenceName;
    public TextElement target;

    @Override
    public final String describe() {
        return "tref";
    }

    @Override
    public final TextElement getTarget() {
        return this.target;
    }
}
