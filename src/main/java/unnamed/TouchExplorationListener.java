/*
 * Keeps the dropdown icon's accessibility importance in step with touch exploration, but only when
 * the controller's editText exists and has input type 0. Turning exploration on marks the icon not
 * important, and turning it off marks it important; without an editText nothing changes.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final DropdownIconController controller;

    public TouchExplorationListener(DropdownIconController controller) {
        this.controller = controller;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        DropdownIconController controller = this.controller;
        TextView editText = controller.editText;
        if (editText != null) {
            if (editText.getInputType() != 0) {
                return;
            }
            // 2 = not important for accessibility, 1 = important
            controller.iconView.setImportantForAccessibility(enabled ? 2 : 1);
        }
    }
}
