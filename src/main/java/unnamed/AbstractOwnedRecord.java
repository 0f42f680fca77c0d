/*
 * Abstract SVG group base that can hold a parent node reference, null until assigned.
 */
package unnamed;

public abstract class AbstractOwnedRecord extends ConditionalSvgGroup {
    public SvgParentNode parentOwner = null;
}
