/*
 * Builds and runs a dialog of grouped widget options. onCreateDialog inflates a custom title with
 * an image button and a scrolling content layout, and picks the stores that options read and
 * write. It then fills a new SettingsBuilder2 with sections chosen by widgetConfig.kind and stores
 * that adapter in widgetConfig.remote. onStart pads and themes the dialog, applies the panel alpha
 * from dimBackground, and sizes the window for the current orientation through updateWindowSize.
 * dimBackground is shared by onStart, updateTitleButton and onDismiss, which writes it back and
 * applies both stores before notifying listener. widgetConfig and the other host-set fields must
 * be in place before the dialog is created.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.base.RuntimeData;
import com.tordatia.common.ui.components.MaxHeightScrollView;

/**
 * The shown code only reads widgetConfig, useSharedPrefs, initialSettings, restricted,
 * gravityEnabled, listener and changed, so their values must be set from outside. The first five
 * must be set before onCreateDialog runs. onCreateDialog fills activity, prefs, svgLoader,
 * settingsAdapter, titleButton and scrollView, which the other methods then depend on.
 */
public class WidgetSettingsDialog extends androidx.fragment.app.DialogFragment {
    /**
     * Describes the widget being edited. onCreateDialog reads its suffix and kind and calls
     * getDefault for every option's default, then stores the adapter in its remote field. If it is
     * still null when the dialog is created, building the adapter throws NullPointerException.
     */
    public PrefStore widgetConfig;
    /**
     * Created anew on each onCreateDialog. The same object is also stored in widgetConfig.remote,
     * so options, labels and sections set through either name land on one adapter.
     */
    public SettingsBuilder2 settingsAdapter;
    /**
     * Taken from ContextHelper.preferences in onCreateDialog. onDismiss dereferences it without a
     * check, so a dismiss before onCreateDialog has run would throw NullPointerException.
     */
    public AppSettings prefs;
    /**
     * The second store handed to the adapter. When useSharedPrefs is true it is the very object in
     * prefs; otherwise it comes from AppManagerHelper.getWidgetPrefs2(). Either way onDismiss
     * applies it.
     */
    public AppHelper2 svgLoader;
    /**
     * The image button from the custom title layout. updateTitleButton draws its icon into it, so
     * that method needs onCreateDialog to have found the button first.
     */
    public ImageButton titleButton;
    /**
     * The root of the content layout. It is passed to the adapter and becomes the dialog's view,
     * and updateWindowSize rewrites its maxHeight and minimum width on each orientation change.
     */
    public MaxHeightScrollView scrollView;
    /**
     * Read once in onCreateDialog to decide whether the adapter's second store is prefs itself or
     * the separate store from getWidgetPrefs2.
     */
    public boolean useSharedPrefs;
    /**
     * Copied into settingsAdapter.listener right after the adapter is built and before any section
     * is created.
     */
    public DrawerStateListener initialSettings;
    /**
     * Optional. onDismiss calls onDialogClosed only when this is non-null, and only after
     * super.onDismiss has run.
     */
    public SettingsListener listener;
    /**
     * Passed unchanged to listener.onDialogClosed on dismiss. No method shown here assigns it.
     */
    public boolean changed;
    /**
     * When false, updateWindowSize leaves the window gravity as it is and changes only the scroll
     * view's sizes.
     */
    public boolean gravityEnabled;
    /**
     * Starts true, but onCreateDialog replaces it with the stored "pref_en_tnr_tr" value before any sizing or
     * icon work.
     */
    public boolean dimBackground = true;
    /**
     * Used together with the license check: a restricted dialog without a license makes the
     * adapter read-only, shows the message row and offers a buy button in place of OK.
     */
    public boolean restricted;
    /**
     * A boxed Boolean, so null means the window has never been sized. It holds the negation of the
     * orientation last handled, which makes the equality test in updateWindowSize true only when
     * the orientation has changed.
     */
    public Boolean wasLandscape;
    /**
     * Set in onCreateDialog from the host. updateWindowSize reads its window for the visible frame.
     */
    public ToolbarActivity activity;

