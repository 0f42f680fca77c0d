/*
 * Drives a search bar placed in the action bar as a custom view, whose text filters the items
 * supplied by tagStore. attachToolbar builds the SearchLayout on its first call and reuses it
 * afterwards. Calls to startActionMode made before the bar exists are remembered in pendingShow
 * and replayed once it does. getDataSource reads the trimmed query and asks tagStore for matching
 * items. For a blank query it also gathers the union of their tags into matchingTags, which
 * decides whether the tag button is shown. The bar is hidden when an action mode starts and shown
 * and focused when the list updates.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.ui.components.SVGImageView;
import com.tordatia.common.ui.components.SearchLayout;
import com.tordatia.common.ui.components.SearchView;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashSet;

public class TagSearchFragment extends BaseAppListFragment {
    public AbstractAppListFragment tagStore;
    public SearchLayout searchView;
    public AbstractAppListFragment listFragment;
    /**
     * Set when an action mode is requested before searchView exists, then cleared and replayed at
     * the end of attachToolbar.
     */
    public boolean pendingShow;
    /**
     * Refreshed only for a blank query, so while text is typed it keeps the tags found for the
     * last blank one.
     */
    public ArrayList matchingTags;

    @Override
    public final boolean accept2(ActionItem item) {
        switch (item.id) {
            // Expands the list group of the first selected item and closes the open search
            // fragment. That fragment is looked up by the name "search-" plus the list title, and
            // if none is found there is nothing to close.
            case 43:
                this.listFragment.expandGroupOf((AppItem3) this.adapter.getFirstSelected());
                TagSearchFragment search = (TagSearchFragment) this.listFragment
                        .drawerHost.findFragment("search-".concat(this.listFragment.getTitle()));
                if (search != null) {
                    search.closeFragment();
                }
                break;
            default:
                super.accept2(item);
                break;
        }
        return true;
    }

    @Override
    public final void attachToolbar(ActionBarController posParams) {
        if (this.searchView == null) {
            Context context = getActivity();
            SearchLayout layout = new SearchLayout(context);
            layout.showKeyboardTask = new SectionRefreshTask(2, layout);
            SimpleTextWatcher textWatcher = new SimpleTextWatcher(3, layout);
            View view = ((LayoutInflater) context.getSystemService("layout_inflater"))
                    .inflate(R.layout.widget_search_view, layout, false);
            layout.addView(view);
            // missingId tracks the view being checked so the failure message can name it. Any
            // missing view aborts before searchView is set, so the next call builds the bar again.
            int missingId = R.id.search_action_btn;
            ImageView actionButton = (ImageView) view.findViewById(R.id.search_action_btn);
            if (actionButton == null) {
                ErrorUtils.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return;
            }
            LinearLayout root = (LinearLayout) view;
            missingId = R.id.search_close_btn;
            SVGImageView closeButton = (SVGImageView) view.findViewById(R.id.search_close_btn);
            if (closeButton == null) {
                ErrorUtils.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return;
            }
            missingId = R.id.search_src_text;
            SearchView.SearchViewText textField = (SearchView.SearchViewText) view.findViewById(R.id.search_src_text);
            if (textField == null) {
                ErrorUtils.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return;
            }
            layout.textField = textField;
            textField.owner = layout;
            textField.addTextChangedListener(textWatcher);
            // Adds one IME flag bit while keeping the field's existing options.
            textField.setImeOptions(textField.getImeOptions() | 0x10000000);
            layout.searchIcon = actionButton;
            layout.clearIcon = closeButton;
            closeButton.setBackgroundResource(ThemeAttrs.resolveResourceId(android.R.attr.selectableItemBackground));
            closeButton.setOnClickListener(new SearchClickListener(layout, 0));
            layout.setFocusable(true);
            // The search box background gets a 2 dp stroke in the action bar icon color.
            LayerDrawable background = (LayerDrawable) layout.getResources()
                    .getDrawable(R.drawable.edit_text_background);
            ((GradientDrawable) background.findDrawableByLayerId(R.id.item))
                    .setStroke(ShellUtils.dpToPx(layout.getContext(), 2.0F),
                    ThemeAttrs.resolveColor(R.attr.action_bar_icon_color));
            layout.findViewById(R.id.search_box).setBackgroundDrawable(background);
            layout.updateClearButton();
            SpannableStringBuilder hint = new SpannableStringBuilder("   ");
            hint.append("");
            int iconColor = ThemeAttrs.resolveColor(R.attr.action_bar_icon_color);
            // The hint icon is sized to the field's text size so it sits in line with the hint
            // text.
            int iconSize = (int) textField.getTextSize();
            Drawable hintIcon = AppHelper2.bitmapKeyHelper.createIconTarget("//svg/common_icon_set/search.svg",
                    iconSize, iconColor, false, null, 0, null, false, false);
            hintIcon.setBounds(0, 0, iconSize, iconSize);
            // the icon replaces the second of the leading spaces of the hint
            hint.setSpan(new ImageSpan(hintIcon), 1, 2, 33);
            textField.setHint(hint);
            layout.requestFocus();
            layout.setKeyboardShown(true);
            this.searchView = layout;
            // Both -1 values are MATCH_PARENT, so the bar fills the custom view slot.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
            this.searchView.setLayoutParams(params);
            this.searchView.requestFocus();
            SearchLayout searchLayout = this.searchView;
            searchLayout.textListener = new DelegatingHandler(19, this);
            searchLayout.suggestionsAdapter = new AdapterListener(19, this);
            // The tag button shows a hash icon and uses the all-tags string as its content
            // description. It is wired to a SearchClickListener built with 1, whereas the close
            // button's listener is built with 0.
            String oldTabTitle = getString(R.string.all_tags);
            int size = ThemeAttrs.resolveDimension(R.attr.common_gui_checkbox_size);
            int menuItemShadow = ThemeAttrs.resolveColor(R.attr.action_bar_icon_color);
            AppHelper2.bitmapKeyHelper.createIconTarget("//svg/icons/hash.svg", size, menuItemShadow, true,
                    searchLayout.searchIcon, 0, null, true, false);
            ImageView imageView = searchLayout.searchIcon;
            imageView.setContentDescription(oldTabTitle);
            imageView.setVisibility(0);
            imageView.setBackgroundResource(ThemeAttrs.resolveResourceId(android.R.attr.selectableItemBackground));
            imageView.setOnClickListener(new SearchClickListener(searchLayout, 1));
            imageView.setOnLongClickListener(new ContentDescriptionTooltip(1));
        }
        posParams.setCustomView(this.searchView);
        // This is the same rule as in getDataSource: the tag button is GONE when no tags are
        // known.
        if (this.matchingTags == null || this.matchingTags.size() == 0) {
            this.searchView.searchIcon.setVisibility(8);
        } else {
            this.searchView.searchIcon.setVisibility(0);
        }
        if (this.pendingShow) {
            this.pendingShow = false;
            startActionMode(false);
        }
    }

    public final void hideSearchBar() {
        // Hides the bar, drops its focus and clears the selected action item.
        this.searchView.setVisibility(8);
        this.searchView.clearFocus();
        ActionItem.setSelected(null);
    }

    @Override
    public final TabList createActionCallback() {
        // Menu items come from the list fragment's group actions, with "go" added in grouped mode.
        // Focus leaves the search field before the items are returned.
        AppHelper menuItems = new AppHelper(2);
        this.listFragment.addGroupMenuItems(menuItems);
        if (this.listFragment.groupedMode) {
            ((ArrayList) menuItems.primary).add("go");
        }
        this.searchView.clearFocus();
        return AppUtils2.buildShortcutItems(menuItems);
    }

    @Override
    public final void startActionMode(boolean showKeyboard) {
        if (this.searchView != null) {
            super.startActionMode(showKeyboard);
        } else {
            this.pendingShow = true;
        }
    }

    @Override
    public final SortableListAdapter createAdapter(ObservableArrayList items) {
        // The adapter's config is copied before searchMode is set, so the object the adapter held
        // before is left unchanged.
        SortableListAdapter adapter = this.tagStore.createSortedAdapter(items);
        AdapterConfig params = (AdapterConfig) adapter.context;
        AdapterConfig params2 = params.copy();
        params2.searchMode = true;
        adapter.setContext(params2);
        return adapter;
    }

    @Override
    public final ObservableArrayList getDataSource() {
        // Returns null until both the store and the bar exist.
        if (this.tagStore == null || this.searchView == null) {
            return null;
        }
        // Surrounding spaces are dropped, so "  git " is searched as "git".
        String searchFor = this.searchView.textField.getText().toString().trim();
        ObservableArrayList items = this.tagStore.createSortSource(0, searchFor);
        if (HashUtils.isNullOrBlank(searchFor)) {
            // collect the tags of all listed items
            AbstractCollection tags = new HashSet<>();
            // The HashSet drops tags shared by several items. Items without a tag list are
            // skipped, and the order of the resulting list is not defined.
            int size = items.size();
            int i = 0;
            while (i < size) {
                ArrayList tagList = ((AppItem3) items.get(i)).getTags();
                if (tagList != null) {
                    tags.addAll(tagList);
                }
                i++;
            }
            this.matchingTags = new ArrayList<>(tags);
        }
        if (this.matchingTags == null || this.matchingTags.size() == 0) {
            this.searchView.searchIcon.setVisibility(8);
        } else {
            this.searchView.searchIcon.setVisibility(0);
        }
        return items;
    }

    @Override
    public final void onActionModeStarted() {
        // The bar is hidden while the action mode runs, and onListUpdated shows and refocuses it.
        this.searchView.setVisibility(8);
        this.searchView.clearFocus();
    }

    @Override
    public final void onListUpdated() {
        this.searchView.setVisibility(0);
        this.searchView.requestFocus();
    }

    @Override
    public final void onItemBound(View binder, AppItem3 item) {
        // Item events are handed to the list fragment that owns this search.
        this.listFragment.onItemSelected(binder, item);
    }
}
