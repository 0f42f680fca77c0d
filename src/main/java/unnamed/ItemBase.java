/*
 * A view node base with optional label, checked flag, two style values and children; toString
 * returns describe().
 */
package unnamed;

import java.util.ArrayList;

public abstract class ItemBase extends ViewNode {

  public String         label    = null;
  public Boolean        checked  = null;
  public StyleValue     primary  = null;
  public StyleValue     secondary = null;
  public ArrayList      children  = null;

  @Override
  public final String toString() {
    return describe();
  }
}
