package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;

import java.util.ArrayList;

public class MenuFragment extends androidx.fragment.app.Fragment {
   public int iconColor;
   public int iconSize;
   public PreferencesFragment adapter;
   public LinearLayout itemContainer;
   public LayoutInflater inflater;
   public Category selectedItem;
   public SettingsBuilder items;
   public ScrollView scrollView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        ToastUtils binding = ToastUtils.inflate(inflater, container, R.layout.fragment_scroll_content);
        this.scrollView = (ScrollView) binding.root;
        this.itemContainer = (LinearLayout) binding.content;
        this.inflater = (LayoutInflater) getActivity().getSystemService("layout_inflater");
        this.iconColor = ThemeAttrs.resolveColor(R.attr.drawer_item_icon_color);
        this.iconSize = ThemeAttrs.resolveDimension(R.attr.action_bar_icon_size);
        int dividerBackground = ThemeAttrs.resolveColor(R.attr.popup_menu_divider_color);
        // Categories load lazily and must be loaded before they are counted.
        if (this.items.categories == null) {
            this.items.populateCategories();
        }
        // Icons are built only where a name exists and no icon does, so existing icons are kept.
        for (int i = this.items.categories.size() - 1; i >= 0; i--) {
            Category category = this.items.getCategory(i);
            if (category.iconName != null && category.icon == null) {
                category.icon = AppHelper2.bitmapKeyHelper.createIconTarget(category.iconName, iconSize, iconColor,
                        true, null, 0, null, true, false);
            }
        }
        if (this.items.categories == null) {
            this.items.populateCategories();
        }
        ArrayList categories = this.items.categories;
        int count = categories.size();
        boolean firstItem = true;
        for (int index = 0; index < count; index++) {
            Category category = (Category) categories.get(index);
            // Dividers go only between items, so n categories get n-1 dividers.
            if (firstItem) {
                firstItem = false;
            } else {
                view = new ImageView(getActivity());
                // Full width (-1 is MATCH_PARENT) and one dp high.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, ShellUtils.dpToPx(getActivity(), 1.0f));
                view.setLayoutParams(params);
                view.setBackgroundColor(dividerBackground);
                itemContainer.addView(view);
            }
            MenuItemBinding itemBinding = MenuItemBinding.inflate(this.inflater);
            View itemView = itemBinding.root;
            // The tag holds the category; the selection pass below compares against it.
            itemView.setTag(category);
            Drawable selectableBackground = DrawableUtils.createItemBackground(getActivity());
            itemView.setBackgroundDrawable(selectableBackground);

            TextView titleView = itemBinding.title;
            ImageView iconView = itemBinding.icon;
            titleView.setText(category.title);
            // Unit 0 means the size is given in raw pixels.
            titleView.setTextSize(0, ShellUtils.getThemeTextSize(getActivity(), android.R.attr.textAppearanceMedium));

            // The icon view is forced to the themed size, the same size the icons were built at.
            iconView.getLayoutParams().width = iconSize;
            iconView.getLayoutParams().height = iconSize;
            if (category.icon != null) {
                category.icon.loadIntoImageViewDeferred(iconView);
            }

            itemView.setOnClickListener(new ActionClickListener(18, this));
            itemContainer.addView(itemView);
        }
        if (selectedItem != null) {
            for (int i = 0; i < this.itemContainer.getChildCount(); i++) {
                View childView = this.itemContainer.getChildAt(i);
                // This is an identity comparison, so only that exact Category object is marked.
                // Dividers have no tag and are skipped.
                if (childView.getTag() != null && childView.getTag() == selectedItem) {
                    childView.setSelected(true);
                }
            }
        }
        // The scroll view is the inflated root, so it is the view returned.
        return this.scrollView;
    }
}
