/*
 * Builds the shortcut configuration screen: a preview of the icon and title beside (landscape) or
 * above (portrait) a scrolling settings panel. onCreateView finds the views, restores the three
 * permission flags from saved state and calls buildSettings. buildSettings turns those flags into
 * sections of options and hands them to SettingsBuilder2. Preference changes reported through
 * onPreferenceChanged call updatePreview, which reads the current option values by key, feeds them
 * to ShortcutIconBuilder and restyles the title text. attachToolbar swaps the controller's item
 * listener. onDestroy puts the previous listener back, clears the editors and stores which
 * sections were collapsed.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.base.RuntimeData;

import java.util.ArrayList;
import java.util.Objects;

public class ShortcutConfigFragment extends BaseFragment implements DrawerStateListener
{
    /**
     * Draws the preview bitmap. onCreateView loads its settings from the context, and
     * updatePreview does nothing while its prefix is still null.
     */
    public final ShortcutIconBuilder iconRenderer = new ShortcutIconBuilder();
    public LinearLayout rootLayout;
    public ViewHolder views;
    /**
     * Told once all required views are found in onCreateView; it may stay null, and then that step
     * is skipped.
     */
    public LayoutCallback layoutCallback;
    public androidx.appcompat.app.AppCompatActivity activity;
    public LinearLayout previewLayout;
    public LinearLayout leftPanel;
    public LinearLayout contentLayout;
    public ScrollView rightPanel;
    public LinearLayout panelDivider;
    /**
     * Passed to the SettingsBuilder2 constructor in onCreateView.
     */
    public String shortcutKey;
    /**
     * Text shown under the preview icon; while it is null the title view stays hidden.
     */
    public String shortcutTitle;
    public LinearLayout contextObjectPanel;
    public TextView contextObjectTitle;
    /**
     * Set by onResume inside ActivityMain so that onStop restores the activity's root background;
     * onStop and onDestroy both clear it.
     */
    public boolean needsBackgroundReset;
    /**
     * Toolbar controller received in attachToolbar; onDestroy writes the saved listener back into
     * it.
     */
    public ActionBarController host;
    /**
     * The shared ContextHelper.preferences store, taken in onCreateView; onDestroy checks its
     * secondary editor under the store's own lock.
     */
    public AppSettings dataStore;
    public SettingsBuilder2 settingsBuilder;
    /**
     * Optional second preference store passed to SettingsBuilder2; onCreateView and onDestroy skip
     * it when it is null.
     */
    public AppHelper2 settingsStore;
    public ImageView previewImage;
    public TextView previewText;
    /**
     * Holds the item listener the controller had before attachToolbar replaced it, so onDestroy
     * can give it back.
     */
    public ItemFilter shortcutSettings;
    /**
     * Half of screenWidth, truncated; it is the minimum of the icon size option.
     */
    public int halfScreenWidth;
    /**
     * Holds the value of AppUiUtils2.getLauncherIconSize, not a screen measurement; the size
     * options are scaled from it.
     */
    public int screenWidth;
    /**
     * Created on first need in onCreateView and reused on later view creations.
     */
    public TipManager tipHelper;
    /**
     * Restored from saved state in onCreateView; together the three flags decide which sections
     * and options buildSettings creates and which values updatePreview reads.
     */
    public boolean titleConfigAllowed;
    public boolean iconConfigAllowed;
    public boolean iconFullSizeAllowed;

    /**
     * Rebuilds the whole settings panel from the three flags and redraws the preview. It does
     * nothing until onCreateView has stored rootLayout. The option keys created here must match
     * the keys updatePreview looks up, and each key is read there only under the same flag that
     * creates it here.
     */
    public final void buildSettings()
    {
        if(rootLayout == null) {
            return;
        }

        HeaderList settingsSections = new HeaderList();
        // Stays null when neither flag is set; every later addOption on it runs only under one of
        // those flags, and either flag also creates it.
        SettingItem iconSettings = null;

        // The icon section also exists when only the title is configurable, because the icon
        // offset option is added to it under titleConfigAllowed.
        if(iconConfigAllowed || titleConfigAllowed) {
            iconSettings = new SettingItem();
            iconSettings.titleRes = R.string.icon;
            iconSettings.collapsedKey = "icon_settings_collapsed";

            settingsSections.add(iconSettings);
        }

        if(iconConfigAllowed) {
            if(iconFullSizeAllowed) {
                ColorOption sizeDifference = new ColorOption();
                sizeDifference.titleRes = R.string.size;
                // In this method type 1 marks numeric options, 0 marks boolean toggles and 3 marks
                // colors, matching the kind of default each one gets.
                sizeDifference.type = 1;
                sizeDifference.defaultValue = 0;
                // The upper bound is 30% of screenWidth, truncated: 192 gives (int)57.6 = 57.
                sizeDifference.maxValue = (int)(screenWidth * 0.3);
                sizeDifference.minValue = 0;
                sizeDifference.key = "sht_size_diff";
                iconSettings.addOption(sizeDifference);
            }

            ColorOption iconSize = new ColorOption();
            iconSize.titleRes = R.string.icon_size;
            iconSize.type = 1;
            // The default is 68% of screenWidth, truncated: 200 gives 136. Both bounds come from
            // halfScreenWidth.
            iconSize.defaultValue = (int)((float)screenWidth * 0.68f);
            iconSize.maxValue = screenWidth - halfScreenWidth - 2;
            iconSize.minValue = halfScreenWidth;
            iconSize.key = "sht_icon_size";
            iconSettings.addOption(iconSize);
        }

        if(titleConfigAllowed) {
            ColorOption elementOffset = new ColorOption();
            elementOffset.titleRes = R.string.offset;
            elementOffset.type = 1;
            // With the default of 1, updatePreview top-aligns the icon with (1 - 1) = 0 dp of
            // padding; only a value of 0 keeps it centred.
            elementOffset.defaultValue = 1;
            elementOffset.maxValue = 20;
            elementOffset.key = "icon_offset";
            elementOffset.holder = this;
            iconSettings.addOption(elementOffset);
        }

        if(iconConfigAllowed) {
            // These colors default to app color resources, and updatePreview reads each one back
            // as an Integer.
            ColorOption fillColor = new ColorOption();
            fillColor.titleRes = R.string.color;
            fillColor.type = 3;
            fillColor.defaultValue = activity.getResources().getColor(R.color.desktop_icon_pic_color);
            fillColor.key = "icon_color";
            iconSettings.addOption(fillColor);

            ColorOption borderFillColor = new ColorOption();
            borderFillColor.titleRes = R.string.background_color;
            borderFillColor.type = 3;
            borderFillColor.defaultValue = activity.getResources().getColor(R.color.desktop_icon_bkg_color);
            borderFillColor.maxValue = true;
            borderFillColor.key = "icon_border_background";
            iconSettings.addOption(borderFillColor);

            ColorOption borderCornerRadius = new ColorOption();
            borderCornerRadius.titleRes = R.string.corner_radius;
            borderCornerRadius.type = 1;
            borderCornerRadius.defaultValue = 8;
            borderCornerRadius.maxValue = 30;
            borderCornerRadius.key = "icon_border_radius";
            iconSettings.addOption(borderCornerRadius);

            ColorOption borderEnabled = new ColorOption();
            borderEnabled.titleRes = R.string.show_border;
            borderEnabled.type = 0;
            borderEnabled.defaultValue = false;
            borderEnabled.key = "icon_border_show";
            iconSettings.addOption(borderEnabled);

            ColorOption borderWidth = new ColorOption();
            borderWidth.titleRes = R.string.border_width;
            borderWidth.type = 1;
            borderWidth.defaultValue = 3;
            borderWidth.maxValue = 9;
            borderWidth.key = "icon_border_width";
            // Border width and border color are linked through parent to the show-border toggle
            // created just above.
            borderWidth.parent = borderEnabled;
            iconSettings.addOption(borderWidth);

            ColorOption borderColor = new ColorOption();
            borderColor.titleRes = R.string.border_color;
            borderColor.type = 3;
            borderColor.defaultValue = activity.getResources().getColor(R.color.desktop_icon_border_color);
            borderColor.key = "icon_border_color";
            borderColor.parent = borderEnabled;
            iconSettings.addOption(borderColor);
        }

        // Title section with a header switch stored under "title_show", on by default.
        // updatePreview finds this section by that switch key and uses the switch state to decide
        // whether the title is shown.
        if(titleConfigAllowed) {
            SettingItem titleSettings = new SettingItem();
            titleSettings.titleRes = R.string.title;
            titleSettings.collapsedKey = "title_settings_collapsed";
            titleSettings.hasSwitch = true;
            titleSettings.switchEnabled = true;
            titleSettings.switchDefault = true;
            titleSettings.switchKey = "title_show";
            settingsSections.add(titleSettings);

            ColorOption singleLine = new ColorOption();
            singleLine.titleRes = R.string.single_line;
            singleLine.type = 0;
            singleLine.defaultValue = false;
            singleLine.key = "title_single_line";
            titleSettings.addOption(singleLine);

            ColorOption shadowEnabled = new ColorOption();
            shadowEnabled.titleRes = R.string.shadow;
            shadowEnabled.type = 0;
            shadowEnabled.defaultValue = true;
            shadowEnabled.key = "title_shadow";
            titleSettings.addOption(shadowEnabled);

            ColorOption textColor = new ColorOption();
            textColor.titleRes = R.string.color;
            textColor.type = 3;
            // Opaque white, the same value updatePreview falls back to when titles are not
            // configurable.
            textColor.defaultValue = 0xFFFFFFFF;
            textColor.maxValue = true;
            textColor.key = "title_color";
            titleSettings.addOption(textColor);

            ColorOption titleOffset = new ColorOption();
            titleOffset.titleRes = R.string.offset;
            titleOffset.type = 1;
            titleOffset.defaultValue = 5;
            titleOffset.maxValue = 20;
            // The only option allowed below zero; updatePreview turns its value into top padding
            // on the title text.
            titleOffset.minValue = -5;
            titleOffset.key = "title_offset";
            titleSettings.addOption(titleOffset);

            ColorOption textSize = new ColorOption();
            textSize.titleRes = R.string.size;
            textSize.type = 1;
            // Holds float values from 10 to 20 in steps of 0.5. updatePreview casts this value to
            // Float, unlike the Integer casts it uses for the other numeric options.
            textSize.defaultValue = 12.0f;
            textSize.maxValue = 20;
            textSize.minValue = 10.0f;
            textSize.step = 0.5f;
            textSize.key = "title_size";
            titleSettings.addOption(textSize);
        }

        // Sections are assigned before buildLayout and updatePreview run, because updatePreview
        // returns early while sections is null.
        settingsBuilder.sections = settingsSections;
        // Old option views are removed first, so repeated calls do not stack panels.
        rightPanel.removeAllViews();
        rightPanel.addView(settingsBuilder.buildLayout());
        updatePreview();

        // With no sections the panel's background is cleared; otherwise it takes the theme's
        // common_gui_background color.
        if(!titleConfigAllowed && !iconConfigAllowed) {
            rightPanel.setBackgroundDrawable(null);
        }
        else{
            rightPanel.setBackgroundColor(ThemeAttrs.resolveColor(R.attr.common_gui_background));
        }
    }

    /**
     * On a configuration change, when titles are not configurable, a ShortcutConfigAction with
     * code 1 is posted to the root view's queue so it runs later on the UI thread.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if(!titleConfigAllowed) {
            rootLayout.post(new ShortcutConfigAction(this, 1));
        }
    }

    public void onPanelShown(int width)
    {

    }

    public void onPanelHidden()
    {

    }

    /**
     * Switches between side-by-side and stacked layouts based on RuntimeData.mIsLandscape, editing
     * the existing layout params in place. It does nothing before onCreateView has set
     * contentLayout. It is called on every resume and once during view creation.
     */
    public final void updateOrientation() {
        if(contentLayout != null) {
            // Landscape: the preview's height comes from weight 1, the left and right panels split
            // the width with weight 0.5 each, and the divider is shown.
            if(RuntimeData.mIsLandscape) {
                contentLayout.setOrientation(LinearLayout.HORIZONTAL);

                previewLayout.getLayoutParams().height = 0;
                ((LinearLayout.LayoutParams)previewLayout.getLayoutParams()).weight = 1.0f;

                leftPanel.getLayoutParams().width = 0;
                leftPanel.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
                ((LinearLayout.LayoutParams)leftPanel.getLayoutParams()).weight = 0.5f;

                rightPanel.getLayoutParams().width = 0;
                rightPanel.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
                ((LinearLayout.LayoutParams)rightPanel.getLayoutParams()).weight = 0.5f;

                panelDivider.setVisibility(View.VISIBLE);
            }
            else {
                // Portrait: the preview is a fixed 150 dp tall, the left panel wraps its content,
                // the settings panel takes the remaining height through weight 1, and the divider
                // is removed from layout.
                contentLayout.setOrientation(LinearLayout.VERTICAL);

                previewLayout.getLayoutParams().height = ShellUtils.dpToPx(getActivity(), 150.0f);
                ((LinearLayout.LayoutParams)previewLayout.getLayoutParams()).weight = 0;

                leftPanel.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                leftPanel.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                ((LinearLayout.LayoutParams)leftPanel.getLayoutParams()).weight = 0;

                rightPanel.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                rightPanel.getLayoutParams().height = 0;
                ((LinearLayout.LayoutParams)rightPanel.getLayoutParams()).weight = 1.0f;

                panelDivider.setVisibility(View.GONE);
            }
            // An open color picker, found by its "color_picker" tag, is switched to live update
            // after the layout change.
            androidx.fragment.app.Fragment clrDlg = getActivity().getSupportFragmentManager().findFragmentByTag("color_picker");
            if(clrDlg != null && clrDlg instanceof ColorPickerDialog) {
                ((ColorPickerDialog)clrDlg).setLiveUpdate(true);
            }
        }
    }

    /**
     * Tears down in a fixed order. First the toolbar's previous listener is restored and the
     * background reset is cancelled. Only when the data store still has a secondary editor are
     * both editors cleared and the section collapse states saved. super.onDestroy runs last.
     */
    @Override
    public final void onDestroy()
    {
        if(host != null) {
            host.itemListener = shortcutSettings;
        }

        needsBackgroundReset = false;

        boolean hasEditor = false;
        if(dataStore != null) {
            synchronized(dataStore) {
                // The secondary editor is read under the data store's lock, and the clearing
                // happens outside that lock.
                hasEditor = (dataStore.secondary != null);
            }
            if(hasEditor) {
                dataStore.clearEditor();
                if(settingsStore != null) {
                    settingsStore.clearEditor();
                }
                if(settingsBuilder != null) {
                    // Store the collapsed state of every section
                    AppHelper2 builderPrefs = settingsBuilder.primaryPrefs;
                    // Each section's collapsed flag is written under its collapsedKey, such as
                    // "icon_settings_collapsed", and all of them are applied in one batch after
                    // the loop.
                    ArrayList sections = settingsBuilder.sections;
                    if(sections != null) {
                        for(Object item : sections) {
                            SettingItem section = (SettingItem)item;
                            builderPrefs.putBooleanPref(section.collapsedKey, section.collapsed);
                        }
                        builderPrefs.applyPrefs();
                    }
                }
            }
        }
        super.onDestroy();
    }

    /**
     * Re-applies the layout orientation every time the fragment returns to the foreground.
     */
    @Override
    public final void onResume()
    {
        super.onResume();
        updateOrientation();

        // Only inside ActivityMain: a delayed action is scheduled, and onStop() is told to restore the
        // root background.
        if(getActivity() instanceof ActivityMain) {
            rootLayout.postDelayed(new ShortcutConfigAction(this, 2), 200L);
            needsBackgroundReset = true;
        }
    }

    @Override
    public final void onStop()
    {
        if(needsBackgroundReset) {
            // The flag is cleared first so the background is restored once per onResume() call. onDestroy() also
            // clears it, which skips the restore.
            needsBackgroundReset = false;
            // The attribute is resolved to a resource id rather than a color because
            // setBackgroundResource takes a resource; the cast requires the host activity to be a
            // ToolbarActivity.
            final int commonGuiBackground = ThemeAttrs.resolveResourceId(R.attr.common_gui_background);
            ((ToolbarActivity)getActivity()).rootLayout.setBackgroundResource(commonGuiBackground);
        }
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // These flags are read back in onCreateView(). Each one defaults to false when missing.
        outState.putBoolean("title_cfg_allowed", titleConfigAllowed);
        outState.putBoolean("icon_cfg_allowed", iconConfigAllowed);
        outState.putBoolean("icon_full_size_cfg_allowed", iconFullSizeAllowed);
    }

    /**
     * Builds the view tree and wires the fragment in a required order. First the icon renderer and
     * preference stores are loaded, then SettingsBuilder2 is created and the flags are restored.
     * Next every required view is looked up. Only then are the settings built, because
     * buildSettings and updatePreview both depend on the stored views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        activity = (androidx.appcompat.app.AppCompatActivity) getActivity();
        // Loaded before any preview is drawn; updatePreview skips drawing while the renderer's
        // prefix is null.
        iconRenderer.loadSettings(getContext());

        dataStore = ContextHelper.preferences;
        dataStore.applyPrefs();

        if(settingsStore != null) {
            settingsStore.applyPrefs();
        }

        settingsBuilder = new SettingsBuilder2(getActivity(), dataStore, settingsStore, shortcutKey);
        settingsBuilder.listener = this;
        // Set from the current flag and set again after saved state is restored, so a restored
        // titleConfigAllowed also reaches the builder.
        settingsBuilder.alwaysSaveSecondary = titleConfigAllowed;

        // Assigns screenWidth and halves it in one step: a size of 144 gives halfScreenWidth 72,
        // and 145 gives (int)72.5 = 72.
        halfScreenWidth = (int)((screenWidth = AppUiUtils2.getLauncherIconSize(activity)) * 0.5);

        // With no saved state, the flags keep whatever values were set on the fragment before its
        // view was created.
        if(savedInstanceState != null) {
            titleConfigAllowed = savedInstanceState.getBoolean("title_cfg_allowed", false);
            iconConfigAllowed = savedInstanceState.getBoolean("icon_cfg_allowed", false);
            iconFullSizeAllowed = savedInstanceState.getBoolean("icon_full_size_cfg_allowed", false);
            settingsBuilder.alwaysSaveSecondary = titleConfigAllowed;
        }

        View view = inflater.inflate(R.layout.widget_fragment_shortcut_config, container, false);

        // missingId is advanced just before each lookup, so on failure it names the first view not
        // found. For example, a layout lacking lLeftPanel stops there with missingId =
        // R.id.lLeftPanel.
        int missingId = R.id.ivPreview;
        ImageView ivPreview = (ImageView)view.findViewById(R.id.ivPreview);
        if(ivPreview != null) {
            missingId = R.id.lContent;
            LinearLayout lContent = (LinearLayout)view.findViewById(R.id.lContent);
            if(lContent != null) {
                missingId = R.id.lLeftPanel;
                LinearLayout lLeftPanel = (LinearLayout)view.findViewById(R.id.lLeftPanel);
                if(lLeftPanel != null) {
                    missingId = R.id.lPreview;
                    LinearLayout lPreview = (LinearLayout)view.findViewById(R.id.lPreview);
                    if(lPreview != null) {
                        missingId = R.id.panelDivider;
                        LinearLayout dividerView = (LinearLayout)view.findViewById(R.id.panelDivider);
                        if(dividerView != null) {
                            // The inflated root is itself cast to LinearLayout and becomes
                            // rootLayout.
                            LinearLayout root = (LinearLayout)view;
                            missingId = R.id.svRightPanel;
                            ScrollView svRightPanel = (ScrollView)view.findViewById(R.id.svRightPanel);
                            if(svRightPanel != null) {
                                missingId = R.id.tvContextObjectPanel;
                                LinearLayout contextPanel = (LinearLayout)view.findViewById(R.id.tvContextObjectPanel);
                                if(contextPanel != null) {
                                    missingId = R.id.tvContextObjectTitle;
                                    TextView contextTitle = (TextView)view.findViewById(R.id.tvContextObjectTitle);
                                    if(contextTitle != null) {
                                        missingId = R.id.tvPreview;
                                        TextView tvPreview = (TextView)view.findViewById(R.id.tvPreview);
                                        if(tvPreview != null) {
                                            views = new ViewHolder(root, ivPreview, lContent, lLeftPanel, lPreview,
                                                    dividerView, svRightPanel, contextPanel, contextTitle, tvPreview);

                                            rootLayout = root;
                                            contentLayout = lContent;
                                            leftPanel = lLeftPanel;
                                            rightPanel = svRightPanel;
                                            previewLayout = lPreview;
                                            panelDivider = dividerView;
                                            settingsBuilder.scrollView = svRightPanel;

                                            // The callback is copied to a local before the null
                                            // check, and it is told the views are ready before
                                            // orientation and settings are applied.
                                            final LayoutCallback layoutCallbackLocal = layoutCallback;
                                            if(layoutCallbackLocal != null) {
                                                layoutCallbackLocal.onViewsReady();
                                            }

                                            updateOrientation();

                                            // The action with code 0 is posted, so it runs on the
                                            // UI thread after this method has returned.
                                            rootLayout.post(new ShortcutConfigAction(this, 0));

                                            contextObjectPanel = (LinearLayout)views.primary;
                                            contextObjectTitle = (TextView)views.secondary;
                                            contextObjectTitle.setOnClickListener(new ClickListener(7, this));

                                            previewText = (TextView)views.tertiary;
                                            previewImage = (ImageView)views.owner;
                                            // Runs only after previewText and previewImage are
                                            // set, because buildSettings ends by calling
                                            // updatePreview.
                                            buildSettings();

                                            // The tip appears on each view creation until the
                                            // "pref_tips_showed1" preference becomes true.
                                            if(!ContextHelper.preferences.getBoolean("pref_tips_showed1", false)) {
                                                if(tipHelper == null) {
                                                    tipHelper = new TipManager(1);
                                                }
                                                tipHelper.showTip(1, R.string.shortcuts_issue_tip, rootLayout, null);
                                            }

                                            return rootLayout;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails; the message carries the full resource name of
        // missingId.
        MultiTypeHandler.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    /**
     * Every preference change redraws the whole preview, with no filtering by key.
     */
    @Override
    public final void onPreferenceChanged(String key)
    {
        updatePreview();
    }

    @Override
    public final void attachToolbar(ActionBarController controller)
    {
        host = controller;
        controller.setTitle(getString(R.string.configure_shortcut));
        // The toolbar's create button (145) reaches onPanelShown; onDestroy gives the previous listener back.
        shortcutSettings = controller.itemListener;
        controller.itemListener = new ItemSelectListener(this);
        TabList items = new TabList();
        // A single action with id 145, labelled create desktop icon, with a forward-arrow icon
        // path.
        items.add(new ActionItem(145, R.string.create_desktop_icon, "//svg/common_icon_set/arrow-forward.svg"));
        controller.setItems(items, false);
    }

    /**
     * Copies the current option values into the renderer, redraws the icon bitmap, then positions
     * the icon and styles the title. It does nothing until the renderer is loaded and
     * buildSettings has set sections. Values are looked up by key, so only keys created for the
     * current flags are read.
     */
    public final void updatePreview()
    {
        if(iconRenderer.prefix == null || settingsBuilder.sections == null) {
            return;
        }

        // Any exception, such as a missing key, a missing title section or an unexpected value
        // type, ends the update at that point; views changed before it keep their new state.
        try {
            ShortcutIconBuilder iconBuilderLocal = iconRenderer;
            if(iconConfigAllowed) {
                if(iconFullSizeAllowed) {
                    Integer sizeDifference = (Integer)settingsBuilder.findItemByKey("sht_size_diff").value;
                    // A null size difference leaves the renderer's previous value in place; the
                    // other icon values are assigned directly.
                    if(sizeDifference != null) {
                        iconBuilderLocal.sizeDiff = sizeDifference;
                    }
                }
                iconBuilderLocal.iconSize = (Integer)settingsBuilder.findItemByKey("sht_icon_size").value;
                iconBuilderLocal.iconColor = (Integer)settingsBuilder.findItemByKey("icon_color").value;
                iconBuilderLocal.backgroundColor = (Integer)settingsBuilder.findItemByKey("icon_border_background").value;
                iconBuilderLocal.borderRadius = (Integer)settingsBuilder.findItemByKey("icon_border_radius").value;
                iconBuilderLocal.borderShow = (Boolean)settingsBuilder.findItemByKey("icon_border_show").value;
                iconBuilderLocal.borderColor = (Integer)settingsBuilder.findItemByKey("icon_border_color").value;
                iconBuilderLocal.borderWidth = (Integer)settingsBuilder.findItemByKey("icon_border_width").value;
            }
            // A new bitmap is rendered on each call from the renderer's current fields, including
            // values set on earlier calls.
            previewImage.setImageBitmap(iconRenderer.createIcon());

            // When titles are configurable, a non-zero offset top-aligns the icon and pads it by
            // offset - 1 dp: offset 5 gives 4 dp, and offset 1 gives 0 dp but still top alignment.
            // An offset of 0, or titles not being configurable, centres the icon with no padding.
            final int elementOffset = titleConfigAllowed ? ((Integer)settingsBuilder.findItemByKey("icon_offset").value).intValue() : 0;
            if(elementOffset != 0 && titleConfigAllowed) {
                previewLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                previewImage.setPadding(0, ShellUtils.dpToPx(getActivity(), elementOffset - 1), 0, 0);
            }
            else{
                previewLayout.setGravity(Gravity.CENTER);
                previewImage.setPadding(0, 0, 0, 0);
            }

            // These defaults match the title option defaults in buildSettings and apply when
            // titles are not configurable.
            boolean titleVisible = true;
            boolean titleShadow = true;
            boolean titleSingleLine = false;
            int titleTextOffset = 5;
            int titleTextColor = 0xFFFFFFFF;
            float titleTextSize = 12.0f;
            int shadowColor;

            if(titleConfigAllowed) {
                SettingItem visibilitySettings = null;
                final ArrayList<SettingItem> settingsSections = settingsBuilder.sections;
                if(settingsSections != null) {
                    // The title section is found by its switch key, and its switch state decides
                    // whether the title is visible.
                    for(SettingItem section : settingsSections) {
                        if(Objects.equals(section.switchKey, "title_show")) {
                            visibilitySettings = section;
                            break;
                        }
                    }
                }
                titleVisible = visibilitySettings.switchChecked;
                titleShadow = (Boolean)settingsBuilder.findItemByKey("title_shadow").value;
                titleSingleLine = (Boolean)settingsBuilder.findItemByKey("title_single_line").value;
                titleTextOffset = ((Integer)settingsBuilder.findItemByKey("title_offset").value).intValue();
                titleTextColor = ((Integer)settingsBuilder.findItemByKey("title_color").value).intValue();
                titleTextSize = ((Float)settingsBuilder.findItemByKey("title_size").value).floatValue();
            }

            // The title is shown when titles are not configurable or the switch is on, and only if
            // shortcutTitle is set.
            if((!titleConfigAllowed || titleVisible) && shortcutTitle != null) {
                previewText.setText(shortcutTitle);
                previewText.setTextColor(titleTextColor);
                previewText.setTextSize(titleTextSize);

                // Single line caps the title at 1 line; otherwise it is allowed 2.
                previewText.setMaxLines(titleSingleLine ? 1 : 2);

                if(titleShadow) {
                    // Light text gets a black shadow and dark text a white one, split at a channel
                    // sum of 0x180 (384). White text sums to 765 and gets black; 0xFF404040 sums
                    // to 192 and gets white.
                    if(Color.red(titleTextColor) + Color.green(titleTextColor) + Color.blue(titleTextColor) >= 0x180) {
                        shadowColor = 0xFF000000;
                    }
                    else {
                        shadowColor = 0xFFFFFFFF;
                    }
                    // Radius 5, offset by 1 pixel in both x and y.
                    previewText.setShadowLayer(5.0f, 1.0f, 1.0f, shadowColor);
                }
                else{
                    // A zero radius removes the shadow layer.
                    previewText.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
                }
                previewText.setVisibility(View.VISIBLE);
                // The title offset becomes top padding in dp: 5 gives dpToPx(5), and negative
                // offsets down to the -5 minimum are passed through as they are.
                previewText.setPadding(0, ShellUtils.dpToPx(getActivity(), titleTextOffset), 0, 0);
            }
            else{
                previewText.setVisibility(View.GONE);
            }
        }
        catch(Exception e) {
            // Ignore unexpected preview update errors
        }
    }
}
