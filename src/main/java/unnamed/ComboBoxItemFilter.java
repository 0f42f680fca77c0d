/*
 * A predicate over a combo box view, an item index and the item.
 */
package unnamed;

import com.tordatia.common.ui.components.ComboBoxView;

public interface ComboBoxItemFilter {
    boolean accept3(ComboBoxView comboBoxView, int index, Object item);
}
