/*
 * Callback that reports a checkbox change along with the current selection count.
 */
package unnamed;

import com.tordatia.common.ui.components.ExtCheckBox;

public interface CheckBoxListener {
    boolean onCheckChanged(ExtCheckBox checkBox, int selectedCount);
}
