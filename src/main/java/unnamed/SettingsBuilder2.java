/*
 * Builds a settings panel in code from a list of sections and moves each option's value between
 * its views and two preference stores. Each section is a collapsible header with an optional
 * switch, followed by a list of option rows. Set sections, labels and flags, then call
 * buildLayout, which creates one row per option by type (0 switch, 1 seek bar, 2 drop-down, 3
 * colour swatch, 4 radio list). For each row it reads the value from the primary store, lets the
 * secondary store override it under a suffixed key, and decides whether the row starts enabled.
 * Each option keeps its current value on its ColorOption, and rows and controls are tagged so
 * later calls can find them. save walks the same sections: it removes values equal to their
 * default, writes others to the primary store, keeps only real overrides in the secondary store,
 * and then applies both stores.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.ui.components.ComboBoxView;
import com.tordatia.common.ui.components.SVGRadioCheck;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Receives picked colours for whichever option is held in item; see onColorSelected.
 */
public final class SettingsBuilder2 implements ColorPickerDialog.OnColorSelectedListener {
    /**
     * Gets onPreferenceChanged with an option key from onColorSelected when set, and from
     * loadSeekBarValue on a reload with an unchanged progress, where it must be set.
     */
    public DrawerStateListener listener;
    /**
     * Iterated as SettingItem sections whose children are ColorOption options; buildLayout and
     * save do nothing with it when null, while findItemByKey needs it set.
     */
    public HeaderList sections;
    /**
     * Replaced by a fresh tree on every buildLayout call.
     */
    public LinearLayout rootLayout;
    /**
     * Option waiting for a colour; onColorSelected ignores the colour while this is null.
     */
    public ColorOption item;
    public ScrollView scrollView;
    /**
     * When true, save writes every option to the secondary store even when it equals the primary
     * value.
     */
    public boolean alwaysSaveSecondary;
    /**
     * Read only in buildLayout, so it affects rows and header switches built after it is set.
     */
    public boolean readOnly;
    /**
     * Optional replacement for the "all" entry of combo titles; null uses the localised default.
     */
    public String allLabel;
    /**
     * Optional replacement for the "current" entry of combo titles; colons are stripped from it.
     */
    public String currentLabel;
    public final Activity activity;
    /**
     * Store for shared values and section collapse state; save writes non-default values here and
     * removes default ones.
     */
    public final AppSettings primaryPrefs;
    /**
     * Optional store for per-key overrides; when null every secondary read and write is skipped,
     * but combo titles in addTitle still call it.
     */
    public final AppHelper2 secondaryPrefs;
    /**
     * Appended to secondary keys by getFullKey and to header switch keys; null appends nothing.
     */
    public final String keySuffix;
    public final DeferredImageDrawable expandDownIcon;
    public final DeferredImageDrawable expandUpIcon;
    public final LinearLayout.LayoutParams matchWrapParams;

    public SettingsBuilder2(Activity activity, AppSettings prefSource, AppHelper2 editablePrefs, String suffix) {
        this.activity = activity;
        this.primaryPrefs = prefSource;
        this.secondaryPrefs = editablePrefs;
        this.keySuffix = suffix;
        // Both expander icons share one size, the header button width, and the theme's menu icon
        // colour; updateSection swaps them as a section opens or closes.
        int iconColor = ThemeAttrs.resolveColor(R.attr.menu_item_icon_color);
        this.expandDownIcon = AppSettings.bitmapKeyHelper.createIconTarget("//svg/gui_icon_set/expander_down.svg", (int) activity.getResources().getDimension(R.dimen.Drawer_Panel_Header_Button_Width), iconColor, true, null, 0, null, true, false);
        this.expandUpIcon = AppSettings.bitmapKeyHelper.createIconTarget("//svg/gui_icon_set/expander_up.svg", (int) activity.getResources().getDimension(R.dimen.Drawer_Panel_Header_Button_Width), iconColor, true, null, 0, null, true, false);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; this one params object is given to the
        // root, every section and every row.
        this.matchWrapParams = new LinearLayout.LayoutParams(-1, -2);
    }

    /**
     * Maps an option's value to a list position. When step holds an array, the value is looked up
     * among its elements with equals, e.g. step {10, 20, 30} and value 20 gives 1, and a value not
     * found falls back to 0. Without step the value must itself be an Integer index.
     */
    public static int getSelectedIndex(ColorOption settingItem2) {
        Serializable values = settingItem2.step;
        if (values != null) {
            Object[] array = (Object[]) values;
            for (int i = 0; i < array.length; i++) {
                if (array[i].equals(settingItem2.value)) {
                    return i;
                }
            }
            return 0;
        }
        return ((Integer) settingItem2.value).intValue();
    }

    /**
     * Reads key str from editablePrefs. The option's default serves both as the fallback and to
     * pick the typed getter, so the result has the default's type; a default of any other type
     * gives null. getIntPref takes the default first and the key second.
     */
    public static Object readPref(AppHelper2 editablePrefs, String str, ColorOption settingItem2) {
        Object obj = settingItem2.defaultValue;
        if (obj instanceof Integer) {
            return Integer.valueOf(editablePrefs.getIntPref(((Integer) obj).intValue(), str));
        }
        if (obj instanceof Float) {
            return Float.valueOf(editablePrefs.getFloatPref(str, ((Float) obj).floatValue()));
        }
        if (obj instanceof String) {
            return editablePrefs.getStringPref(str, (String) obj);
        }
        if (obj instanceof Boolean) {
            return Boolean.valueOf(editablePrefs.getBoolPref(str, ((Boolean) obj).booleanValue()));
        }
        return null;
    }