    /**
     * Runs on each start of the fragment, after onCreateDialog has built the dialog. All steps sit
     * inside the null check, so nothing happens when no dialog is held.
     */
    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog;
        if ((dialog = this.getDialog()) != null) {
            MaxHeightScrollView scrollView = this.scrollView;
            // Only the top padding changes, to 16dp converted to pixels for the activity. The
            // other three sides are read back from the view, so any padding set in the layout
            // stays.
            scrollView.setPadding(scrollView.getPaddingLeft(), ShellUtils.dpToPx(this.getActivity(), 16.0F), this.scrollView.getPaddingRight(), this.scrollView.getPaddingBottom());
            // The theme is applied before the alpha and sizing steps, so both act on the themed
            // dialog.
            AppDbDialogUtils.applyDialogTheme(this.getActivity(), dialog);
            if (this.dimBackground) {
                try {
                    // If the dialog has no view with this id, findViewById returns null and
                    // setAlpha throws NullPointerException. The empty catch swallows it so the
                    // sizing and background steps still run.
                    dialog.findViewById(R.id.parentPanel).setAlpha(0.6F);
                } catch (Exception ignored) {
                }
            }

            // getDialog() is known to be non-null here, which updateWindowSize needs. Repeated
            // starts in the same orientation do nothing inside it, because wasLandscape survives
            // between calls.
            this.updateWindowSize();
            // A ColorDrawable of 0 is fully transparent, so only the views inside the dialog draw,
            // such as the themed background of the scroll view.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * Builds the dialog only when all five required views are found. Otherwise it passes a message
     * naming the first view that was not found to MultiTypeHandler.throwNullPointer. The order of
     * steps matters: stores first, then the adapter, then sections, then the button choice, and
     * buildLayout last.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host activity must be a ToolbarActivity or this cast throws ClassCastException. It
        // is kept because updateWindowSize later reads the activity window's visible frame.
        this.activity = (ToolbarActivity)this.getActivity();
        DialogBuilder builder = new DialogBuilder(this.activity);
        View titleLayout = this.getLayoutInflater().inflate(R.layout.dialog_custom_title_with_button, null, false);
        // viewId is reassigned before each lookup, so when a lookup fails it still holds that id,
        // and the error message can name the exact resource. For example, with the title button
        // absent it holds R.id.titleButton.
        int viewId = R.id.title;
        // Class.cast returns null for a null argument, so a missing view reaches the null check
        // below rather than throwing here.
        AppCompatTextView titleTextView = AppCompatTextView.class.cast(titleLayout.findViewById(viewId));
        if (titleTextView != null) {
            viewId = R.id.titleButton;
            ImageButton titleButton = ImageButton.class.cast(titleLayout.findViewById(viewId));
            if (titleButton != null) {
                // The whole inflated title root is cast to LinearLayout, so that layout's root
                // must be a LinearLayout or ClassCastException is thrown.
                builder.setCustomTitle(LinearLayout.class.cast(titleLayout));
                titleTextView.setText(this.getString(R.string.select_view));
                this.titleButton = titleButton;
                // The ripple is applied before the click listener is attached, on the same button
                // stored in titleButton.
                DrawableUtils.applyRipple(this.titleButton);
                // The click is handled by ActionClickListener, built with the code 23 and this
                // fragment. It holds a reference back to the dialog's state.
                this.titleButton.setOnClickListener(new ActionClickListener(23, this));
                // Inflated without a parent. Its root becomes scrollView and later the dialog's
                // whole view, with the message row and the options container inside it.
                View widgetContent = this.getLayoutInflater().inflate(R.layout.dialog_widget_select_view, null, false);
                viewId = R.id.content_container;
                ViewGroup contentContainer = LinearLayout.class.cast(widgetContent.findViewById(viewId));
                if (contentContainer != null) {
                    viewId = R.id.lMessage;
                    View messageLayout = LinearLayout.class.cast(widgetContent.findViewById(viewId));
                    if (messageLayout != null) {
                        viewId = R.id.tvMessage;
                        TextView messageTextView = TextView.class.cast(widgetContent.findViewById(viewId));
                        if (messageTextView != null) {
                            // The root of the content layout must be a MaxHeightScrollView, or
                            // this cast throws ClassCastException.
                            this.scrollView = (MaxHeightScrollView)widgetContent;
                            int dialogBg = ThemeAttrs.resolveColor(R.attr.dialog_background);
                            // The background is resolved from the dialog_background theme
                            // attribute. It stays in place after onStart replaces the window
                            // background with a transparent drawable.
                            this.scrollView.setBackgroundColor(dialogBg);
                            // Assigns prefs and reads the stored flag in one expression, with
                            // false as the default when the key has never been written. The value
                            // is known before updateTitleButton picks the icon.
                            this.dimBackground = (this.prefs = ContextHelper.preferences).getBoolean("pref_en_tnr_tr", false);
                            this.prefs.applyPrefs();
                            // With shared prefs both adapter stores are one object. Otherwise a
                            // separate store is fetched and applied at once, before the adapter is
                            // given it.
                            if (this.useSharedPrefs) {
                                this.svgLoader = this.prefs;
                            } else {
                                this.svgLoader = AppManagerHelper.getWidgetPrefs2();
                                this.svgLoader.applyPrefs();
                            }

                            // Dereferences widgetConfig, so that field must be set before the
                            // dialog is created. The suffix is passed into the adapter together
                            // with both stores.
                            this.settingsAdapter = new SettingsBuilder2(this.getActivity(), this.prefs, this.svgLoader, this.widgetConfig.suffix);
                            // The listener and scroll view go on the adapter before any section is
                            // built, so they are already set when buildLayout runs.
                            this.settingsAdapter.listener = this.initialSettings;
                            this.settingsAdapter.scrollView = this.scrollView;
                            PrefStore prefStore = this.widgetConfig;
                            // Passed to each header-show change listener. getParentFragmentManager
                            // throws IllegalStateException if the fragment is not attached, which
                            // cannot happen while the dialog is being created.
                            androidx.fragment.app.FragmentManager fragmentManager = this.getParentFragmentManager();
                            // the kind of widget decides which option sections are offered
                            switch(prefStore.kind) {
                                // Kind 0 builds five sections in this order: items, window,
                                // header, sub groups and border. Most keys start with "gp_".
                                case 0: {
                                    this.widgetConfig.remote = this.settingsAdapter;
                                    // Each section is added to this list as soon as it is created
                                    // and is then filled with addOption. The finished list is
                                    // stored on the adapter at the end of the branch.
                                    HeaderList sections = new HeaderList();
                                    SettingItem itemsSection = new SettingItem();
                                    itemsSection.titleRes = R.string.items;
                                    itemsSection.collapsible = true;
                                    // Each collapsible section has its own collapsedKey, and each
                                    // kind uses a different prefix, so collapse states never mix
                                    // between kinds.
                                    itemsSection.collapsedKey = "gp_cn_collapsed";
                                    sections.add(itemsSection);
                                    ColorOption itemWidth = new ColorOption();
                                    itemWidth.titleRes = R.string.width;
                                    itemWidth.type = 1;
                                    // In this option and in every option in all three branches,
                                    // the same string literal is passed to getDefault and stored
                                    // in key. A change to one must be made to the other too.
                                    itemWidth.defaultValue = prefStore.getDefault("gp_cn_item_width");
                                    itemWidth.maxValue = 35;
                                    itemWidth.minValue = -15;
                                    // Numeric options with relative set use a range around zero.
                                    // This one spans from -15 to 35, a width of 50 units.
                                    itemWidth.relative = true;
                                    itemWidth.key = "gp_cn_item_width";
                                    itemWidth.refreshItems = true;
                                    itemsSection.addOption(itemWidth);
                                    ColorOption itemIconSize = new ColorOption();
                                    itemIconSize.titleRes = R.string.icon_size;
                                    itemIconSize.type = 1;
                                    itemIconSize.defaultValue = prefStore.getDefault("gp_cn_item_icon_size");
                                    itemIconSize.maxValue = 20;
                                    itemIconSize.minValue = -10;
                                    itemIconSize.relative = true;
                                    itemIconSize.key = "gp_cn_item_icon_size";
                                    itemIconSize.refreshItems = true;
                                    itemsSection.addOption(itemIconSize);
                                    ColorOption itemTitleShow = new ColorOption();
                                    itemTitleShow.titleRes = R.string.title_show;
                                    // Options of type 0 get no range. Several of them act as the
                                    // parent of the options that follow.
                                    itemTitleShow.type = 0;
                                    itemTitleShow.defaultValue = prefStore.getDefault("gp_cn_item_title_show");
                                    itemTitleShow.key = "gp_cn_item_title_show";
                                    itemTitleShow.refreshItems = true;
                                    itemsSection.addOption(itemTitleShow);
                                    ColorOption itemTitleSize = new ColorOption();
                                    itemTitleSize.titleRes = R.string.title_size;
                                    itemTitleSize.type = 1;
                                    itemTitleSize.defaultValue = prefStore.getDefault("gp_cn_item_title_size");
                                    itemTitleSize.maxValue = 10;
                                    itemTitleSize.minValue = -2.5F;
                                    // A step of 0.5 over the range -2.5 to 10 covers 12.5 units,
                                    // or 25 steps.
                                    itemTitleSize.step = 0.5F;
                                    itemTitleSize.relative = true;
                                    // The title size, title color and single-line options in this
                                    // section all name the title-show option as their parent.
                                    itemTitleSize.parent = itemTitleShow;
                                    itemTitleSize.key = "gp_cn_item_title_size";
                                    itemTitleSize.refreshItems = true;
                                    itemsSection.addOption(itemTitleSize);
                                    ColorOption itemTitleColor = new ColorOption();
                                    itemTitleColor.titleRes = R.string.title_color;
                                    itemTitleColor.type = 3;
                                    itemTitleColor.defaultValue = prefStore.getDefault("gp_cn_item_title_color");
                                    // Type 3 options store a Boolean in maxValue rather than a
                                    // number. Here it is true, while the window color option below
                                    // stores false.
                                    itemTitleColor.maxValue = true;
                                    itemTitleColor.parent = itemTitleShow;
                                    itemTitleColor.key = "gp_cn_item_title_color";
                                    itemTitleColor.refreshLayout = true;
                                    itemsSection.addOption(itemTitleColor);
                                    ColorOption itemTitleSingleLine = new ColorOption();
                                    itemTitleSingleLine.titleRes = R.string.single_line;
                                    itemTitleSingleLine.type = 0;
                                    itemTitleSingleLine.defaultValue = prefStore.getDefault("gp_cn__item_title_size");
                                    itemTitleSingleLine.parent = itemTitleShow;
                                    // This key differs from the title-size key only by a doubled
                                    // underscore, so the two options store separate values. It
                                    // must stay exactly as written to keep matching values already
                                    // saved under it.
                                    itemTitleSingleLine.key = "gp_cn__item_title_size";
                                    itemTitleSingleLine.refreshItems = true;
                                    itemsSection.addOption(itemTitleSingleLine);
                                    SettingItem windowSection = new SettingItem();
                                    windowSection.titleRes = R.string.window;
                                    windowSection.collapsible = true;
                                    windowSection.collapsedKey = "gp_w_collapsed";
                                    sections.add(windowSection);
                                    ColorOption windowBkg = new ColorOption();
                                    windowBkg.titleRes = R.string.color;
                                    windowBkg.type = 3;
                                    windowBkg.defaultValue = prefStore.getDefault("gp_w_bkg");
                                    windowBkg.maxValue = false;
                                    windowBkg.key = "gp_w_bkg";
                                    windowBkg.refreshLayout = true;
                                    windowSection.addOption(windowBkg);
                                    ColorOption windowAlpha = new ColorOption();
                                    windowAlpha.titleRes = R.string.transparency;
                                    windowAlpha.type = 1;
                                    // This key has no "gp_" prefix. The range sets only a maximum
                                    // of 100; minValue is left at whatever ColorOption starts
                                    // with.
                                    windowAlpha.defaultValue = prefStore.getDefault("pref_act_group_transp");
                                    windowAlpha.maxValue = 100;
                                    windowAlpha.key = "pref_act_group_transp";
                                    windowAlpha.refreshLayout = true;
                                    windowSection.addOption(windowAlpha);
                                    SettingItem headerSection = new SettingItem();
                                    headerSection.titleRes = R.string.header;
                                    headerSection.collapsible = true;
                                    headerSection.collapsedKey = "gp_h_collapsed";
                                    sections.add(headerSection);
                                    ColorOption headerShow = new ColorOption();
                                    headerShow.titleRes = R.string.show;
                                    headerShow.type = 0;
                                    // The doubled underscore in this key is part of the stored
                                    // name. The same literal is passed to getDefault just below.
                                    headerShow.key = "gp_h__show";
                                    headerShow.defaultValue = prefStore.getDefault("gp_h__show");
                                    // This option is the only one in its section with no refresh
                                    // flag set to true. Changes to it go to the TabInfo listener,
                                    // which gets the store, the fragment manager and 0 for this
                                    // kind.
                                    headerShow.usesChangeListener = true;
                                    headerShow.refreshLayout = false;
                                    headerShow.changeListener = new TabInfo(prefStore, fragmentManager, 0);
                                    headerSection.addOption(headerShow);
                                    ColorOption headerHeight = new ColorOption();
                                    headerHeight.titleRes = R.string.height;
                                    headerHeight.type = 1;
                                    headerHeight.defaultValue = prefStore.getDefault("gp_h_height");
                                    headerHeight.maxValue = 30;
                                    headerHeight.minValue = -15;
                                    headerHeight.relative = true;
                                    headerHeight.key = "gp_h_height";
                                    headerHeight.refreshItems = true;
                                    // Each of the eight header options after "show" names
                                    // headerShow as parent, including icon size and icon color,
                                    // which do not depend on the show-icon option.
                                    headerHeight.parent = headerShow;
                                    headerSection.addOption(headerHeight);
                                    ColorOption headerBackground = new ColorOption();
                                    headerBackground.titleRes = R.string.background_color;
                                    headerBackground.type = 3;
                                    headerBackground.defaultValue = prefStore.getDefault("gp_h_color");
                                    headerBackground.maxValue = true;
                                    headerBackground.key = "gp_h_color";
                                    headerBackground.refreshLayout = true;
                                    headerBackground.parent = headerShow;
                                    headerSection.addOption(headerBackground);
                                    ColorOption headerIconShow = new ColorOption();
                                    headerIconShow.titleRes = R.string.show_icon;
                                    headerIconShow.type = 0;
                                    headerIconShow.defaultValue = prefStore.getDefault("gp_h_icon_show");
                                    headerIconShow.key = "gp_h_icon_show";
                                    headerIconShow.refreshItems = true;
                                    headerIconShow.parent = headerShow;
                                    headerSection.addOption(headerIconShow);
                                    ColorOption headerIconSize = new ColorOption();
                                    headerIconSize.titleRes = R.string.icon_size;
                                    headerIconSize.type = 1;
                                    headerIconSize.defaultValue = prefStore.getDefault("gp_h_icon_size");
                                    headerIconSize.maxValue = 20;
                                    headerIconSize.minValue = -10;
                                    headerIconSize.relative = true;
                                    headerIconSize.key = "gp_h_icon_size";
                                    headerIconSize.refreshItems = true;
                                    headerIconSize.parent = headerShow;
                                    headerSection.addOption(headerIconSize);
                                    ColorOption headerIconColor = new ColorOption();
                                    headerIconColor.titleRes = R.string.icon_color;
                                    headerIconColor.type = 3;
                                    headerIconColor.defaultValue = prefStore.getDefault("gp_h_icon_color");
                                    headerIconColor.maxValue = true;
                                    headerIconColor.key = "gp_h_icon_color";
                                    headerIconColor.refreshLayout = true;
                                    headerIconColor.parent = headerShow;
                                    headerSection.addOption(headerIconColor);
                                    ColorOption headerTitleSize = new ColorOption();
                                    headerTitleSize.titleRes = R.string.title_size;
                                    headerTitleSize.type = 1;
                                    headerTitleSize.defaultValue = prefStore.getDefault("gp_h_title_size");
                                    headerTitleSize.maxValue = 20;
                                    headerTitleSize.minValue = -5.0F;
                                    // The range from -5 to 20 in steps of 0.5 gives 50 steps. This
                                    // is twice as many as the item title size, which spans only
                                    // 12.5 units.
                                    headerTitleSize.step = 0.5F;
                                    headerTitleSize.relative = true;
                                    headerTitleSize.key = "gp_h_title_size";
                                    headerTitleSize.refreshItems = true;
                                    headerTitleSize.parent = headerShow;
                                    headerSection.addOption(headerTitleSize);
                                    ColorOption headerTitleColor = new ColorOption();
                                    headerTitleColor.titleRes = R.string.title_color;
                                    headerTitleColor.type = 3;
                                    headerTitleColor.defaultValue = prefStore.getDefault("gp_h_title_color");
                                    headerTitleColor.maxValue = true;
                                    headerTitleColor.key = "gp_h_title_color";
                                    headerTitleColor.refreshLayout = true;
                                    headerTitleColor.parent = headerShow;
                                    headerSection.addOption(headerTitleColor);
                                    ColorOption headerTitleCounter = new ColorOption();
                                    headerTitleCounter.titleRes = R.string.show_counter;
                                    headerTitleCounter.type = 0;
                                    headerTitleCounter.defaultValue = prefStore.getDefault("gp_h_title_counter");
                                    headerTitleCounter.key = "gp_h_title_counter";
                                    headerTitleCounter.refreshItems = true;
                                    headerTitleCounter.parent = headerShow;
                                    headerSection.addOption(headerTitleCounter);
                                    SettingItem subGroupSection = new SettingItem();
                                    subGroupSection.titleRes = R.string.sub_groups;
                                    subGroupSection.collapsible = true;
                                    // Unlike the header, this section has no show toggle in this
                                    // kind, so its three options have no parent.
                                    subGroupSection.collapsedKey = "gp_sg_collapsed";
                                    sections.add(subGroupSection);
                                    ColorOption subGroupHeight = new ColorOption();
                                    subGroupHeight.titleRes = R.string.height;
                                    subGroupHeight.type = 1;
                                    subGroupHeight.defaultValue = prefStore.getDefault("gp_sg_height");
                                    subGroupHeight.maxValue = 30;
                                    subGroupHeight.minValue = -15;
                                    subGroupHeight.relative = true;
                                    subGroupHeight.key = "gp_sg_height";
                                    subGroupHeight.refreshItems = true;
                                    subGroupSection.addOption(subGroupHeight);
                                    ColorOption subGroupTitleColor = new ColorOption();
                                    subGroupTitleColor.titleRes = R.string.title_color;
                                    subGroupTitleColor.type = 3;
                                    subGroupTitleColor.defaultValue = prefStore.getDefault("gp_sg_title_color");
                                    subGroupTitleColor.maxValue = true;
                                    subGroupTitleColor.key = "gp_sg_title_color";
                                    subGroupTitleColor.refreshLayout = true;
                                    subGroupSection.addOption(subGroupTitleColor);
                                    ColorOption subGroupCounter = new ColorOption();
                                    subGroupCounter.titleRes = R.string.show_counter;
                                    subGroupCounter.type = 0;
                                    subGroupCounter.defaultValue = prefStore.getDefault("gp_sg_counter");
                                    subGroupCounter.key = "gp_sg_counter";
                                    subGroupCounter.refreshItems = true;
                                    subGroupSection.addOption(subGroupCounter);
                                    SettingItem borderSection = new SettingItem();
                                    borderSection.titleRes = R.string.border;
                                    borderSection.collapsible = true;
                                    borderSection.collapsedKey = "gp_b_collapsed";
                                    sections.add(borderSection);
                                    ColorOption borderWidth = new ColorOption();
                                    borderWidth.titleRes = R.string.border_width;
                                    borderWidth.type = 1;
                                    borderWidth.defaultValue = prefStore.getDefault("gp_b_width");
                                    // Border width sets only a maximum of 5 and no minValue,
                                    // unlike the relative size options.
                                    borderWidth.maxValue = 5;
                                    borderWidth.key = "gp_b_width";
                                    borderWidth.refreshItems = true;
                                    borderSection.addOption(borderWidth);
                                    ColorOption borderColor = new ColorOption();
                                    borderColor.titleRes = R.string.border_color;
                                    borderColor.type = 3;
                                    borderColor.defaultValue = prefStore.getDefault("gp_b_color");
                                    borderColor.maxValue = true;
                                    borderColor.key = "gp_b_color";
                                    borderColor.refreshLayout = true;
                                    borderSection.addOption(borderColor);
                                    // remote is the adapter assigned at the top of this branch, so
                                    // this sets the sections on settingsAdapter. It happens before
                                    // updateTitleButton and buildLayout run.
                                    this.widgetConfig.remote.sections = sections;
                                    break;
                                }
                                // Kind 1 builds two sections, items and grouping. A few options
                                // use "pref_" keys in place of the "mp_" prefix.
                                case 1: {
                                    this.widgetConfig.remote = this.settingsAdapter;
                                    String pagePref_all = ContextHelper.instance.application.getString(R.string.all_pages);
                                    // Both labels are set on the same adapter, once through
                                    // settingsAdapter and once through widgetConfig.remote. They
                                    // are resolved from the application's resources, not the
                                    // activity's.
                                    this.settingsAdapter.allLabel = pagePref_all;
                                    String pagePref_this = ContextHelper.instance.application.getString(R.string.this_page);
                                    this.widgetConfig.remote.currentLabel = pagePref_this;
                                    HeaderList sections = new HeaderList();
                                    String[] modeTitles = new String[3];
                                    Resources res = ContextHelper.instance.application.getResources();
                                    SettingItem itemsSection = new SettingItem();
                                    itemsSection.titleRes = R.string.items;
                                    itemsSection.collapsible = true;
                                    itemsSection.collapsedKey = "mp_i_collapsed";
                                    sections.add(itemsSection);
                                    ColorOption itemView = new ColorOption();
                                    itemView.titleRes = R.string.item_view;
                                    // The type 2 option takes three parallel arrays of equal
                                    // length in maxValue, minValue and step. Index i of each array
                                    // describes one choice: for example, index 1 pairs the tiles
                                    // title with tiles.svg and the value 2. Any new choice must be
                                    // added to all three arrays.
                                    itemView.type = 2;
                                    modeTitles[0] = res.getString(R.string.icons);
                                    modeTitles[1] = res.getString(R.string.tiles);
                                    modeTitles[2] = res.getString(R.string.list);
                                    String[] modeOptions = {"//svg/icons/icons.svg", "//svg/icons/tiles.svg", "//svg/icons/list.svg"};
                                    Integer[] modeValues = {1, 2, 3};
                                    itemView.maxValue = modeTitles;
                                    itemView.minValue = modeOptions;
                                    itemView.step = modeValues;
                                    itemView.defaultValue = prefStore.getDefault("mp_i_item_view");
                                    itemView.key = "mp_i_item_view";
                                    itemView.refreshLayout = true;
                                    itemsSection.addOption(itemView);
                                    ColorOption itemWidth = new ColorOption();
                                    itemWidth.titleRes = R.string.width;
                                    itemWidth.type = 1;
                                    itemWidth.defaultValue = prefStore.getDefault("mp_i_item_width");
                                    itemWidth.maxValue = 35;
                                    itemWidth.minValue = -15;
                                    itemWidth.relative = true;
                                    itemWidth.key = "mp_i_item_width";
                                    itemWidth.refreshItems = true;
                                    itemWidth.parent = itemView;
                                    // The chained assignment stores one array in both
                                    // itemWidth.parentValues and the local variable, so
                                    // itemTitleSingleLine below shares the very same array
                                    // instance.
                                    Integer[] itemViewModes = itemWidth.parentValues = new Integer[]{0, 1};
                                    // parentValuesRequired is set to true on both options that
                                    // carry parentValues, and on no other option in this branch.
                                    itemWidth.parentValuesRequired = true;
                                    itemsSection.addOption(itemWidth);
                                    ColorOption itemIconSize = new ColorOption();
                                    itemIconSize.titleRes = R.string.icon_size;
                                    itemIconSize.type = 1;
                                    // This key is shared without the "mp_" prefix, and its range
                                    // of -10 to 20 matches the item icon size in kind 0.
                                    itemIconSize.defaultValue = prefStore.getDefault("pref_icon_size_delta");
                                    itemIconSize.maxValue = 20;
                                    itemIconSize.minValue = -10;
                                    itemIconSize.relative = true;
                                    itemIconSize.key = "pref_icon_size_delta";
                                    itemIconSize.refreshItems = true;
                                    itemsSection.addOption(itemIconSize);
                                    ColorOption itemTitle = new ColorOption();
                                    itemTitle.titleRes = R.string.title_size;
                                    itemTitle.type = 1;
                                    itemTitle.defaultValue = prefStore.getDefault("mp_i_item_title_size");
                                    itemTitle.maxValue = 10;
                                    itemTitle.minValue = -2.5F;
                                    itemTitle.step = 0.5F;
                                    itemTitle.relative = true;
                                    itemTitle.key = "mp_i_item_title_size";
                                    itemTitle.refreshItems = true;
                                    itemsSection.addOption(itemTitle);
                                    ColorOption itemTitleSingleLine = new ColorOption();
                                    itemTitleSingleLine.titleRes = R.string.single_line;
                                    itemTitleSingleLine.type = 0;
                                    itemTitleSingleLine.defaultValue = prefStore.getDefault("mp_i_item_title_sl");
                                    itemTitleSingleLine.key = "mp_i_item_title_sl";
                                    itemTitleSingleLine.refreshItems = true;
                                    itemTitleSingleLine.parent = itemView;
                                    itemTitleSingleLine.parentValues = itemViewModes;
                                    itemTitleSingleLine.parentValuesRequired = true;
                                    itemsSection.addOption(itemTitleSingleLine);
                                    SettingItem groupingSection = new SettingItem();
                                    groupingSection.titleRes = R.string.grouping;
                                    groupingSection.collapsible = true;
                                    groupingSection.collapsedKey = "mp_g_collapsed";
                                    // The section's enabledKey is the same string as the key of
                                    // its first option, groupEnable, so the section and that
                                    // toggle refer to one stored value.
                                    groupingSection.enabledKey = "mp_g_enabled";
                                    sections.add(groupingSection);
                                    ColorOption groupEnable = new ColorOption();
                                    groupEnable.titleRes = R.string.enable;
                                    groupEnable.type = 0;
                                    groupEnable.defaultValue = prefStore.getDefault("mp_g_enabled");
                                    groupEnable.key = "mp_g_enabled";
                                    groupEnable.refreshLayout = true;
                                    groupingSection.addOption(groupEnable);
                                    ColorOption groupHideEmpty = new ColorOption();
                                    groupHideEmpty.titleRes = R.string.view_hide_empty_groups;
                                    groupHideEmpty.type = 0;
                                    groupHideEmpty.defaultValue = prefStore.getDefault("mp_g_hide_empty_gr");
                                    groupHideEmpty.key = "mp_g_hide_empty_gr";
                                    groupHideEmpty.refreshLayout = true;
                                    groupingSection.addOption(groupHideEmpty);
                                    ColorOption groupSize = new ColorOption();
                                    groupSize.titleRes = R.string.settings_group_size;
                                    groupSize.type = 1;
                                    groupSize.defaultValue = prefStore.getDefault("pref_group_size");
                                    groupSize.maxValue = 10;
                                    groupSize.minValue = -5;
                                    groupSize.relative = true;
                                    groupSize.key = "pref_group_size";
                                    groupSize.refreshItems = true;
                                    // groupSize and groupShowIcon depend on groupEnable, while
                                    // groupHideEmpty has no parent and stays independent of it.
                                    groupSize.parent = groupEnable;
                                    groupingSection.addOption(groupSize);
                                    ColorOption groupShowIcon = new ColorOption();
                                    groupShowIcon.titleRes = R.string.view_show_group_icon;
                                    groupShowIcon.type = 0;
                                    groupShowIcon.defaultValue = prefStore.getDefault("pref_show_group_icon");
                                    groupShowIcon.key = "pref_show_group_icon";
                                    groupShowIcon.refreshItems = true;
                                    groupShowIcon.parent = groupEnable;
                                    groupingSection.addOption(groupShowIcon);
                                    this.widgetConfig.remote.sections = sections;
                                    break;
                                }
                                // Covers every kind other than 0 and 1, negative values included.
                                // It builds five sections, items, window, header, sub groups and
                                // border, with keys starting "w_".
                                default: {
                                    this.widgetConfig.remote = this.settingsAdapter;
                                    HeaderList sections = new HeaderList();
                                    SettingItem itemsSection = new SettingItem();
                                    itemsSection.titleRes = R.string.items;
                                    itemsSection.collapsible = true;
                                    itemsSection.collapsedKey = "w_items_collapsed";
                                    sections.add(itemsSection);
                                    ColorOption itemWidth = new ColorOption();
                                    itemWidth.titleRes = R.string.width;
                                    itemWidth.type = 1;
                                    itemWidth.defaultValue = prefStore.getDefault("w_items_width");
                                    itemWidth.maxValue = 10;
                                    // The width range here is -5 to 10, narrower than the -15 to
                                    // 35 used in kind 0. Width and height in this branch set
                                    // refreshLayout where kind 0 sets refreshItems.
                                    itemWidth.minValue = -5;
                                    itemWidth.relative = true;
                                    itemWidth.key = "w_items_width";
                                    itemWidth.refreshLayout = true;
                                    itemsSection.addOption(itemWidth);
                                    ColorOption itemHeight = new ColorOption();
                                    itemHeight.titleRes = R.string.height;
                                    itemHeight.type = 1;
                                    itemHeight.defaultValue = prefStore.getDefault("w_items_height");
                                    itemHeight.maxValue = 20;
                                    itemHeight.minValue = -15;
                                    itemHeight.relative = true;
                                    itemHeight.key = "w_items_height";
                                    itemHeight.refreshLayout = true;
                                    itemsSection.addOption(itemHeight);
                                    ColorOption itemTitleShow = new ColorOption();
                                    itemTitleShow.titleRes = R.string.title_show;
                                    itemTitleShow.type = 0;
                                    itemTitleShow.defaultValue = prefStore.getDefault("w_items_title_show");
                                    itemTitleShow.key = "w_items_title_show";
                                    itemTitleShow.refreshLayout = true;
                                    itemsSection.addOption(itemTitleShow);
                                    ColorOption itemTitleSize = new ColorOption();
                                    itemTitleSize.titleRes = R.string.title_size;
                                    itemTitleSize.type = 1;
                                    itemTitleSize.defaultValue = prefStore.getDefault("w_items_title_size");
                                    itemTitleSize.maxValue = 10;
                                    itemTitleSize.minValue = -2.5F;
                                    itemTitleSize.step = 0.5F;
                                    itemTitleSize.relative = true;
                                    itemTitleSize.parent = itemTitleShow;
                                    itemTitleSize.key = "w_items_title_size";
                                    itemTitleSize.refreshItems = true;
                                    itemsSection.addOption(itemTitleSize);
                                    ColorOption itemTitleColor = new ColorOption();
                                    itemTitleColor.titleRes = R.string.title_color;
                                    itemTitleColor.type = 3;
                                    itemTitleColor.defaultValue = prefStore.getDefault("w_items_title_color");
                                    itemTitleColor.maxValue = true;
                                    itemTitleColor.parent = itemTitleShow;
                                    itemTitleColor.key = "w_items_title_color";
                                    itemTitleColor.refreshLayout = true;
                                    itemsSection.addOption(itemTitleColor);
                                    ColorOption itemTitleSingleLine = new ColorOption();
                                    itemTitleSingleLine.titleRes = R.string.single_line;
                                    itemTitleSingleLine.type = 0;
                                    itemTitleSingleLine.defaultValue = prefStore.getDefault("w_items_title_single_line");
                                    itemTitleSingleLine.parent = itemTitleShow;
                                    itemTitleSingleLine.key = "w_items_title_single_line";
                                    itemTitleSingleLine.refreshItems = true;
                                    itemsSection.addOption(itemTitleSingleLine);
                                    SettingItem windowSection = new SettingItem();
                                    windowSection.titleRes = R.string.window;
                                    windowSection.collapsible = true;
                                    windowSection.collapsedKey = "w_w_collapsed";
                                    sections.add(windowSection);
                                    ColorOption windowBkg = new ColorOption();
                                    windowBkg.titleRes = R.string.color;
                                    windowBkg.type = 3;
                                    windowBkg.defaultValue = prefStore.getDefault("w_w_bkg");
                                    windowBkg.maxValue = false;
                                    windowBkg.key = "w_w_bkg";
                                    windowBkg.refreshLayout = true;
                                    windowSection.addOption(windowBkg);
                                    ColorOption windowAlpha = new ColorOption();
                                    windowAlpha.titleRes = R.string.transparency;
                                    windowAlpha.type = 1;
                                    windowAlpha.defaultValue = prefStore.getDefault("w_w_bkg_alpha");
                                    windowAlpha.maxValue = 100;
                                    windowAlpha.key = "w_w_bkg_alpha";
                                    windowAlpha.refreshLayout = true;
                                    windowSection.addOption(windowAlpha);
                                    SettingItem headerSection = new SettingItem();
                                    headerSection.titleRes = R.string.header;
                                    headerSection.collapsible = true;
                                    headerSection.collapsedKey = "w_h_collapsed";
                                    sections.add(headerSection);
                                    ColorOption headerShow = new ColorOption();
                                    headerShow.titleRes = R.string.show;
                                    headerShow.type = 0;
                                    headerShow.key = "w_h_show";
                                    headerShow.defaultValue = prefStore.getDefault("w_h_show");
                                    headerShow.usesChangeListener = true;
                                    headerShow.refreshLayout = false;
                                    // Same wiring as the header toggle in kind 0, but TabInfo
                                    // receives 1 instead of 0.
                                    headerShow.changeListener = new TabInfo(prefStore, fragmentManager, 1);
                                    headerSection.addOption(headerShow);
                                    ColorOption headerHeight = new ColorOption();
                                    headerHeight.titleRes = R.string.height;
                                    headerHeight.type = 1;
                                    headerHeight.defaultValue = prefStore.getDefault("w_h_height");
                                    headerHeight.maxValue = 20;
                                    // The header height here spans -5 to 20, compared with -15 to
                                    // 30 in kind 0.
                                    headerHeight.minValue = -5;
                                    headerHeight.relative = true;
                                    headerHeight.key = "w_h_height";
                                    headerHeight.refreshItems = true;
                                    headerHeight.parent = headerShow;
                                    headerSection.addOption(headerHeight);
                                    ColorOption headerTitleSize = new ColorOption();
                                    headerTitleSize.titleRes = R.string.title_size;
                                    headerTitleSize.type = 1;
                                    headerTitleSize.defaultValue = prefStore.getDefault("w_h_title_size");
                                    headerTitleSize.maxValue = 20;
                                    headerTitleSize.minValue = -10;
                                    // No step is set here, unlike the 0.5 step on the header title
                                    // size in kind 0. The range runs from -10 to 20.
                                    headerTitleSize.relative = true;
                                    headerTitleSize.key = "w_h_title_size";
                                    headerTitleSize.refreshItems = true;
                                    headerTitleSize.parent = headerShow;
                                    headerSection.addOption(headerTitleSize);
                                    ColorOption headerTitleColor = new ColorOption();
                                    headerTitleColor.titleRes = R.string.title_color;
                                    headerTitleColor.type = 3;
                                    headerTitleColor.defaultValue = prefStore.getDefault("w_h_title_color");
                                    headerTitleColor.maxValue = true;
                                    headerTitleColor.key = "w_h_title_color";
                                    headerTitleColor.refreshLayout = true;
                                    headerTitleColor.parent = headerShow;
                                    headerSection.addOption(headerTitleColor);
                                    ColorOption headerTitleCounter = new ColorOption();
                                    headerTitleCounter.titleRes = R.string.show_counter;
                                    headerTitleCounter.type = 0;
                                    headerTitleCounter.defaultValue = prefStore.getDefault("w_h_title_counter");
                                    headerTitleCounter.key = "w_h_title_counter";
                                    headerTitleCounter.refreshItems = true;
                                    headerTitleCounter.parent = headerShow;
                                    headerSection.addOption(headerTitleCounter);
                                    SettingItem subGroupSection = new SettingItem();
                                    subGroupSection.titleRes = R.string.sub_groups;
                                    subGroupSection.collapsible = true;
                                    subGroupSection.collapsedKey = "w_sg_collapsed";
                                    sections.add(subGroupSection);
                                    ColorOption subGroupShow = new ColorOption();
                                    subGroupShow.titleRes = R.string.show;
                                    subGroupShow.type = 0;
                                    subGroupShow.defaultValue = prefStore.getDefault("w_sg_show");
                                    subGroupShow.key = "w_sg_show";
                                    subGroupShow.refreshLayout = true;
                                    // Four options name subGroupShow directly as parent: width,
                                    // height, title show and icon show. The title size, title
                                    // color and icon color options depend on it only through a
                                    // second level.
                                    subGroupSection.addOption(subGroupShow);
                                    ColorOption subGroupWidth = new ColorOption();
                                    subGroupWidth.titleRes = R.string.width;
                                    subGroupWidth.type = 1;
                                    subGroupWidth.defaultValue = prefStore.getDefault("w_sg_width");
                                    subGroupWidth.maxValue = 10;
                                    subGroupWidth.minValue = -5;
                                    subGroupWidth.relative = true;
                                    subGroupWidth.key = "w_sg_width";
                                    subGroupWidth.refreshItems = true;
                                    subGroupWidth.parent = subGroupShow;
                                    subGroupSection.addOption(subGroupWidth);
                                    ColorOption subGroupHeight = new ColorOption();
                                    subGroupHeight.titleRes = R.string.height;
                                    subGroupHeight.type = 1;
                                    subGroupHeight.defaultValue = prefStore.getDefault("w_sg_height");
                                    subGroupHeight.maxValue = 20;
                                    subGroupHeight.minValue = -10;
                                    subGroupHeight.relative = true;
                                    subGroupHeight.key = "w_sg_height";
                                    subGroupHeight.refreshItems = true;
                                    subGroupHeight.parent = subGroupShow;
                                    subGroupSection.addOption(subGroupHeight);
                                    ColorOption subGroupTitleShow = new ColorOption();
                                    subGroupTitleShow.titleRes = R.string.title_show;
                                    subGroupTitleShow.type = 0;
                                    subGroupTitleShow.defaultValue = prefStore.getDefault("w_sg_title_show");
                                    subGroupTitleShow.key = "w_sg_title_show";
                                    subGroupTitleShow.refreshItems = true;
                                    subGroupTitleShow.parent = subGroupShow;
                                    subGroupSection.addOption(subGroupTitleShow);
                                    ColorOption subGroupTitleSize = new ColorOption();
                                    subGroupTitleSize.titleRes = R.string.title_size;
                                    subGroupTitleSize.type = 1;
                                    subGroupTitleSize.defaultValue = prefStore.getDefault("w_sg_title_size");
                                    subGroupTitleSize.maxValue = 10;
                                    subGroupTitleSize.minValue = -2.5F;
                                    subGroupTitleSize.step = 0.5F;
                                    subGroupTitleSize.relative = true;
                                    subGroupTitleSize.key = "w_sg_title_size";
                                    subGroupTitleSize.refreshItems = true;
                                    // A two-level chain: title size depends on subGroupTitleShow,
                                    // which in turn depends on subGroupShow.
                                    subGroupTitleSize.parent = subGroupTitleShow;
                                    subGroupSection.addOption(subGroupTitleSize);
                                    ColorOption subGroupTitleColor = new ColorOption();
                                    subGroupTitleColor.titleRes = R.string.title_color;
                                    subGroupTitleColor.type = 3;
                                    subGroupTitleColor.defaultValue = prefStore.getDefault("w_sg_title_color");
                                    subGroupTitleColor.maxValue = true;
                                    subGroupTitleColor.key = "w_sg_title_color";
                                    subGroupTitleColor.refreshLayout = true;
                                    subGroupTitleColor.parent = subGroupTitleShow;
                                    subGroupSection.addOption(subGroupTitleColor);
                                    ColorOption subGroupIconShow = new ColorOption();
                                    subGroupIconShow.titleRes = R.string.show_icon;
                                    subGroupIconShow.type = 0;
                                    subGroupIconShow.defaultValue = prefStore.getDefault("w_sg_icon_show");
                                    subGroupIconShow.key = "w_sg_icon_show";
                                    subGroupIconShow.refreshItems = true;
                                    subGroupIconShow.parent = subGroupShow;
                                    subGroupSection.addOption(subGroupIconShow);
                                    ColorOption subGroupIconColor = new ColorOption();
                                    subGroupIconColor.titleRes = R.string.icon_color;
                                    subGroupIconColor.type = 3;
                                    subGroupIconColor.defaultValue = prefStore.getDefault("w_sg_icon_color");
                                    subGroupIconColor.maxValue = true;
                                    subGroupIconColor.key = "w_sg_icon_color";
                                    // Icon color depends on the show-icon option, not directly on
                                    // subGroupShow.
                                    subGroupIconColor.parent = subGroupIconShow;
                                    subGroupIconColor.refreshLayout = true;
                                    subGroupSection.addOption(subGroupIconColor);
                                    SettingItem borderSection = new SettingItem();
                                    borderSection.titleRes = R.string.border;
                                    borderSection.collapsible = true;
                                    borderSection.collapsedKey = "w_b_collapsed";
                                    sections.add(borderSection);
                                    ColorOption borderWidth = new ColorOption();
                                    borderWidth.titleRes = R.string.border_width;
                                    borderWidth.type = 1;
                                    borderWidth.defaultValue = prefStore.getDefault("w_b_width");
                                    borderWidth.maxValue = 5;
                                    borderWidth.key = "w_b_width";
                                    // Border width in this branch sets refreshLayout, where kind 0
                                    // sets refreshItems.
                                    borderWidth.refreshLayout = true;
                                    borderSection.addOption(borderWidth);
                                    ColorOption borderColor = new ColorOption();
                                    borderColor.titleRes = R.string.border_color;
                                    borderColor.type = 3;
                                    borderColor.defaultValue = prefStore.getDefault("w_b_color");
                                    borderColor.maxValue = true;
                                    borderColor.key = "w_b_color";
                                    borderColor.refreshLayout = true;
                                    borderSection.addOption(borderColor);
                                    // Stores the list on the adapter, the same step that closes
                                    // the other two branches, so every kind leaves its sections on
                                    // settingsAdapter.
                                    this.widgetConfig.remote.sections = sections;
                                    break;
                                }
                            }

                            // If no dialog is held yet, updateTitleButton only sets the button
                            // icon, and onStart() applies the matching alpha later.
                            this.updateTitleButton();
                            // A license is needed only when the dialog is restricted, so the check
                            // has an effect only when restricted is true.
                            boolean isLicensed = LicenseManager.getInstance().isLicensed();
                            if (this.restricted && !isLicensed) {
                                // readOnly is set before buildLayout is called further down.
                                // setVisibility(0) is View.VISIBLE, which reveals the message row
                                // holding the two joined restriction strings.
                                this.settingsAdapter.readOnly = true;
                                messageTextView.setText(this.getString(R.string.free_restriction_feature) + "\n" + this.getString(R.string.common_free_restriction));
                                messageLayout.setVisibility(0);
                                // DialogButtonListener receives this fragment and 0 here, and 1
                                // for the OK button, so one listener class serves both buttons.
                                builder.setPositiveButton(R.string.buy_now, new DialogButtonListener(this, 0));
                            } else {
                                builder.setPositiveButton(android.R.string.ok, new DialogButtonListener(this, 1));
                            }

                            // The cancel button is given a null listener, so it runs no code of
                            // its own here.
                            builder.setNegativeButton(R.string.cancel, null);
                            // buildLayout runs only after the listener, scroll view, sections and
                            // readOnly flag are all set on the adapter. Its result goes into the
                            // container inside the scroll view.
                            contentContainer.addView(this.settingsAdapter.buildLayout());
                            // The scroll view is the root of the content layout, so the container
                            // filled above is shown inside it.
                            builder.setView(this.scrollView);
                            this.setCancelable(true);
                            // Creating the dialog here does not yet make getDialog() return it.
                            // This is why updateTitleButton above changed only the icon.
                            Dialog widgetDialog = builder.create();
                            return widgetDialog;
                        }
                    }
                }

                // Reached when content_container, lMessage or tvMessage is absent. viewId names
                // the first of these that was not found.
                MultiTypeHandler.throwNullPointer("Missing required view with ID: ".concat(widgetContent.getResources().getResourceName(viewId)));
                return null;
            }
        }

        // Reached when the title or title button is absent from the title layout, with viewId
        // naming the one that was not found.
        MultiTypeHandler.throwNullPointer("Missing required view with ID: ".concat(titleLayout.getResources().getResourceName(viewId)));
        return null;
    }

