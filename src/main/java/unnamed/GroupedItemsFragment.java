/*
 * A fragment that shows one category's setting options as a scrolling column of views, with
 * section headers and dividers between them. onCreateView inflates the scroll container, and
 * buildItemViews then picks the category whose id matches the "cat_id" argument and adds one view
 * per option. An option can be opened automatically in two ways: by the one-shot "pref_id"
 * argument, which the build consumes, or by the key that onSaveInstanceState stores under
 * "opened_item_key". The opened option is held in openedItem.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Iterator;

public class GroupedItemsFragment extends androidx.fragment.app.Fragment {
    public SettingsBuilder dataSource;
    public SettingOption openedItem;
    public LinearLayout contentLayout;
    public Category selectedCategory;
    public ScrollView scrollView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ToastUtils binding = ToastUtils.inflate(layoutInflater, viewGroup, com.tordatia.appmanager.free.R.layout.fragment_scroll_content);
        this.scrollView = (ScrollView) binding.root;
        this.contentLayout = (LinearLayout) binding.content;
        LayoutInflater systemInflater = (LayoutInflater) getActivity().getSystemService("layout_inflater");
        // The build must run before the restore below, because the restore searches
        // selectedCategory and the build is what sets it.
        buildItemViews();
        // The restore runs only when the build did not leave an option open. It matches options by
        // key, and the first match wins.
        if (openedItem == null && bundle != null) {
            String key = bundle.getString("opened_item_key");
            if (key != null && selectedCategory != null) {
                for (Object item : selectedCategory.items) {
                    if (key.equals(((SettingOption) item).key)) {
                        openedItem = (SettingOption) item;
                        break;
                    }
                }
            }
        }
        // A saved state must exist, so a fresh creation never calls reopen.
        if (openedItem != null && bundle != null) {
            openedItem.reopen();
        }
        return scrollView;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Only the key is saved, and only while an option is open. The option itself is looked up
        // again by that key on restore.
        SettingOption item = openedItem;
        if (item != null) {
            String key = item.key;
            bundle.putString("opened_item_key", key);
            openedItem.getClass();
        }
    }

    /**
     * Does nothing without a dataSource. The option loop dereferences selectedCategory, so it must
     * be set by the cat_id lookup or earlier.
     */
    public final void buildItemViews() {
        if (dataSource != null) {
            String prefId = null;
            if (getArguments() != null) {
                int categoryId = getArguments().getInt("cat_id");
                SettingsBuilder source = dataSource;
                // Categories are populated lazily, on first use.
                if (source.categories == null) {
                    source.populateCategories();
                }
                Iterator iterator = source.categories.iterator();
                // The first category with a matching id wins. If none matches, selectedCategory
                // keeps whatever value it had before.
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Category category = (Category) iterator.next();
                    if (category.id == categoryId) {
                        selectedCategory = category;
                        break;
                    }
                }
                prefId = getArguments().getString("pref_id");
                // Removing pref_id makes auto-opening one-shot, so a later rebuild with the same
                // arguments will not open the option again.
                getArguments().remove("pref_id");
            }
            int color1 = ThemeAttrs.resolveColor(com.tordatia.appmanager.free.R.attr.popup_menu_divider_color);
            int color2 = ThemeAttrs.resolveColor(com.tordatia.appmanager.free.R.attr.common_gui_groupbox_title_color);
            // Five dp is the spacing unit. Headers get 20 dp above and 5 dp below, items get 5 dp
            // top and bottom, and every item is at least 58 dp tall.
            int dpMult = ShellUtils.dpToPx(getActivity(), 5.0F);
            int paddingStart = ShellUtils.dpToPx(getActivity(), 12.0F);
            int heightDp = ShellUtils.dpToPx(getActivity(), 58.0F);
            Tab lastSection = null;
            boolean first = true;
            for (Object element : selectedCategory.items) {
                SettingOption item = (SettingOption) element;
                boolean headerAdded = false;
                Tab section = item.section;
                // Section header with a thick divider when the section changes
                if (section != null && (first || lastSection != section)) {
                    TextView textView = new TextView(getActivity());
                    textView.setTextColor(color2);
                    textView.setText(getActivity().getString(section.titleRes).toUpperCase());
                    textView.setPadding(paddingStart, dpMult * 4, paddingStart, dpMult);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    contentLayout.addView(textView);
                    ImageView imageView = new ImageView(getActivity());
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(-1, ShellUtils.dpToPx(getActivity(), 2.0F)));
                    imageView.setBackgroundColor(color1);
                    imageView.setPadding(0, 0, 0, dpMult);
                    contentLayout.addView(imageView);
                    lastSection = section;
                    headerAdded = true;
                }
                // Trace for items A(X), B(X), C(Y), D(null): A gets a header and no divider, B
                // gets a thin 1 dp line, C gets a header with a 2 dp line, and D gets a thin line.
                // A null section never gets a header and does not reset lastSection, so a
                // following Y item gets no new header.
                if (first) {
                    lastSection = item.section;
                    first = false;
                } else if (!headerAdded) {
                    ImageView imageView2 = new ImageView(getActivity());
                    imageView2.setLayoutParams(new LinearLayout.LayoutParams(-1, ShellUtils.dpToPx(getActivity(), 1.0F)));
                    imageView2.setBackgroundColor(color1);
                    contentLayout.addView(imageView2);
                }
                // Each option gets this fragment as its host before its view is created.
                item.host = this;
                View view = item.createView();
                view.setPadding(view.getPaddingLeft(), dpMult, view.getPaddingRight(), dpMult);
                view.setMinimumHeight(heightDp);
                view.setBackgroundDrawable(DrawableUtils.createItemBackground(getActivity()));
                contentLayout.addView(view);
                // If several options share the pref_id key, the last one wins.
                if (prefId != null && prefId.equals(item.key)) {
                    openedItem = item;
                }
            }
            // The option is opened only after every view has been added. openedItem is then
            // cleared, so the restore in onCreateView does not treat the option as already found.
            if (openedItem != null && prefId != null) {
                openedItem.open();
                openedItem = null;
            }
        }
    }
}
