/*
 * Builds a row of icon-and-title buttons inside a given bar layout from a list of action items,
 * keeping as many as fit the bar width and putting the rest behind one overflow button. populate
 * keeps only items that are visible and not hidden, reduces the button count until each button
 * gets at least 70 dp, and collects the leftover items. It then requests icons and inflates one
 * weighted button per slot through addItem. Icon size, icon colour, text size and text colour are
 * fields read while buttons are built, so a change only shows on buttons built afterwards. clear
 * removes the buttons, empties the lists and hides the bar.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;

import java.util.Iterator;

public final class BottomBarController {
    public final LinearLayout bottomBar;
    public final LinearLayout contentView;
    public final LinearLayout dividerView;
    public final Context context;
    /**
     * Width in pixels used to decide how many buttons fit; populate overwrites it only when passed
     * a non-zero width, so passing 0 reuses the last width.
     */
    public int barWidth;
    /**
     * Number of button slots that fit; when it is below the visible item count, the last slot
     * holds the overflow button.
     */
    public int visibleCount;
    /**
     * Full item list as supplied; clear sets it to null, and populate then returns early until a
     * new list is assigned.
     */
    public TabList items;
    /**
     * Items that are visible and not hidden, in list order; populate rebuilds this list on every
     * call.
     */
    public final TabList visibleItems = new TabList();
    /**
     * Tail of the visible items that does not fit and goes behind the overflow button; it is empty
     * when everything fits.
     */
    public final TabList overflowItems = new TabList();
    /**
     * Created lazily by populate with Integer.MAX_VALUE as its first argument, then reused on
     * every later call.
     */
    public ActionItem overflowItem;
    public final LayoutInflater inflater;
    public int iconSize;
    public int iconColor;
    public Integer textSize;
    public Integer textColor;
    /**
     * A popup that populate dismisses and drops before it rebuilds the bar.
     */
    public PopupMenuController pendingLoad;
    /**
     * Makes the overflow icon load only once, using the icon size and colour in place at the first
     * populate.
     */
    public boolean overflowLoaded;
    public ItemFilter overflowMenu;
    /**
     * One listener instance is shared by every button, and each button carries its ActionItem as
     * its tag.
     */
    public final ActionClickListener clickListener = new ActionClickListener(3, this);

    public BottomBarController(Context context, LinearLayout linearLayout) {
        this.visibleCount = 0;
        this.items = new TabList();
        this.context = context;
        this.bottomBar = linearLayout;
        // i follows the ID being looked up, so the failure message below names the first missing
        // view: the content view, or else the top divider.
        int i = R.id.bottom_bar_content_view;
        LinearLayout contentLayout = (LinearLayout) linearLayout.findViewById(R.id.bottom_bar_content_view);
        if (contentLayout != null) {
            i = R.id.divider_top;
            LinearLayout dividerLayout = (LinearLayout) linearLayout.findViewById(R.id.divider_top);
            if (dividerLayout != null) {
                this.contentView = contentLayout;
                this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
                // The small text appearance size is scaled to 90 percent and truncated: 14 gives
                // 12.6, stored as 12, and addItem later applies it in pixels.
                this.textSize = (int) (ShellUtils.getThemeTextSize(context, android.R.attr.textAppearanceSmall) * 0.9);
                this.dividerView = dividerLayout;
                return;
            }
        }
        MultiTypeHandler.throwNullPointer("Missing required view with ID: ".concat(linearLayout.getResources().getResourceName(i)));
        throw null;
    }

    /**
     * Inflates one button for the item, sets its size, icon, title, visibility and enabled look,
     * and appends it with weight 1 and zero width, so buttons split the row equally under the
     * weight sum that populate sets.
     */
    public final void addItem(ViewGroup viewGroup, ActionItem actionItem) {
        View buttonView = this.inflater.inflate(R.layout.bar_button, (ViewGroup) null, false);
        ImageView imageView = (ImageView) buttonView.findViewById(R.id.btnIcon);
        TextView textView = (TextView) buttonView.findViewById(R.id.btnTitle);
        imageView.getLayoutParams().width = this.iconSize;
        imageView.getLayoutParams().height = this.iconSize;
        buttonView.setBackgroundResource(ThemeAttrs.resolveResourceId(android.R.attr.selectableItemBackground));
        buttonView.setTag(actionItem);
        // A non-zero string resource ID takes priority over the plain title.
        textView.setText(actionItem.titleRes != 0 ? this.context.getString(actionItem.titleRes) : actionItem.title);
        DeferredImageDrawable deferredImageDrawable = actionItem.deferredIcon;
        // A deferred icon takes priority over a ready drawable; when neither exists, the image
        // view keeps what the layout gave it.
        if (deferredImageDrawable != null) {
            deferredImageDrawable.loadIntoImageView(imageView);
        } else {
            Drawable drawable = actionItem.drawable;
            if (drawable == null) {
                drawable = null;
            }
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            }
        }
        // 8 is View.GONE, so an item that is not visible or is hidden takes no space.
        if (!actionItem.visible || actionItem.hidden) {
            buttonView.setVisibility(8);
        }
        // Disabled items are only dimmed to 30 percent opacity here; the click listeners are
        // attached either way.
        if (actionItem.enabled) {
            buttonView.setAlpha(1.0f);
        } else {
            buttonView.setAlpha(0.3f);
        }
        Integer num = this.textSize;
        if (num != null) {
            // Unit 0 is pixels.
            textView.setTextSize(0, num.intValue());
        }
        Integer num2 = this.textColor;
        if (num2 != null) {
            textView.setTextColor(num2.intValue());
        }
        buttonView.setOnClickListener(this.clickListener);
        buttonView.setOnLongClickListener(new LongClickHandler(0, this));
        viewGroup.addView(buttonView);
        // The button was inflated with no parent, so it has layout params only after addView
        // supplies the parent's defaults; height -1 is MATCH_PARENT.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buttonView.getLayoutParams();
        layoutParams.weight = 1.0f;
        layoutParams.width = 0;
        layoutParams.height = -1;
    }

    /**
     * The overflow item and its loaded icon are kept, so a later populate reuses them.
     */
    public final void clear() {
        this.contentView.removeAllViews();
        this.items = null;
        this.visibleItems.clear();
        this.overflowItems.clear();
        this.bottomBar.setVisibility(8);
    }

    /**
     * Uses the resource behind the theme attribute as the bar background; nothing changes if the
     * theme does not resolve the attribute.
     */
    public final void setBackgroundAttr(int i) {
        TypedValue typedValue = new TypedValue();
        if (this.context.getTheme().resolveAttribute(i, typedValue, true)) {
            this.bottomBar.setBackgroundResource(typedValue.resourceId);
        }
    }

    /**
     * Only dims or restores the buttons on screen; regular items keep their own enabled flags and
     * get them back on the next populate, while the overflow item stores the value given here.
     */
    public final void setAllEnabled(boolean enabled) {
        for (int i = 0; i < ((ViewGroup) this.contentView).getChildCount(); i++) {
            View child = ((ViewGroup) this.contentView).getChildAt(i);
            if (enabled) {
                child.setAlpha(1.0f);
            } else {
                child.setAlpha(0.3f);
            }
        }
        ActionItem actionItem = this.overflowItem;
        if (actionItem != null) {
            actionItem.enabled = enabled;
        }
    }

    /**
     * Resolves the attribute to a colour resource; only icons requested after this call use the
     * new colour, and the overflow icon keeps the colour from its single load.
     */
    public final void setIconColorAttr(int i) {
        TypedValue typedValue = new TypedValue();
        Context context = this.context;
        if (context.getTheme().resolveAttribute(i, typedValue, true)) {
            this.iconColor = context.getResources().getColor(typedValue.resourceId);
        }
    }

    /**
     * Rebuilds the bar for the given width in pixels, or for the previous width when passed 0.
     */
    public final void populate(int i) {
        PopupMenuController popupMenuController = this.pendingLoad;
        if (popupMenuController != null) {
            popupMenuController.dismissPopup();
            this.pendingLoad = null;
        }
        TabList tabList = this.items;
        // Returns before touching any view, so a null or empty list leaves the current buttons as
        // they are.
        if (tabList == null || tabList.size() == 0) {
            return;
        }
        if (i != 0) {
            this.barWidth = i;
        }
        TabList tabList2 = this.visibleItems;
        tabList2.clear();
        TabList tabList3 = this.overflowItems;
        tabList3.clear();
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            ActionItem actionItem = (ActionItem) it.next();
            if (actionItem.visible && !actionItem.hidden) {
                tabList2.add(actionItem);
            }
        }
        int minItemWidth = ShellUtils.dpToPx(this.context, 70.0f);
        this.visibleCount = tabList2.size();
        // Shrink the number of buttons until each one gets the minimum width
        while (this.visibleCount > 1 && this.barWidth / this.visibleCount < minItemWidth) {
            this.visibleCount--;
        }
        // With the weight sum equal to the slot count, each weight-1 button gets 1/visibleCount of
        // the width.
        this.contentView.setWeightSum(this.visibleCount);
        if (this.visibleCount < tabList2.size()) {
            Iterator it2 = tabList2.iterator();
            int index = 0;
            while (it2.hasNext()) {
                ActionItem actionItem2 = (ActionItem) it2.next();
                // With 8 items and 5 slots, indexes above 3 (4 to 7) overflow, leaving four item
                // buttons and the overflow button; with a single slot, every item overflows and
                // only the overflow button shows.
                if (index > this.visibleCount - 2) {
                    tabList3.add(actionItem2);
                }
                index++;
            }
        }
        if (this.overflowItem == null) {
            this.overflowItem = new ActionItem(Integer.MAX_VALUE, R.string.more, 0, "//svg/gui_icon_set/more_overflow.svg");
        }
        ViewGroup viewGroup = this.contentView;
        viewGroup.removeAllViews();
        // Shows the bar again only if it was GONE, for example after clear.
        if (tabList2.size() > 0 && this.bottomBar.getVisibility() == 8) {
            this.bottomBar.setVisibility(0);
        }
        if (!this.overflowLoaded) {
            ActionItem actionItem3 = this.overflowItem;
            AppHelper2 appHelper2 = AppHelper2.bitmapKeyHelper;
            String str = actionItem3.iconPath;
            actionItem3.deferredIcon = appHelper2.loadIconDeferred(this.iconSize, this.iconColor, str);
            this.overflowLoaded = true;
        }
        // Requests icons from last to first, and only for items that get their own button; an item
        // that already has a deferred icon is skipped, so each icon is requested at most once.
        for (int size = tabList2.size() - 1; size >= 0; size--) {
            if (tabList3.size() == 0 || size < this.visibleCount - 1) {
                ActionItem actionItem4 = (ActionItem) tabList2.get(size);
                if (actionItem4.iconPath != null && actionItem4.deferredIcon == null) {
                    AppHelper2 appHelper22 = AppHelper2.bitmapKeyHelper;
                    String str2 = actionItem4.iconPath;
                    actionItem4.deferredIcon = appHelper22.createIconTarget(str2, this.iconSize, this.iconColor, true, null, 0, null, true, false);
                }
            }
        }
        Iterator it3 = tabList2.iterator();
        while (it3.hasNext()) {
            ActionItem actionItem5 = (ActionItem) it3.next();
            // Once items overflow and visibleCount - 1 buttons are placed, the overflow button is
            // added and the loop ends, so the row holds exactly visibleCount buttons.
            if (tabList3.size() != 0 && viewGroup.getChildCount() >= this.visibleCount - 1) {
                addItem(viewGroup, this.overflowItem);
                return;
            }
            addItem(viewGroup, actionItem5);
        }
    }
}
