/*
 * Element for the tspan tag that reports a text element as its parent.
 */
package unnamed;

public final class TextSpan extends Element2 implements ReferenceContract {
   public TextElement parent;

   @Override
   public final TextElement getParent() {
      return this.parent;
   }

   @Override
   public final String getTagName() {
      return "tspan";
   }
}
