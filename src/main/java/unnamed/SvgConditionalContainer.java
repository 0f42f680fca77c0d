/*
 * Base SVG node that keeps child elements in insertion order and stores conditional attributes:
 * required features, extensions and formats, plus a language. The sets and the language start null
 * and are stored as given, so each getter returns null until its setter runs. Required fonts are
 * not kept.
 */
package unnamed;

import com.tordatia.common.tools.svg.SVGParseException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class SvgConditionalContainer extends SvgNodeBase implements SvgContainer, SvgExtensible {

   public List children = new ArrayList();
   public HashSet requiredFeatures = null;
   public String language = null;
   public HashSet requiredExtensions = null;
   public HashSet requiredFormats = null;


   @Override
   public final Set getRequiredFeatures() {
      return this.requiredFeatures;
   }

   @Override
   public final void setRequiredFormats(HashSet formats) {
      this.requiredFormats = formats;
   }

   @Override
   public final void setLanguage(String language) {
      this.language = language;
   }

   @Override
   public final void setRequiredExtensions(HashSet extensions) {
      this.requiredExtensions = extensions;
   }

   /**
    * Fonts passed here are dropped, and getRequiredFonts always returns null.
    */
   @Override
   public final void setRequiredFonts(HashSet fonts) {}

   @Override
   public final List getChildren() {
      return this.children;
   }

   @Override
   public final Set getRequiredFonts() {
      return null;
   }

   @Override
   public final String getLanguage() {
      return this.language;
   }

   @Override
   public final void setRequiredFeatures(HashSet features) {
      this.requiredFeatures = features;
   }

   @Override
   public final Set getRequiredExtensions() {
      return this.requiredExtensions;
   }

   /**
    * Each element is appended in call order, with no duplicate or null check.
    */
   @Override
   public void addElement(ViewNode element) throws SVGParseException {
      this.children.add(element);
   }

   @Override
   public final Set getRequiredFormats() {
      return this.requiredFormats;
   }
}