    /**
     * Dims and enables or disables one option row, which must be tagged with its ColorOption. Only
     * direct children change: TextViews (switches included, as Switch is a TextView) and
     * drop-downs go to 40% opacity. Nested views, such as the radio buttons inside a type 4 row,
     * keep their own state.
     */
    public static void setItemEnabled(ViewGroup viewGroup, boolean z) {
        ColorOption settingItem2 = (ColorOption) viewGroup.getTag();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof TextView || childAt instanceof ComboBoxView) {
                childAt.setAlpha(z ? 1.0f : 0.4f);
            }
            // In a colour row the swatch is child 1, after the title. Disabling fills it with 0,
            // which is fully transparent, and enabling restores the stored colour.
            if (settingItem2.type == 3) {
                // Color items show their color only while enabled
                View colorView = settingItem2.view.getChildAt(1);
                int color = z ? ((Integer) settingItem2.value).intValue() : 0;
                ((GradientDrawable) colorView.getBackground()).setColor(color);
            }
            childAt.setEnabled(z);
        }
        viewGroup.setEnabled(z);
    }

    /**
     * Sets the bracketed value text of a seek bar row, whose child 1 is the label after the title.
     * With a holder fragment, 0 shows the localised centre text and any other n shows n - 1, e.g.
     * 3 gives (2). With relative set, positive values get a plus sign, e.g. 5 gives (+5), while 0
     * and -2 show as is. Otherwise the plain value is shown.
     */
    public static void updateValueLabel(LinearLayout linearLayout) {
        String str;
        ColorOption settingItem2 = (ColorOption) linearLayout.getTag();
        TextView textView = (TextView) linearLayout.getChildAt(1);
        androidx.fragment.app.Fragment holder = settingItem2.holder;
        if (holder != null) {
            int intValue = ((Integer) settingItem2.value).intValue();
            if (intValue == 0) {
                str = "(" + holder.getString(R.string.centre) + ")";
            } else {
                int intValue2 = ((Integer) settingItem2.value).intValue();
                str = "(" + (intValue2 - 1) + ")";
            }
        } else {
            str = null;
        }
        if (str != null) {
            textView.setText(str);
            return;
        }
        Boolean bool = settingItem2.relative;
        if (bool != null && bool.booleanValue()) {
            Object obj = settingItem2.value;
            // Relative values may be Integer or Float; zero counts as not positive and gets no
            // sign.
            boolean positive = obj instanceof Integer ? ((Integer) obj).intValue() > 0 : ((Float) obj).floatValue() > 0.0f;
            textView.setText("(" + ((positive ? "+" : "") + settingItem2.value) + ")");
            return;
        }
        textView.setText("(" + settingItem2.value + ")");
    }

    /**
     * Adds the title on the left of an option row, normally plain text. For a combo option it is
     * instead a drop-down with two scopes, all at index 0 and current at index 1. save reads this
     * drop-down back through the R.id.title id to decide which store gets the value.
     */
    public final void addTitle(ColorOption settingItem2, LinearLayout linearLayout) {
        boolean z = settingItem2.combo;
        Context context = this.activity;
        if (z) {
            String string = context.getString(settingItem2.titleRes);
            ComboBoxView comboBoxView = new ComboBoxView(context);
            comboBoxView.compactMode = true;
            comboBoxView.title = string;
            comboBoxView.titleMode = 3;
            comboBoxView.showTitle = true;
            comboBoxView.initViews();
            comboBoxView.setId(R.id.title);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2);
            layoutParams.weight = 1.0f;
            layoutParams.setMarginEnd(ShellUtils.dpToPx(context, 8.0f));
            comboBoxView.setLayoutParams(layoutParams);
            ArrayList arrayList = new ArrayList(2);
            // Custom labels replace the localised defaults; colons are stripped from the current
            // label, e.g. Current: becomes Current.
            if (this.allLabel != null) {
                arrayList.add(this.allLabel);
            } else {
                arrayList.add(context.getString(R.string.all));
            }
            if (this.currentLabel != null) {
                arrayList.add(this.currentLabel.replace(":", ""));
            } else {
                arrayList.add(context.getString(R.string.field_current).replace(":", ""));
            }
            comboBoxView.textView.setTextAppearance(comboBoxView.getContext(), android.R.style.TextAppearance_Small);
            comboBoxView.items = arrayList;
            comboBoxView.values = null;
            // Current is preselected only when the secondary store holds this option's suffixed
            // key with a value different from the primary value. An override equal to the primary
            // value, or a null on either side, shows all.
            int i = 0;
            if (this.secondaryPrefs.hasPref(getFullKey(settingItem2))) {
                Object secondaryValue = readPref(this.secondaryPrefs, getFullKey(settingItem2), settingItem2);
                Object primaryValue = readPrimaryValue(settingItem2.key, settingItem2);
                if (secondaryValue != null && primaryValue != null && !secondaryValue.equals(primaryValue)) {
                    i = 1;
                }
            }
            comboBoxView.selectedIndex = i;
            comboBoxView.refresh();
            comboBoxView.selectionListener = new ProviderAdapter(23);
            linearLayout.addView(comboBoxView);
            return;
        }
        TextView textView = new TextView(context);
        textView.setText(settingItem2.titleRes);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -2);
        layoutParams2.weight = 1.0f;
        textView.setLayoutParams(layoutParams2);
        textView.setMinHeight(ShellUtils.dpToPx(context, 35.0f));
        textView.setTextAppearance(context, android.R.style.TextAppearance_Small);
        // 16 is Gravity.CENTER_VERTICAL; the 35dp minimum height matches the switches from
        // createSwitch.
        textView.setGravity(16);
        linearLayout.addView(textView);
    }

    /**
     * Each section is a divider, a 37dp header with the expander icon, the title and an optional
     * switch, a second divider, and then its item rows. Every row is tagged with its ColorOption,
     * which setItemEnabled and updateValueLabel read back.
     */
    public final LinearLayout buildLayout() {
        Context context = this.activity;
        LinearLayout linearLayout = new LinearLayout(context);
        // Orientation 1 is vertical and 0 horizontal; with no sections the empty root is returned.
        this.rootLayout = linearLayout;
        linearLayout.setLayoutParams(this.matchWrapParams);
        this.rootLayout.setOrientation(1);
        ArrayList arrayList2 = this.sections;
        if (arrayList2 != null) {
            for (Object sectionObject : arrayList2) {
                SettingItem settingItem = (SettingItem) sectionObject;
                LinearLayout linearLayout2 = new LinearLayout(context);
                linearLayout2.setOrientation(1);
                linearLayout2.setLayoutParams(this.matchWrapParams);
                linearLayout2.setTag(settingItem);
                linearLayout2.addView(createDivider());
                LinearLayout linearLayout3 = new LinearLayout(context);
                linearLayout3.setOrientation(0);
                linearLayout3.setGravity(16);
                // Header row, fixed at 37dp, with a background built from the dialog background
                // and the selected-header colour.
                linearLayout3.setLayoutParams(new LinearLayout.LayoutParams(-1, ShellUtils.dpToPx(context, 37.0f)));
                linearLayout3.setBackgroundDrawable(DrawableFactory.createBackground(this.activity, 0, ThemeAttrs.resolveColor(R.attr.dialog_background), null, ThemeAttrs.resolveColor(R.attr.header_bkg_selected), null, 0, 0, false));
                ImageView imageView2 = new ImageView(context);
                imageView2.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
                imageView2.setClickable(false);
                int dpToPx = ShellUtils.dpToPx(context, 7.0f);
                imageView2.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
                imageView2.setAdjustViewBounds(true);
                imageView2.setScaleType(ImageView.ScaleType.CENTER);
                // The icon view is kept on the section so updateSection can swap the expander icon
                // later.
                settingItem.iconView = imageView2;
                linearLayout3.addView(imageView2);
                String str = settingItem.collapsedKey;
                boolean z = settingItem.collapsible;
                AppSettings editablePrefs = this.primaryPrefs;
                // Collapsed state comes from the primary store under collapsedKey and defaults to
                // the collapsible flag, so a collapsible section starts closed until a stored
                // value says otherwise.
                settingItem.collapsed = editablePrefs.getBoolPref(str, z);
                linearLayout3.setOnClickListener(new ActionClickListener(21, this));
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1);
                layoutParams.weight = 1.0f;
                textView.setLayoutParams(layoutParams);
                textView.setText(settingItem.titleRes);
                textView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
                textView.setGravity(16);
                linearLayout3.addView(textView);
                boolean z2 = settingItem.hasSwitch;
                AppHelper2 editablePrefs2 = this.secondaryPrefs;
                if (z2) {
                    settingItem.switchView = createSwitch();
                    // The header switch first reads the primary store using the withPrefPrefix
                    // rule. The secondary store then overrides it under switchKey plus keySuffix,
                    // with the primary result as fallback; unlike getFullKey, no pref_ prefix is
                    // added there.
                    settingItem.switchChecked = editablePrefs.getBoolPref(withPrefPrefix(settingItem.switchKey), settingItem.switchDefault);
                    if (editablePrefs2 != null) {
                        String switchKey = settingItem.switchKey;
                        if (this.keySuffix != null) {
                            switchKey = switchKey + this.keySuffix;
                        }
                        settingItem.switchChecked = editablePrefs2.getBoolPref(switchKey, settingItem.switchChecked);
                    }
                    // The state is set before the change listener is attached, so this initial
                    // setChecked does not reach CheckChangeAction.
                    settingItem.switchView.setChecked(settingItem.switchChecked);
                    int dpToPx2 = ShellUtils.dpToPx(context, 9.0f);
                    View view = settingItem.switchView;
                    view.setPadding(dpToPx2, view.getPaddingTop(), dpToPx2, settingItem.switchView.getPaddingBottom());
                    settingItem.switchView.setOnCheckedChangeListener(new CheckChangeAction(this, settingItem));
                    linearLayout3.addView(settingItem.switchView);
                    // Only the switch is disabled; the header itself stays clickable.
                    if (this.readOnly) {
                        settingItem.switchView.setEnabled(false);
                    }
                }
                linearLayout2.addView(linearLayout3);
                // The second divider is kept on the section because updateSection hides it
                // together with the options.
                settingItem.divider = createDivider();
                linearLayout2.addView(settingItem.divider);
                ArrayList arrayList3 = settingItem.children;
                LinearLayout linearLayout4 = new LinearLayout(context);
                linearLayout4.setLayoutParams(this.matchWrapParams);
                linearLayout4.setOrientation(1);
                int dpToPx3 = ShellUtils.dpToPx(context, 5.0f);
                linearLayout4.setPadding(dpToPx3, dpToPx3, dpToPx3, dpToPx3);
                // One horizontal row per option, tagged with its ColorOption and stored in
                // option.view; setItemEnabled, updateValueLabel and the load methods read it from
                // there.
                for (Object itemObject : arrayList3) {
                    ColorOption settingItem2 = (ColorOption) itemObject;
                    LinearLayout linearLayout5 = new LinearLayout(context);
                    linearLayout5.setLayoutParams(this.matchWrapParams);
                    linearLayout5.setOrientation(0);
                    linearLayout5.setPadding(dpToPx3, dpToPx3, dpToPx3, dpToPx3);
                    linearLayout5.setTag(settingItem2);
                    linearLayout5.setGravity(16);
                    settingItem2.view = linearLayout5;
                    switch (settingItem2.type) {
                        case 0:
                            addTitle(settingItem2, linearLayout5);
                            Switch switchView = createSwitch();
                            // The switch is tagged with the key so loadSwitchValue can find it
                            // with findViewWithTag, which is why loading happens after the switch
                            // is in the row. The listener is attached after loading so the initial
                            // state does not fire it.
                            switchView.setTag(settingItem2.key);
                            linearLayout5.addView(switchView);
                            loadSwitchValue(settingItem2);
                            switchView.setOnCheckedChangeListener(new SwitchChangeAction(this, settingItem2, switchView));
                            break;
                        case 1:
                            addTitle(settingItem2, linearLayout5);
                            TextView textView2 = new TextView(context);
                            // This is the value label at child 1; updateValueLabel replaces this
                            // title text during loadSeekBarValue.
                            textView2.setText(settingItem2.titleRes);
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
                            layoutParams2.setMarginEnd(ShellUtils.dpToPx(context, 3.0f));
                            textView2.setLayoutParams(layoutParams2);
                            textView2.setSingleLine();
                            textView2.setTextAppearance(context, android.R.style.TextAppearance_Small);
                            linearLayout5.addView(textView2);
                            SeekBar seekBar = new SeekBar(context);
                            seekBar.setTag(settingItem2.key);
                            seekBar.setLayoutParams(new LinearLayout.LayoutParams(ShellUtils.dpToPx(context, 140.0f), -2));
                            // maxValue is the top of the progress range in steps, not of the value
                            // range; loadSeekBarValue converts between the two.
                            seekBar.setMax(((Integer) settingItem2.maxValue).intValue());
                            linearLayout5.addView(seekBar);
                            loadSeekBarValue(settingItem2, true);
                            seekBar.setOnSeekBarChangeListener(new ProgressChangeListener(this, settingItem2, linearLayout5));
                            break;
                        case 2:
                            addTitle(settingItem2, linearLayout5);
                            ComboBoxView comboBoxView2 = new ComboBoxView(context);
                            comboBoxView2.compactMode = true;
                            comboBoxView2.initViews();
                            comboBoxView2.setTag(settingItem2.key);
                            comboBoxView2.textView.setTextAppearance(comboBoxView2.getContext(), android.R.style.TextAppearance_Small);
                            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, -2);
                            layoutParams3.weight = 1.0f;
                            layoutParams3.setMarginEnd(ShellUtils.dpToPx(context, 8.0f));
                            comboBoxView2.setLayoutParams(layoutParams3);
                            Resources resources = context.getResources();
                            Serializable serializable4 = settingItem2.maxValue;
                            // Entries come from a string-array resource when maxValue is an
                            // Integer id; otherwise maxValue is the String array itself. When set,
                            // minValue gives the matching values list.
                            String[] entries = serializable4 instanceof Integer
                                    ? resources.getStringArray(((Integer) serializable4).intValue()) : (String[]) serializable4;
                            ArrayList arrayList4 = new ArrayList(Arrays.asList(entries));
                            ArrayList arrayList;
                            if (settingItem2.minValue != null) {
                                arrayList = new ArrayList(Arrays.asList((String[]) settingItem2.minValue));
                            } else {
                                arrayList = null;
                            }
                            comboBoxView2.items = arrayList4;
                            comboBoxView2.values = arrayList;
                            // The int is read from the primary store, then overridden from the
                            // secondary store under the full key, with the primary result as
                            // fallback.
                            settingItem2.value = Integer.valueOf(editablePrefs.getIntPref(((Integer) settingItem2.defaultValue).intValue(), getPrefKey(settingItem2)));
                            if (usesSecondaryPrefs(settingItem2)) {
                                settingItem2.value = Integer.valueOf(editablePrefs2.getIntPref(((Integer) settingItem2.value).intValue(), getFullKey(settingItem2)));
                            }
                            // With step set, the drop-down is re-tagged with the step array
                            // instead of the key, and getSelectedIndex maps the stored int to its
                            // position in that array.
                            if (settingItem2.step != null) {
                                comboBoxView2.setTag(settingItem2.step);
                            }
                            comboBoxView2.selectedIndex = getSelectedIndex(settingItem2);
                            comboBoxView2.refresh();
                            // As with the other controls, the listener is attached last, after the
                            // initial selection is shown.
                            comboBoxView2.selectionListener = new SpinnerSelectAction(this, settingItem2);
                            linearLayout5.addView(comboBoxView2);
                            break;
                        case 3:
                            addTitle(settingItem2, linearLayout5);
                            ImageView imageView4 = new ImageView(context);
                            // Tagged with the key so onColorSelected can find the swatch in the
                            // row.
                            imageView4.setTag(settingItem2.key);
                            // A 125 by 25dp swatch. Its border drawable is cast to
                            // GradientDrawable here, in setItemEnabled and in onColorSelected to
                            // recolour its fill.
                            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ShellUtils.dpToPx(context, 125.0f), ShellUtils.dpToPx(context, 25.0f));
                            layoutParams4.setMarginEnd(ShellUtils.dpToPx(context, 5.0f));
                            imageView4.setLayoutParams(layoutParams4);
                            settingItem2.value = Integer.valueOf(editablePrefs.getIntPref(((Integer) settingItem2.defaultValue).intValue(), getPrefKey(settingItem2)));
                            if (usesSecondaryPrefs(settingItem2)) {
                                settingItem2.value = Integer.valueOf(editablePrefs2.getIntPref(((Integer) settingItem2.value).intValue(), getFullKey(settingItem2)));
                            }
                            imageView4.setBackgroundDrawable(ThemeAttrs.getBorderDrawable(context, R.attr.common_gui_sub_border_height, R.attr.common_gui_sub_border_color, true));
                            int color = ((Integer) settingItem2.value).intValue();
                            ((GradientDrawable) imageView4.getBackground()).setColor(color);
                            imageView4.setOnClickListener(new DialogClickListener(1, this, settingItem2));
                            linearLayout5.addView(imageView4);
                            break;
                        case 4:
                            addTitle(settingItem2, linearLayout5);
                            // For a radio list, maxValue is an ArrayList of Pair(label, stored
                            // String value) in display order.
                            ArrayList arrayList5 = (ArrayList) settingItem2.maxValue;
                            LinearLayout linearLayout6 = new LinearLayout(ContextHelper.getAppContext());
                            linearLayout6.setTag(settingItem2.key);
                            // 8388627 is START combined with CENTER_VERTICAL. The single
                            // layoutParams5 object is shared by the list and each option row.
                            linearLayout6.setGravity(8388627);
                            linearLayout6.setOrientation(1);
                            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-1, -2);
                            linearLayout6.setLayoutParams(layoutParams5);
                            settingItem2.value = editablePrefs.getStringPref(getPrefKey(settingItem2), (String) settingItem2.defaultValue);
                            if (usesSecondaryPrefs(settingItem2)) {
                                String fullKey = getFullKey(settingItem2);
                                settingItem2.value = editablePrefs2.getStringPref(fullKey, (String) settingItem2.value);
                            }
                            for (int i2 = 0; i2 < arrayList5.size(); i2++) {
                                Pair pair = (Pair) arrayList5.get(i2);
                                LinearLayout linearLayout7 = new LinearLayout(ContextHelper.getAppContext());
                                linearLayout7.setGravity(8388627);
                                linearLayout7.setOrientation(0);
                                linearLayout7.setLayoutParams(layoutParams5);
                                linearLayout7.setClickable(true);
                                linearLayout7.setOnClickListener(new ActionClickListener(22, linearLayout6));
                                TextView textView3 = new TextView(context);
                                Object label = pair.first;
                                Object optionValue = pair.second;
                                textView3.setText((CharSequence) label);
                                LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(0, -2);
                                layoutParams6.weight = 1.0f;
                                textView3.setLayoutParams(layoutParams6);
                                textView3.setMinHeight(ShellUtils.dpToPx(context, 35.0f));
                                textView3.setTextAppearance(context, android.R.style.TextAppearance_Medium);
                                textView3.setGravity(16);
                                linearLayout7.addView(textView3);
                                SVGRadioCheck sVGRadioCheck = new SVGRadioCheck(ContextHelper.getAppContext());
                                sVGRadioCheck.init();
                                // Each radio gets its list position as id and its value as tag. It
                                // starts checked only when that value equals the option's current
                                // String, so duplicate values would all be checked.
                                sVGRadioCheck.setId(i2);
                                sVGRadioCheck.setTag(optionValue);
                                linearLayout7.addView(sVGRadioCheck);
                                if (((String) optionValue).equals(settingItem2.value)) {
                                    sVGRadioCheck.setChecked(true);
                                }
                                linearLayout6.addView(linearLayout7);
                            }
                            linearLayout5.addView(linearLayout6);
                            break;
                    }
                    linearLayout4.addView(linearLayout5);
                    // An item is disabled when a parent switch or the group switch is off,
                    // or when the parent's selection is not among the allowed values
                    boolean enabled = true;
                    // A switch parent must be on and, if it has its own parent, that grandparent's
                    // Boolean value must be true. For example, a parent that is on under a
                    // grandparent that is off still disables the row.
                    ColorOption settingItem23 = settingItem2.parent;
                    if (settingItem23 != null && settingItem23.type == 0) {
                        if (((Boolean) settingItem23.value).booleanValue()) {
                            ColorOption settingItem24 = settingItem2.parent.parent;
                            if (settingItem24 != null && !((Boolean) settingItem24.value).booleanValue()) {
                                enabled = false;
                            }
                        } else {
                            enabled = false;
                        }
                    }
                    if (enabled) {
                        SettingItem settingItem3 = settingItem2.parentGroup;
                        if (settingItem3 != null && settingItem3.hasSwitch && !settingItem3.switchChecked) {
                            enabled = false;
                        }
                    }
                    ColorOption settingItem25 = settingItem2.parent;
                    // With parentValues set, the row is enabled only when the parent's selected
                    // index is among them. For example, parentValues {1, 2} with the parent at
                    // index 2 enables the row, and at index 0 disables it. Elements are compared
                    // with an Integer through equals, so only Integer elements can match.
                    if (enabled && settingItem25 != null && settingItem2.parentValues != null) {
                        enabled = false;
                        Integer selected = getSelectedIndex(settingItem25);
                        int length = settingItem2.parentValues.length;
                        for (int i3 = 0; i3 < length; i3++) {
                            if (settingItem2.parentValues[i3].equals(selected)) {
                                enabled = true;
                                break;
                            }
                        }
                    }
                    // Rows start enabled, so only the disabled case needs a call; readOnly
                    // disables every row whatever its parents say.
                    if (!enabled || this.readOnly) {
                        setItemEnabled(linearLayout5, false);
                    }
                }
                linearLayout2.addView(linearLayout4);
                // childrenContainer must be set before updateSection, which shows or hides it.
                settingItem.childrenContainer = linearLayout4;
                updateSection(settingItem);
                this.rootLayout.addView(linearLayout2);
            }
        }
        return this.rootLayout;
    }

    /**
     * Builds the primary-store key. With parentValuesRequired and a non-null parent value, that
     * value is appended, e.g. key size with parent value 2 gives size2. The withPrefPrefix rule
     * then applies to the whole name, giving pref_size2 unless size2 is already stored.
     */
    public final String getPrefKey(ColorOption settingItem2) {
        String str = settingItem2.key;
        if (settingItem2.parentValuesRequired) {
            ColorOption settingItem22 = settingItem2.parent;
            if (settingItem22 != null && settingItem22.value != null) {
                str = new StringBuilder(str).append(settingItem2.parent.value).toString();
            }
        }
        return withPrefPrefix(str);
    }

    /**
     * Keeps a key unchanged when the primary store already holds that exact name or the key
     * already starts with pref_, so existing unprefixed keys go on being read. Otherwise it
     * prepends pref_, e.g. theme becomes pref_theme when no theme key is stored.
     */
    public final String withPrefPrefix(String str) {
        if (!this.primaryPrefs.hasPref(str) && !str.startsWith("pref_")) {
            return "pref_".concat(str);
        }
        return str;
    }

    public final ImageView createDivider() {
        ImageView imageView = new ImageView(this.activity);
        // A full-width line whose height and colour come from the theme's sub-border attributes.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(-1, ThemeAttrs.resolveDimension(R.attr.common_gui_sub_border_height)));
        imageView.setBackgroundResource(ThemeAttrs.resolveResourceId(R.attr.common_gui_sub_border_color));
        return imageView;
    }

    /**
     * Scans all sections' options in order and returns the first whose key equals str, or null
     * when none does; a null str matches a null key through Objects.equals.
     */
    public final ColorOption findItemByKey(String str) {
        ArrayList arrayList = this.sections;
        for (Object sectionObject : arrayList) {
            for (Object itemObject : ((SettingItem) sectionObject).children) {
                ColorOption next = (ColorOption) itemObject;
                if (Objects.equals(next.key, str)) {
                    return next;
                }
            }
        }
        return null;
    }

    /**
     * Builds the secondary-store key. When both stores are the same object, pref_ is always
     * prepended, without the hasPref check of withPrefPrefix. keySuffix is then appended, e.g. key
     * size with suffix _3 gives size_3, or pref_size_3 with one shared store. No parent value is
     * added here.
     */
    public final String getFullKey(ColorOption settingItem2) {
        String str = settingItem2.key;
        if (this.primaryPrefs == this.secondaryPrefs && !str.startsWith("pref_")) {
            str = "pref_".concat(str);
        }
        String str2 = this.keySuffix;
        if (str2 != null) {
            return str + str2;
        }
        return str;
    }

    /**
     * Used for header switches and type 0 rows: 35dp minimum height and the theme's default text
     * colour.
     */
    public final Switch createSwitch() {
        Activity context = this.activity;
        Switch switchView = new Switch(context);
        switchView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        switchView.setTextColor(ThemeAttrs.resolveColor(R.attr.text_default_color));
        switchView.setMinHeight(AppUiUtils2.dpToPx(35.0f));
        return switchView;
    }

    /**
     * Loads a seek bar option's stored value into option.value and its SeekBar, then refreshes the
     * value label. Pass initial as true while building; with false, listener must be set.
     */
    public final void loadSeekBarValue(ColorOption settingItem2, boolean initial) {
        boolean isFloat = settingItem2.defaultValue instanceof Float;
        ProgressBar seekBar = (SeekBar) settingItem2.view.findViewWithTag(settingItem2.key);
        if (seekBar == null) {
            return;
        }
        // The old progress tells afterwards whether setProgress changed anything.
        int oldProgress = seekBar.getProgress();
        AppHelper2 secondary = this.secondaryPrefs;
        AppSettings editablePrefs = this.primaryPrefs;
        if (isFloat) {
            // Primary store first, then the secondary override with the primary value as fallback.
            float floatPref = editablePrefs.getFloatPref(getPrefKey(settingItem2), ((Float) settingItem2.defaultValue).floatValue());
            if (usesSecondaryPrefs(settingItem2)) {
                floatPref = secondary.getFloatPref(getFullKey(settingItem2), floatPref);
            }
            settingItem2.value = Float.valueOf(floatPref);
            Serializable serializable = settingItem2.minValue;
            if (serializable != null) {
                floatPref -= ((Float) serializable).floatValue();
            }
            Serializable serializable2 = settingItem2.step;
            // Progress is (value - offset) / step, rounded to the nearest step, e.g. value 1.5,
            // offset 0.5, step 0.25 gives 4. The item keeps the unscaled value.
            seekBar.setProgress(serializable2 != null ? Math.round(floatPref / ((Float) serializable2).floatValue()) : (int) floatPref);
        } else {
            int intPref = editablePrefs.getIntPref(((Integer) settingItem2.defaultValue).intValue(), getPrefKey(settingItem2));
            if (usesSecondaryPrefs(settingItem2)) {
                intPref = secondary.getIntPref(intPref, getFullKey(settingItem2));
            }
            settingItem2.value = Integer.valueOf(intPref);
            Serializable serializable3 = settingItem2.minValue;
            // Integer progress is the value minus minValue, e.g. minValue 10 and stored value 25
            // give 15; ProgressBar clamps progress outside 0 to max.
            seekBar.setProgress(serializable3 != null ? intPref - ((Integer) serializable3).intValue() : intPref);
        }
        // setProgress with an unchanged value raises no progress callback, so on a reload the key
        // is reported to listener here instead.
        if (!initial && seekBar.getProgress() == oldProgress) {
            this.listener.onPreferenceChanged(settingItem2.key);
        }
        updateValueLabel(settingItem2.view);
    }

    /**
     * Loads a switch option, starting from its Boolean default. It takes the primary store value
     * unless that store is null or the option has primaryDisabled, then lets the secondary store
     * override it. The result goes to option.value and the switch; with no view tagged by the key
     * nothing changes.
     */
    public final void loadSwitchValue(ColorOption settingItem2) {
        CompoundButton button = (CompoundButton) settingItem2.view.findViewWithTag(settingItem2.key);
        if (button == null) {
            return;
        }
        boolean checked = ((Boolean) settingItem2.defaultValue).booleanValue();
        AppSettings editablePrefs = this.primaryPrefs;
        if (editablePrefs != null && !settingItem2.primaryDisabled) {
            checked = editablePrefs.getBoolPref(getPrefKey(settingItem2), checked);
        }
        if (usesSecondaryPrefs(settingItem2)) {
            checked = this.secondaryPrefs.getBoolPref(getFullKey(settingItem2), checked);
        }
        settingItem2.value = Boolean.valueOf(checked);
        button.setChecked(checked);
    }

    public final boolean usesSecondaryPrefs(ColorOption settingItem2) {
        return this.secondaryPrefs != null && !settingItem2.noSecondary;
    }

    /**
     * Reads the value now in the primary store, for comparison. It applies the pref_ rule to the
     * bare key before appending the parent value, whereas getPrefKey checks the name after
     * appending. For example, size with parent value 2 gives pref_size2 here when size itself is
     * not stored.
     */
    public final Object readPrimaryValue(String str, ColorOption settingItem2) {
        AppSettings editablePrefs = this.primaryPrefs;
        if (!editablePrefs.hasPref(str) && !str.startsWith("pref_")) {
            str = "pref_".concat(str);
        }
        ColorOption settingItem22 = settingItem2.parent;
        if (settingItem22 != null && settingItem2.parentValuesRequired && settingItem22.value != null) {
            str = new StringBuilder(str).append(settingItem2.parent.value).toString();
        }
        return readPref(editablePrefs, str, settingItem2);
    }

    /**
     * Persists every option. Values equal to their default are removed from the primary store
     * rather than written. Secondary keys hold only overrides: they are written when
     * alwaysSaveSecondary is set or the value differs from the stored primary value, and removed
     * otherwise. buildLayout must have run, because combo scopes are read from their title
     * drop-downs.
     */
    public final void save() {
        ArrayList arrayList = this.sections;
        AppHelper2 secondary = this.secondaryPrefs;
        AppSettings editablePrefs = this.primaryPrefs;
        if (arrayList != null) {
            for (Object sectionObject : arrayList) {
                for (Object itemObject : ((SettingItem) sectionObject).children) {
                    ColorOption settingItem2 = (ColorOption) itemObject;
                    // A combo at current (index 1) skips the primary store and goes to the
                    // secondary logic below. For example, value 5 with primary 3 writes 5 under
                    // the full key and leaves the primary value at 3.
                    if (settingItem2.combo) {
                        // "All" selected: the value goes to the primary prefs only
                        if (((ComboBoxView) settingItem2.view.findViewById(R.id.title)).selectedIndex == 0) {
                            // Any override is dropped. The primary entry is then removed if the
                            // value is the default, or written otherwise, and the secondary logic
                            // below is skipped.
                            secondary.removePref(getFullKey(settingItem2));
                            if (settingItem2.defaultValue.equals(settingItem2.value)) {
                                editablePrefs.removePref(getPrefKey(settingItem2));
                                continue;
                            }
                            writePref(editablePrefs, settingItem2.key, settingItem2);
                            continue;
                        }
                    } else if (settingItem2.defaultValue.equals(settingItem2.value)) {
                        editablePrefs.removePref(getPrefKey(settingItem2));
                    } else if (editablePrefs != null && !settingItem2.primaryDisabled) {
                        writePref(editablePrefs, settingItem2.key, settingItem2);
                    }
                    if (usesSecondaryPrefs(settingItem2)) {
                        if (this.alwaysSaveSecondary) {
                            writePref(secondary, getFullKey(settingItem2), settingItem2);
                            continue;
                        }
                        // An override equal to the stored primary value is not needed, so it falls
                        // through to the removal below.
                        Object primaryValue = readPrimaryValue(settingItem2.key, settingItem2);
                        if (primaryValue == null || !primaryValue.equals(settingItem2.value)) {
                            writePref(secondary, getFullKey(settingItem2), settingItem2);
                            continue;
                        }
                    }
                    // Reached when the option skips the secondary store or matches the primary
                    // value.
                    if (secondary != null) {
                        secondary.removePref(getFullKey(settingItem2));
                    }
                }
            }
        }
        // Both stores are applied once, after the loop; the primary store is applied even when
        // sections is null.
        editablePrefs.applyPrefs();
        if (secondary != null) {
            secondary.applyPrefs();
        }
    }

    /**
     * Writes the option's value to target under str, choosing the typed setter from the value's
     * runtime type and ignoring other types. For the primary store an unprefixed key is moved: any
     * stored unprefixed entry is removed and the value goes to pref_ plus the key. The parent
     * value is appended last, so a secondary key size_3 with parent value 2 becomes size_32.
     */
    public final void writePref(AppHelper2 target, String str, ColorOption settingItem2) {
        if (this.primaryPrefs == target && !str.startsWith("pref_")) {
            if (this.primaryPrefs.hasPref(str)) {
                this.primaryPrefs.removePref(str);
            }
            str = "pref_".concat(str);
        }
        ColorOption settingItem22 = settingItem2.parent;
        if (settingItem22 != null && settingItem2.parentValuesRequired && settingItem22.value != null) {
            str = new StringBuilder(str).append(settingItem2.parent.value).toString();
        }
        Object value = settingItem2.value;
        if (value instanceof Integer) {
            target.putIntPref(((Integer) value).intValue(), str);
            return;
        }
        if (value instanceof Float) {
            float floatValue = ((Float) value).floatValue();
            // Floats are written through target's editor field after ensureEditor, all while
            // holding target's lock.
            synchronized (target) {
                target.ensureEditor();
                ((SharedPreferences.Editor) target.secondary).putFloat(str, floatValue);
            }
            return;
        }
        if (value instanceof String) {
            target.putStringPref(str, (String) value);
            return;
        }
        if (value instanceof Boolean) {
            target.putBooleanPref(str, ((Boolean) value).booleanValue());
        }
    }

    /**
     * The colour chosen for item (set by the colour row's click) becomes its value and its swatch.
     */
    @Override
    public final void onColorSelected(int color) {
        ColorOption option = this.item;
        // With no option held in item, the colour is dropped.
        if (option == null) {
            return;
        }
        option.value = Integer.valueOf(color);
        // The swatch is found by the key tag set in buildLayout; the value is updated even when no
        // swatch is found.
        View swatch = option.view.findViewWithTag(option.key);
        if (swatch != null) {
            ((GradientDrawable) swatch.getBackground()).setColor(color);
        }
        // listener is optional here, unlike in loadSeekBarValue.
        if (this.listener != null) {
            this.listener.onPreferenceChanged(option.key);
        }
    }

    /**
     * Applies a section's collapsed flag and needs iconView, childrenContainer and divider, which
     * buildLayout sets first. Collapsed shows the down expander and hides (8 is GONE) the options
     * and the divider above them. Expanded shows the up expander and makes both visible (0). It
     * then posts a SectionRefreshTask to the options container, so the task runs later from the UI
     * thread queue, after this visibility change.
     */
    public final void updateSection(SettingItem settingItem) {
        if (settingItem.collapsed) {
            this.expandDownIcon.loadIntoImageViewWithFlag(settingItem.iconView, true);
            settingItem.childrenContainer.setVisibility(8);
            settingItem.divider.setVisibility(8);
            return;
        }
        this.expandUpIcon.loadIntoImageViewWithFlag(settingItem.iconView, true);
        settingItem.childrenContainer.setVisibility(0);
        settingItem.divider.setVisibility(0);
        settingItem.childrenContainer.post(new SectionRefreshTask(8, settingItem));
    }
}
