package unnamed;

/**
 * Library-only role moved unchanged out of ItemClickHandler (stays out of the build): Material
 * MaterialAutoCompleteTextView item click (default kind). Nothing in the program constructs
 * ItemClickHandler with a kind other than 0-3.
 */
final class ItemClickHandlerLib {
    /*
            default: {
                DropdownView dropdownView = (DropdownView) target;
                androidx.appcompat.widget.ListPopupWindow popup = dropdownView.popup;
                Object selectedItem = position < 0 ? popup.getSelectedItem() : dropdownView.getAdapter().getItem(position);
                dropdownView.setText(DropdownView.formatItem(dropdownView, selectedItem), false);
                AdapterView.OnItemClickListener onItemClickListener = dropdownView.getOnItemClickListener();
                if (onItemClickListener != null) {
                    if (view == null || position < 0) {
                        view = popup.getSelectedView();
                        position = popup.getSelectedItemPosition();
                        id = popup.getSelectedItemId();
                    }
                    onItemClickListener.onItemClick(popup.getListView(), view, position, id);
                }
                popup.dismiss();
                return;
            }
    */
}
