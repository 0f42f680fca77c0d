package unnamed;

import android.view.View;

import com.tordatia.common.ui.components.SearchLayout;

/**
 * Clicks on TagSearchFragment's search layout. Kind 0: the clear button empties the field. Kind 1:
 * the hash icon lists the tags of the shown items; the picked one goes into the field as "#tag".
 */
public final class SearchClickListener implements View.OnClickListener {
    public final SearchLayout layout;
    public final int kind;

    public SearchClickListener(SearchLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            layout.setTextInternal("");
            return;
        }
        TagSearchFragment fragment = (TagSearchFragment) layout.suggestionsAdapter.target;
        TabList menu = new TabList();
        for (int i = 0; i < fragment.matchingTags.size(); i++) {
            menu.add(new ActionItem(i, "#" + fragment.matchingTags.get(i)));
        }
        new PopupMenuController(view.getContext(), menu, new TaskDispatcher(19, fragment)).showAtView(view);
    }
}