    /**
     * Sizes the dialog for the current orientation. It reads this.activity and the held dialog, so
     * onCreateDialog must have run first and a dialog must be held. onStart() calls it only when one is.
     */
    public final void updateWindowSize() {
        // only lay the window out again when the orientation differs from the one last handled
        if (this.wasLandscape == null || RuntimeData.mIsLandscape == this.wasLandscape) {
            // Stores the negation of the orientation. Example: the first call in portrait finds
            // null, runs, and stores true. A later portrait call compares false with true and
            // skips. After rotating to landscape, true equals true, so it runs again and stores
            // false.
            this.wasLandscape = !RuntimeData.mIsLandscape;
            // The dialog is used only to set gravity. The size changes act on scrollView.
            Dialog dialog = this.getDialog();
            Rect screenRect = new Rect();
            // getWindowVisibleDisplayFrame fills the rectangle with the part of the activity
            // window not covered by system decorations. The width and height below come from this
            // rectangle.
            this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(screenRect);
            if (RuntimeData.mIsLandscape) {
                if (this.gravityEnabled) {
                    // 8388613 is Gravity.END, which pins the window to the end side in landscape.
                    dialog.getWindow().setGravity(8388613);
                }

                // The max height is set to 0 in landscape, while portrait sets a real pixel cap
                // below.
                this.scrollView.maxHeight = 0;
                int screenWidth = screenRect.width();
                int dialogWidth;
                // Wide frames get half their width and narrower ones three quarters. For example,
                // 1920 px gives 960, 900 px gives 675, and exactly 1000 px gives 750. The result
                // jumps down at 1001 px, which gives 500.
                if (screenWidth > 1000) {
                    dialogWidth = (int)((double)screenWidth * 0.5D);
                } else {
                    dialogWidth = (int)((double)screenWidth * 0.75D);
                }

                this.scrollView.setMinimumWidth(dialogWidth);
            } else {
                if (this.gravityEnabled) {
                    // 80 is Gravity.BOTTOM, which pins the window to the bottom edge in portrait.
                    dialog.getWindow().setGravity(80);
                }

                // The scroll view is capped at half the visible height, truncated to whole pixels.
                // For example, a 1801 px frame gives 900.
                this.scrollView.maxHeight = (int)((float)screenRect.height() * 0.5F);
                // Clears the minimum width from landscape, so rotating back does not keep a wide
                // dialog.
                this.scrollView.setMinimumWidth(0);
            }

        }
    }

