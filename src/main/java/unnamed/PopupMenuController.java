/*
 * Builds a menu of ActionItem rows from a TabList and shows it either as an anchored PopupWindow
 * or inside a dialog held by a ViewHolder. openMenu is the entry point: it resets the text size
 * and stack, then either posts a runnable to the main thread or launches a TransparentActivity
 * whose start action receives this controller. Both display paths call createMenuView, which
 * inflates one row per shown item, inserts dividers between groups and widens menuWidth to the
 * widest row. showAtPoint then uses menuWidth to size and place the window. The popup or dialog
 * currently on screen lives in static fields shared by every controller, and dismissPopup and
 * updatePopupView read those fields.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.base.RuntimeData;
import com.tordatia.common.ui.TransparentActivity;
import com.tordatia.common.ui.components.SVGRadioCheck;

import java.util.Stack;

public final class PopupMenuController
{
    /**
     * Shared across all controllers and set by showAtPoint; dismissPopup checks it first, so while
     * it is non-null the dialog is not dismissed from there.
     */
    public static PopupWindow popupWindow = null;
    /**
     * Set by showPopup and cleared again if showing fails; updatePopupView reads it and expects it
     * to be set.
     */
    public static ViewHolder dialog = null;
    /**
     * When true, createMenuView loads icons deferred and showAtPoint applies the popup animation.
     */
    public static boolean preferNewIcons = true;

    public Context context;
    public TabList menu;
    public final ItemFilter menuItems;
    
    public LayoutInflater inflater;
    public int backgroundColor;
    public int dividerColor;
    public int iconSize;
    public Integer iconColor;
    /**
     * createMenuView starts this at a minimum (150 or 260 dp), grows it to the widest measured row
     * and caps it by screen width; showAtPoint sizes and positions the window from it.
     */
    public int menuWidth;
    /**
     * Pixel size applied to row titles, where 0 keeps the layout's own size; openMenu fills it
     * from the theme's medium text appearance.
     */
    public int textSize;

    public ClickListener2 callback;
    /**
     * Set by initTheme; when present, row backgrounds are built from it instead of from the plain
     * context.
     */
    public androidx.appcompat.view.ContextThemeWrapper themedContext;
    public Stack menuStack;
    /**
     * Submenu arrow icon, built the first time a row needs it at half the icon size and reused by
     * later rows and rebuilds.
     */
    public DeferredImageDrawable subMenuIcon;
    public ScrollView scrollView;
    
    /**
     * One listener instance is shared by every row, so a row's tag is what identifies its item.
     */
    public final ClickListener itemClickListener = new ClickListener(12, this);

    public final void finishTransparentActivity()
    {
        // The host activity is finished only when the context is a TransparentActivity; any other
        // context is left alone.
        if (context instanceof TransparentActivity)
            ((TransparentActivity)context).finish();
    }

    /**
     * Returns a ScrollView holding one row per visible, non-hidden item, or null after reporting
     * if an inflated row lacks a required view. forDialog selects the richer menu_item_top_most
     * layout, a 260 dp starting width and right padding on titles; otherwise the compact popup
     * layout and 150 dp are used.
     */
    public final ScrollView createMenuView(boolean forDialog)
    {
        LinearLayout transparentRootLayout = new LinearLayout(context);
        transparentRootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        transparentRootLayout.setOrientation(LinearLayout.VERTICAL);
        transparentRootLayout.setPadding(0, 0, 0, 0);
        int dividerHeight = ShellUtils.dpToPx(context, 1);
        menuWidth = ShellUtils.dpToPx(context, (forDialog ? 260 : 150));

        // Icon targets are created once and stored on the items, so items that already have one
        // are skipped and a rebuild such as updatePopupView reuses them.
        for (int i = menu.size() - 1; i >= 0; i--)
        {
            ActionItem item = (ActionItem) menu.get(i);
            if (item.deferredIcon == null && item.iconPath != null)
            {
                item.deferredIcon = AppHelper2.bitmapKeyHelper.createIconTarget(
                        item.iconPath,
                        iconSize,
                        iconColor,
                        true,
                        null,
                        0,
                        null,
                        true,
                        false);
            }
        }

        // No divider goes before the first shown row; after that one is added whenever the group
        // differs from the previous shown row. For example, groups 0,0,1,2 give dividers before
        // the third and fourth rows.
        boolean first = true;
        int oldGroupId = MenuConstants.DEFAULT;
        for (int i = 0, count = menu.size(); i < count; i++)
        {
            ActionItem item = (ActionItem) menu.get(i);
            // Invisible and hidden items get no row and do not take part in divider placement.
            if (!item.visible) continue;
            if (item.hidden) continue;
            
            final int groupId = item.groupId;
            if (!first)
            {
                if (oldGroupId != groupId)
                {
                    oldGroupId = groupId;
                    LinearLayout divider = new LinearLayout(context);
                    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dividerHeight);
                    divider.setLayoutParams(dividerParams);
                    divider.setBackgroundColor(dividerColor);
                    transparentRootLayout.addView(divider);
                }
            }
            else
            {
                oldGroupId = groupId;
                first = false;
            }
            
            final View rootView;
            final ImageView iconView;
            final TextView titleView;
            // Every required id is checked up front, and a single missing one aborts the whole
            // menu rather than just this row.
            if (!forDialog)
            {
                rootView = inflater.inflate(R.layout.menu_item_popup, null, false);
                iconView = (ImageView) rootView.findViewById(R.id.icon);
                if (iconView == null)
                {
                    ErrorReporter.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.icon)));
                    return null;
                }
                SVGRadioCheck radioCheck = (SVGRadioCheck) rootView.findViewById(R.id.radio);
                if (radioCheck == null)
                {
                    ErrorReporter.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.radio)));
                    return null;
                }
                titleView = (TextView) rootView.findViewById(R.id.title);
                if (titleView == null)
                {
                    ErrorReporter.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title)));
                    return null;
                }
            }
            else
            {
                rootView = inflater.inflate(R.layout.menu_item_top_most, null, false);
                iconView = (ImageView) rootView.findViewById(R.id.icon);
                if (iconView == null)
                {
                    ErrorReporter.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.icon)));
                    return null;
                }
                LinearLayout leftIconView = (LinearLayout) rootView.findViewById(R.id.leftIcon);
                if (leftIconView == null)
                {
                    ErrorReporter.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.leftIcon)));
                    return null;
                }
                SVGRadioCheck radioCheck = (SVGRadioCheck) rootView.findViewById(R.id.radio);
                if (radioCheck == null)
                {
                    ErrorReporter.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.radio)));
                    return null;
                }
                LinearLayout rightIconView = (LinearLayout) rootView.findViewById(R.id.rightIcon);
                if (rightIconView == null)
                {
                    ErrorReporter.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.rightIcon)));
                    return null;
                }
                ImageView subMenuIconView = (ImageView) rootView.findViewById(R.id.subMenu);
                if (subMenuIconView == null)
                {
                    ErrorReporter.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.subMenu)));
                    return null;
                }
                titleView = (TextView) rootView.findViewById(R.id.title);
                if (titleView == null)
                {
                    ErrorReporter.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title)));
                    return null;
                }
            }

            // All rows share itemClickListener, so this tag is what ties a row to its item.
            rootView.setTag(item);

            if (themedContext != null)
            {
                rootView.setBackgroundDrawable(DrawableUtils.createItemBackground(themedContext));
            }
            else
            {
                rootView.setBackgroundDrawable(DrawableUtils.createItemBackground(context));
            }
            // origPadding 0 marks titles that get no right padding; rows with a radio or a submenu
            // arrow reset iconPadding to it.
            int origPadding = 0;
            // A nonzero string resource takes precedence over the plain title; if neither is set,
            // the layout's text stays.
            if (item.titleRes != MenuConstants.DEFAULT)
                titleView.setText(item.titleRes);
            else if (item.title != null)
                titleView.setText(item.title);

            // Compared with 0 because the field stays 0 until openMenu sets it.
            if (textSize != 0)
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            int iconPadding = ShellUtils.dpToPx(context, 16);
            // realSize is the edge of the icon box in pixels; it is used below for sizing and
            // recentering.
            int realSize = iconSize;

            if (item.deferredIcon != null)
            {
                if (preferNewIcons)
                {
                    item.deferredIcon.loadIntoImageViewDeferred(iconView);
                }
                else
                {
                    item.deferredIcon.loadIntoImageView(iconView);
                }
            }
            else
            {
                // Without a deferred icon, a plain drawable is shown half again as large (24 px
                // becomes 36). With no drawable either, realSize becomes 0 and the icon view is
                // hidden below.
                Drawable icon = item.drawable;

                if (icon != null)
                {
                    // The compound assignment truncates to int: 25 * 1.5 gives 37.
                    realSize *= 1.5;
                }
                else
                {
                    icon = null;
                }

                if (icon != null)
                {
                    iconView.setImageDrawable(icon);
                }
                else
                {
                    realSize = 0;
                }
            }

            if (item.enabled)
            {
                rootView.setAlpha(1.0f);
            }
            else
            {
                // Disabled rows are dimmed but still get the click listener.
                rootView.setAlpha(0.3f);
            }

            rootView.setOnClickListener(itemClickListener);
            transparentRootLayout.addView(rootView);

            // A non-null checked value makes the radio visible with that state and cancels the
            // title's right padding.
            if (item.checked != null)
            {
                SVGRadioCheck radioCheck = (SVGRadioCheck) rootView.findViewById(R.id.radio);
                radioCheck.setVisibility(View.VISIBLE);
                radioCheck.setCheckState(item.checked);
                iconPadding = origPadding;
            }
            rootView.setPadding(0, 0, 0, 0);

            if (realSize > 0)
            {
                LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
                ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
                int defaultMargin = ShellUtils.dpToPx(context, 16);
                // enlarged icons are shifted left so they stay centred on the default icon column
                int correction = defaultMargin - ((realSize - iconSize) / 2);
                // Example at 1 dp = 1 px: defaultMargin 16, iconSize 24 and realSize 36 give a
                // correction of 10, so icon and title start at 10. Deferred icons keep realSize
                // equal to iconSize, which makes correction equal defaultMargin and leaves the
                // margins as laid out.
                if (defaultMargin != correction)
                {
                    iconParams.setMarginStart(correction);
                    titleParams.setMarginStart(correction);
                }

                // The existing layout params are changed in place; no new params object is set.
                iconParams.width = realSize;
                iconParams.height = realSize;
            }
            else
            {
                // With no icon at all, the view leaves the layout and the title takes its space.
                iconView.setVisibility(View.GONE);
            }

            // The arrow view is half the icon width, and the cached subMenuIcon means its target
            // is created only once per controller.
            if (item.hasSubMenu)
            {
                if (subMenuIcon == null)
                    subMenuIcon = AppHelper2.bitmapKeyHelper.createIconTarget("//svg/gui_icon_set/arrow-small-right.svg",
                            iconSize / 2,
                            iconColor,
                            true,
                            null,
                            0,
                            null,
                            true,
                            false);

                ImageView subMenuView = (ImageView) rootView.findViewById(R.id.subMenu);
                subMenuView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)subMenuView.getLayoutParams();
                lp.width = iconSize / 2;
                subMenuIcon.loadIntoImageView(subMenuView);
                iconPadding = origPadding;
            }

            // Only rows with neither a radio nor a submenu arrow still have 16 dp here, and only
            // dialog rows apply it as right padding on the title.
            if (iconPadding != origPadding)
            {
                if (forDialog)
                    titleView.setPadding(0, 0, iconPadding, 0);
            }

            // An unconstrained measure gives each row's natural width, so menuWidth ends as the
            // larger of the widest row and the starting minimum.
            rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0 /* any */, View.MeasureSpec.UNSPECIFIED));
            int width = rootView.getMeasuredWidth();
            if (width > menuWidth) menuWidth = width;
        }

        // The cap keeps 8 dp of the screen free: with a 1080 px screen at density 3 (border 24)
        // and a 1100 px row, menuWidth becomes 1056.
        final int borderWidth = ShellUtils.dpToPx(context, 8);
        if (menuWidth + borderWidth >= RuntimeData.mScreenWidth)
            menuWidth = RuntimeData.mScreenWidth - borderWidth;
        // Layout params were set when the layout was created, so they exist here and take the
        // final width.
        transparentRootLayout.getLayoutParams().width = menuWidth;

        ScrollView parent = new ScrollView(context);
        // Scrollbars stay visible instead of fading, so long menus show that they scroll.
        parent.setScrollbarFadingEnabled(false);
        parent.setLayoutParams(new LinearLayout.LayoutParams(menuWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        parent.addView(transparentRootLayout);
        return parent;
    }

    /**
     * Rebuilds the dialog rows: the new ScrollView replaces every child of the old view's parent
     * and becomes dialog.secondary. If the old view is already detached, nothing is swapped and
     * the newly built view is not used.
     */
    public final void updatePopupView()
    {
        scrollView = createMenuView(true);
        scrollView.setBackgroundColor(backgroundColor);
        View theView = (View) dialog.secondary;
        ViewGroup parent = (ViewGroup)theView.getParent();
        if (parent != null)
        {
            parent.removeAllViews();
            parent.addView(scrollView);
            dialog.secondary = scrollView;
        }
    }

    public final void dismissPopup()
    {
        // The transparent host is finished first; then only one of the two shared displays is
        // dismissed, and the popup window takes precedence.
        finishTransparentActivity();
        if (popupWindow != null)
            popupWindow.dismiss();
        else if (dialog != null)
        {
            androidx.appcompat.app.AlertDialog secDialog = (androidx.appcompat.app.AlertDialog) dialog.primary;
            if (secDialog != null)
                secDialog.dismiss();
        }
    }

    public final void initTheme()
    {
        // The themed wrapper is rebuilt from the stored theme id on each call.
        int theme = ContextHelper.preferences.getThemeId(context);
        themedContext = new androidx.appcompat.view.ContextThemeWrapper(context, theme);

        android.util.TypedValue typedValue = new android.util.TypedValue();
        // Each attribute overwrites the constructor's value only when the theme resolves it; any
        // attribute it fails to resolve keeps the earlier value.
        if (themedContext.getTheme()
            .resolveAttribute(
                R.attr.popup_menu_background, typedValue, true
            )
        )
        {
            backgroundColor = themedContext.getResources().getColor(typedValue.resourceId);
        }
        if (themedContext.getTheme()
            .resolveAttribute(
                R.attr.popup_menu_divider_color, typedValue, true
            )
        )
        {
            dividerColor = themedContext.getResources().getColor(typedValue.resourceId);
        }
        if (themedContext.getTheme()
            .resolveAttribute(
                R.attr.icon_size, typedValue, true
            )
        )
        {
            iconSize = (int)themedContext.getResources().getDimensionPixelSize(typedValue.resourceId);
        }
        if (themedContext.getTheme()
            .resolveAttribute(
                R.attr.menu_item_icon_color, typedValue, true
            )
        )
        {
            iconColor = themedContext.getResources().getColor(typedValue.resourceId);
        }

        // Swapping the inflater makes later rows inflate with the chosen theme instead of the base
        // context's theme.
        inflater = (LayoutInflater)themedContext.getSystemService("layout_inflater");
    }

    /**
     * Anchors at the view's bottom-right corner in window coordinates and opens downward, so the
     * menu's right edge sits just left of that corner.
     */
    public final void showAtView(View view)
    {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        showAtPoint(view, new Point(location[0] + view.getWidth(), location[1] + view.getHeight()), true);
    }

    public final void showAtPoint(View view, final Point p, boolean dropdown)
    {
        // createMenuView has to run before the PopupWindow is built, because it computes the
        // menuWidth the window uses.
        scrollView = createMenuView(false);
        Context appTheme = ContextHelper.getAppContext();
        
        android.util.TypedValue isLight = new android.util.TypedValue();
        LayerDrawable dropShadowDrawable;
        // The light or dark shadow follows the app context's isLightTheme flag, and an unresolved
        // flag counts as dark; the shadow's bkg layer is then tinted with backgroundColor.
        if (appTheme.getTheme()
            .resolveAttribute(
                R.attr.isLightTheme, isLight, false
            ) && isLight.data != 0
        )
            dropShadowDrawable = (LayerDrawable)context.getResources().getDrawable(R.drawable.popup_menu_dropshadow_light);
        else
            dropShadowDrawable = (LayerDrawable)context.getResources().getDrawable(R.drawable.popup_menu_dropshadow_dark);
        ((GradientDrawable)dropShadowDrawable.findDrawableByLayerId(R.id.bkg)).setColor(backgroundColor);
        scrollView.setBackgroundDrawable(dropShadowDrawable);

        // The last argument makes the window focusable, so it takes input while shown.
        popupWindow = new PopupWindow(scrollView, 
                menuWidth, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new android.graphics.drawable.BitmapDrawable());
        
        if (preferNewIcons)
            popupWindow.setAnimationStyle(R.style.popup_animation);
        popupWindow.setOnDismissListener(new PopupDismissListener());

        final int margin = ShellUtils.dpToPx(context, 5);
        // Example: p.x 1000, menuWidth 450 and a margin of 15 px give x = 535, so the right edge
        // sits 15 px left of the point.
        int s = menuWidth + margin;
        int y;
        int x = p.x - s;
        if (dropdown)
        {
            y = p.y + margin;
        }
        else
        {
            // Opening upward needs the content height first; the window's bottom then sits one
            // margin above the point.
            scrollView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0 /* any */, View.MeasureSpec.UNSPECIFIED));
            y = p.y - scrollView.getMeasuredHeight() - margin;
        }

        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Dialog path: reapplies the theme, builds dialog-style rows and stores the shown dialog in
     * the shared field before filling its tertiary slot.
     */
    public final void showPopup()
    {
        try
        {
            initTheme();
            scrollView = createMenuView(true);
            scrollView.setBackgroundColor(backgroundColor);

            int resTitle = menu.selectedIndex;
            String title = menu.title;

            // The title falls back to the string resource in selectedIndex, and to an empty string
            // when that index is 0.
            if (title == null)
            {
                if (resTitle != MenuConstants.DEFAULT)
                    title = context.getString(resTitle);
                else
                    title = "";
            }

            dialog = new ViewHolder(context, this, title, scrollView);
            dialog.showDialog();
            dialog.tertiary = new TaskDispatcher(22, this);
        }
        catch (Exception e)
        {
            // On any exception, both the content view and the shared dialog reference are cleared,
            // and the exception is not reported.
            scrollView = null;
            dialog = null;
        }
    }

    /**
     * Entry point: makes a new menuStack and reads the medium text size from the theme. Popup mode
     * posts a runnable to the main looper; dialog mode registers a start action on
     * TransparentActivity and launches it.
     */
    public final void openMenu(boolean dialog)
    {
        menuStack = new Stack();
        textSize = ShellUtils.getThemeTextSize(context, android.R.attr.textAppearanceMedium);
        if (!dialog)
        {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new UiUpdateRunnable(29, this));
        }
        else
        {
            // The action is assigned to a static field before the activity is started, so it is
            // registered before the activity exists.
            TransparentActivity.onStartAction = new AdapterListener(24, this);
            Intent transparent = new Intent(context, TransparentActivity.class);
            transparent.setAction(Intent.ACTION_MAIN);
            // NEW_TASK is required because the context may not be an Activity; the other flags
            // clear any existing instance above it and keep it out of recents.
            transparent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(transparent);
        }
    }

    /**
     * Reads base colours and sizes from the given context; initTheme may later override them from
     * a themed wrapper. backgroundColor stays 0 if the context's theme lacks the attribute.
     */
    public PopupMenuController(Context context, TabList menu, ItemFilter menuItems)
    {
        this.context = context;
        this.menuItems = menuItems;

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.menu = menu;

        android.util.TypedValue typedValue = new android.util.TypedValue();
        Resources.Theme theme = this.context.getTheme();
        dividerColor = ThemeAttrs.resolveColor(R.attr.popup_menu_divider_color);
        iconSize = ThemeAttrs.resolveDimension(R.attr.icon_size);
        iconColor = ThemeAttrs.resolveColor(R.attr.menu_item_icon_color);
        if (theme.resolveAttribute(R.attr.popup_menu_background, typedValue, true))
            this.backgroundColor = this.context.getResources().getColor(typedValue.resourceId);
    }
}
