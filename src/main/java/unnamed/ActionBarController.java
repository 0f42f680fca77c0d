package unnamed;

import android.animation.LayoutTransition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tordatia.appmanager.free.R;

/**
 * The toolbar of a ToolbarActivity: title and subtitle, the action buttons with their overflow
 * menu, the navigation icon, and the selection mode a list page can own. The views are bound by
 * ToolbarActivity.setupContent.
 */
public final class ActionBarController {
    public int state;
    public TabList items;
    public boolean overflowEnabled;
    public ActionItem overflowItem;
    public ToolbarActivity activity;
    public Toolbar toolbar;
    public LayoutInflater inflater;
    public NavigationIconDrawable navigationIcon;
    public LinearLayout topView;
    public LinearLayout menuView;
    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout titleContainer;
    public LinearLayout titleLayout;
    public LayoutTransition layoutTransition;
    public int buttonWidth;
    public LinearLayout spacer;

    public View overflowButton;
    public boolean overflowIconLoaded;
    public int iconSize;
    public int iconColor;
    public int visibleCount;
    public PopupMenuController menu;
    public ItemFilter itemListener;
    public View anchorView;
    public View searchField;
    public View customView;
    public HintCardView hintCard;

    public String titleText;
    public String subtitle;

    /** Selection mode: on while a page (owner) has items selected. */
    public boolean active;
    public Reloadable owner;

    /**
     * mode 0 hides the navigation icon, 1 shows the drawer icon, 2 the back arrow.
     */
    public final void updateNavigation(int mode, boolean animate, boolean force) {
        if (state == mode && !force) {
            return;
        }
        state = mode;
        NavigationIconDrawable icon = navigationIcon;
        if (icon != null) {
            icon.setProgress(mode == 2 ? 1.0F : 0.0F);
            if (toolbar != null) {
                toolbar.setNavigationIcon(mode == 0 ? null : icon);
            }
        }
    }

    public final void setHomeEnabled(boolean enabled) {
        updateNavigation(enabled ? 1 : 0, false, false);
    }

    public final void setTitle(String title) {
        titleText = title;
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public final void setTitle(int titleRes) {
        setTitle(activity.getString(titleRes));
    }

    public final void setSubtitle(String text) {
        subtitle = text;
        subtitleView.setText(text);
        subtitleView.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    /** Hides the title. */
    public final void hide() {
        titleView.setVisibility(View.GONE);
    }

    public final void setVisible(boolean visible) {
        topView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setMenuVisible(boolean visible) {
        menuView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the title with view; null brings the title back.
     */
    public final void setCustomView(View view) {
        ViewGroup container = titleContainer;
        if (customView != null) {
            container.removeView(customView);
        }
        customView = view;
        searchField = view;
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            titleLayout.setVisibility(View.GONE);
            container.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows items as buttons; the ones that do not fit go to the overflow menu.
     */
    public final void setItems(TabList newItems, boolean animate) {
        items = newItems != null ? newItems : new TabList();
        menuView.setLayoutTransition(animate ? layoutTransition : null);
        refresh();
    }

    /**
     * Lays the buttons out again once the menu view has its size.
     */
    public final void refresh() {
        if (items == null) {
            items = new TabList();
        }
        if (iconSize == 0) {
            iconSize = (int) ThemeAttrs.resolveDimension(R.attr.action_bar_icon_size);
            iconColor = ThemeAttrs.resolveColor(R.attr.text_default_color);
        }
        if (overflowButton == null) {
            overflowButton = createButton(overflowItem);
        }
        menuView.post(new UiUpdateRunnable(9, this));
    }

    public final View createButton(ActionItem item) {
        ImageButton button = (ImageButton) inflater.inflate(R.layout.action_bar_button, menuView, false);
        button.setTag(item);
        button.setOnClickListener(new ActionClickListener(5, this));
        if (item.titleRes != 0) {
            button.setOnLongClickListener(new TitleLongClickListener(this, item.titleRes));
        }
        return button;
    }

    public final void addItem(ActionItem item) {
        View button = item == overflowItem ? overflowButton : createButton(item);
        if (button.getParent() != null) {
            ((ViewGroup) button.getParent()).removeView(button);
        }
        ImageButton imageButton = (ImageButton) button;
        if (item.deferredIcon != null) {
            item.deferredIcon.loadIntoImageView(imageButton);
        } else if (item.drawable != null) {
            imageButton.setImageDrawable(item.drawable);
        }
        button.setEnabled(item.enabled);
        button.setVisibility(item.visible ? View.VISIBLE : View.GONE);
        menuView.addView(button);
        anchorView = button;
    }

    /**
     * Starts selection mode for owner; the back arrow then ends it.
     */
    public final void attach(Reloadable owner) {
        this.owner = owner;
        active = true;
        updateNavigation(2, true, false);
    }

    public final void setCounter(String counter) {
        setSubtitle(counter);
    }

    /**
     * Ends selection mode. Returns false when it was not on.
     */
    public final boolean close(boolean animate) {
        if (!active) {
            return false;
        }
        Reloadable page = owner;
        active = false;
        owner = null;
        setSubtitle(null);
        setItems(null, animate);
        updateNavigation(1, animate, false);
        if (page != null) {
            page.reloadContent();
        }
        return true;
    }

    /** Back key: ends selection mode if it is on. */
    public final boolean handleBack(boolean animate) {
        return close(animate);
    }
}