    /**
     * Syncs the title button icon and the panel alpha with dimBackground. The icon is always
     * updated, and the alpha only when a dialog is held. Calling it after flipping dimBackground
     * keeps both views matched with the flag.
     */
    public final void updateTitleButton() {
        // getDimension returns pixels as a float; the cast truncates it, so 36.75 becomes 36.
        int iconSize = (int)this.getResources().getDimension(R.dimen.Common_Icon_Size);
        int tintColor = ThemeAttrs.resolveColor(R.attr.common_gui_checkbox_checked_color);
        if (this.dimBackground) {
            // The two calls differ only in the svg path. Both tint the icon with the
            // checkbox-checked color at the common icon size into titleButton.
            AppHelper2.bitmapKeyHelper.createIconTarget("//svg/icons/untransparent.svg", iconSize, tintColor, true, this.titleButton, 0, null, true, false);
        } else {
            AppHelper2.bitmapKeyHelper.createIconTarget("//svg/icons/transparent.svg", iconSize, tintColor, true, this.titleButton, 0, null, true, false);
        }

        Dialog dialog;
        // During onCreateDialog there is no dialog yet, so this block is skipped, and onStart
        // applies the alpha later instead.
        if ((dialog = this.getDialog()) != null) {
            if (this.dimBackground) {
                try {
                    dialog.findViewById(R.id.parentPanel).setAlpha(0.6F);
                } catch (Exception ignored) {
                }
            } else {
                try {
                    // Setting the alpha back to 1.0 undoes the 0.6 set elsewhere, so turning the
                    // flag off restores a fully opaque panel.
                    dialog.findViewById(R.id.parentPanel).setAlpha(1.0F);
                } catch (Exception ignored) {
                }
            }
        }

    }

    /**
     * Relies on prefs and svgLoader set in onCreateDialog. A dismiss before the dialog was created
     * would throw NullPointerException on the first line.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Saves the see-through choice under the same key onCreateDialog reads, then applies both stores
        // before super.onDismiss. The listener is told afterwards, with the changed flag.
        this.prefs.putBoolean("pref_en_tnr_tr", this.dimBackground);
        this.prefs.applyPrefs();
        // When useSharedPrefs is true this is the same object as prefs, so that store is applied
        // twice. Otherwise it applies the separate widget store.
        this.svgLoader.applyPrefs();
        super.onDismiss(dialog);
        // The listener is called only after super.onDismiss has returned and both stores have been
        // applied.
        if (this.listener != null) {
            this.listener.onDialogClosed(this.changed);
        }
    }
}
