/*
 * Shows a table comparing the free and full editions. The constructor fills rows with FeatureRow
 * entries in display order. onCreateView inflates the layout, checks that the buy button, header
 * and features container exist, and adds three header cells to a DelegatingHandler. For each row
 * it then adds a line with the title, an optional subtitle with an info icon, a free-column icon
 * and a full-column icon, followed by a thin border line. The column of the edition not in use is
 * dimmed, and the buy button is shown only to non-premium users when Config allows buying.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.free.R;
import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;

import java.util.ArrayList;

public class FeaturesFragment extends androidx.fragment.app.Fragment
{
	public LinearLayout rootLayout;
	public AppHelper2 binding;
	public androidx.appcompat.app.AppCompatActivity activity;
	public DelegatingHandler featureTable;
	/**
	 * Raw list of FeatureRow objects, read on each onCreateView; its order is the order of the
	 * table lines.
	 */
	public final ArrayList rows = new ArrayList();

	public FeaturesFragment()
	{
		rows.add(new FeatureRow(R.string.auto_grouping, true));
		rows.add(new FeatureRow(R.string.hint_auto_grouping_info, true));
		rows.add(new FeatureRow(R.string.hint_group_desktop_icon, true));
		rows.add(new FeatureRow(R.string.add_shortcut_description, true));
		rows.add(new FeatureRow(R.string.sub_groups, false));
		rows.add(new FeatureRow(R.string.subgroup_as_shortcuts, false));
		rows.add(new FeatureRow(R.string.hint_theme_info, true));
		rows.add(new FeatureRow(R.string.hidden_applications, R.string.free_restriction_hide_app));
		rows.add(new FeatureRow(R.string.system_groups, R.string.free_restriction_sys_group));
		rows.add(new FeatureRow(R.string.popup_customization, false));
		rows.add(new FeatureRow(R.string.reconfiguring_widgets, false));
		rows.add(new FeatureRow(R.string.icon_pack_for_all_apps, false));
		rows.add(new FeatureRow(R.string.context_menu_customization, false));
		rows.add(new FeatureRow(R.string.backups_apk, true));
		rows.add(new FeatureRow(R.string.backup_app_data, false));
		rows.add(new FeatureRow(R.string.auto_update_backup, false));
		rows.add(new FeatureRow(R.string.backup_history, false));
		// Built field by field so the free column, driven by included, shows a tick while the full
		// column, driven by enabled, shows a red cross.
		FeatureRow featureRow = new FeatureRow();
		featureRow.titleRes = R.string.advertisement;
		featureRow.included = true;
		featureRow.enabled = false;
		rows.add(featureRow);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_features, container, false);
		// missingId is moved to the next view before each lookup, so when a lookup returns null
		// the error at the end names exactly that view's resource.
		int missingId = R.id.btnOpenAppPage;
		Button buyButton = (Button)view.findViewById(R.id.btnOpenAppPage);
		if(buyButton != null)
		{
			missingId = R.id.header;
			LinearLayout header = (LinearLayout)view.findViewById(R.id.header);
			if(header != null)
			{
				missingId = R.id.lFeaturesContainer;
				LinearLayout featuresContainer = (LinearLayout)view.findViewById(R.id.lFeaturesContainer);
				if(featuresContainer != null)
				{
					binding = new AppHelper2((LinearLayout)view, buyButton, header, featuresContainer);
					rootLayout = (LinearLayout)view;
					activity = (androidx.appcompat.app.AppCompatActivity) getActivity();
					// The column headers are built inside binding.secondary, while the feature
					// lines further down go into binding.tertiary.
					featureTable = new DelegatingHandler((LinearLayout)binding.secondary);
					// The header cells must exist before measureChildWidth(1) and measureChildWidth(2)
					// read the free and full column widths below.
					featureTable.addColumnHeader(R.string.feature, -1, null);
					featureTable.addColumnHeader(R.string.free, 0, ShellUtils.dpToPx(activity, 60.0f));
					featureTable.addColumnHeader(R.string.full, 0, ShellUtils.dpToPx(activity, 60.0f));

					ApplicationMain app = ContextHelper.instance.application;
					final LicenseManager licenseManager = LicenseManager.getInstance();
					LinearLayout container0 = (LinearLayout)binding.tertiary;
					int paddingH = ShellUtils.dpToPx(activity, 7.0f);
					int paddingV = ShellUtils.dpToPx(activity, 5.0f);
					int borderHeight = ShellUtils.dpToPx(activity, 1.0f);
					int iconSize = ShellUtils.dpToPx(activity, 14.0f);
					TypedValue tv = new TypedValue();
					Resources.Theme theme = activity.getTheme();
					// resolveAttribute returns false when the theme lacks the attribute; the
					// fallback 0 then means no border background, and for colors it means fully
					// transparent.
					int borderDrawable = theme.resolveAttribute(R.attr.common_gui_sub_border_color, tv, true) ?  tv.resourceId : 0;
					int secondaryColor = theme.resolveAttribute(R.attr.text_secondary_color, tv, true) ? getResources().getColor(tv.resourceId): 0;
					int defaultColor = theme.resolveAttribute(R.attr.text_default_color, tv, true) ? getResources().getColor(tv.resourceId): 0;

					int freeIconAlpha, fullIconAlpha;

					// Dim the column of the edition that is not in use
					if (LicenseManager.getInstance().isPremium()) {
						// Alpha runs from 0 to 255, so 90 shows the inactive column's icons at
						// about 35% opacity (90 / 255 ≈ 0.35).
						freeIconAlpha = 90;
						fullIconAlpha = 255;
					} else {
						freeIconAlpha = 255;
						fullIconAlpha = 90;
					}

					// Column widths
					int colFreeWidth = featureTable.measureChildWidth(1);
					int colFullWidth = featureTable.measureChildWidth(2);

					int iconColor = theme.resolveAttribute(R.attr.green, tv, true) ? getResources().getColor(tv.resourceId): 0;
					// One drawable per icon kind is created before the loop and reused for every
					// row, each tinted with the color resolved from the theme just above it.
					DeferredImageDrawable greenTickDrawable = AppHelper2.bitmapKeyHelper.createIconTarget("//svg/gui_icon_set/tick.svg", iconSize, iconColor, true, null, 0, null, true, false);

					iconColor = theme.resolveAttribute(R.attr.orange, tv, true) ? getResources().getColor(tv.resourceId): 0;
					DeferredImageDrawable orangeTickDrawable = AppHelper2.bitmapKeyHelper.createIconTarget("//svg/gui_icon_set/tick.svg", iconSize, iconColor, true, null, 0, null, true, false);

					iconColor = theme.resolveAttribute(R.attr.red, tv, true) ? getResources().getColor(tv.resourceId): 0;
					DeferredImageDrawable redCrossDrawable = AppHelper2.bitmapKeyHelper.createIconTarget("//svg/gui_icon_set/times.svg", iconSize, iconColor, true, null, 0, null, true, false);

					iconColor = theme.resolveAttribute(R.attr.header_icon_color, tv, true) ? getResources().getColor(tv.resourceId): 0;
					DeferredImageDrawable infoIconDrawable = AppHelper2.bitmapKeyHelper.createIconTarget("//svg/common_icon_set/info-2.svg", iconSize, iconColor, true, null, 0, null, true, false);

					LinearLayout row;
					TextView title;
					ImageView iconLimited;
					ImageView iconFull;
					LayoutParams containerParams;
					LinearLayout subLayout;
					TextView subtitle;

					// Each FeatureRow adds two children to container0, the content line and a
					// border line, so the 18 rows give 36 children.
					for (Object item: rows)
					{
						FeatureRow featureRow = (FeatureRow)item;
						// Feature row
						row = new LinearLayout(activity);
						row.setOrientation(LinearLayout.HORIZONTAL);
						row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						row.setGravity(Gravity.CENTER_VERTICAL);
						container0.addView(row);

						title = new TextView(activity);
						title.setText(featureRow.titleRes);
						title.setTextColor(defaultColor);
						// With a subtitle, a vertical sub-layout takes the weighted width and the
						// padding, and the title and subtitle stack inside it at their own
						// wrap-content sizes.
						if (featureRow.subtitleRes != 0)
						{
							subLayout = new LinearLayout(activity);
							subLayout.setOrientation(LinearLayout.VERTICAL);
							containerParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
							containerParams.weight = 1;
							subLayout.setLayoutParams(containerParams);
							subLayout.setPadding(paddingH, paddingV, 0, paddingV);
							subLayout.setLayoutParams(containerParams);
							subLayout.setGravity(Gravity.CENTER_VERTICAL);
							LayoutParams containerParams2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							title.setLayoutParams(containerParams2);
							subLayout.addView(title);

							subtitle = new TextView(activity);
							subtitle.setLayoutParams(containerParams2);
							subtitle.setText(featureRow.subtitleRes);
							subtitle.setTextColor(secondaryColor);
							subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
							subtitle.setCompoundDrawablePadding(paddingH);
							// The same infoIconDrawable instance serves every subtitle, and
							// loadInto runs while holding that instance's monitor.
							synchronized (infoIconDrawable) {
								infoIconDrawable.loadInto(subtitle, null, 0, false, 255);
							}
							subLayout.addView(subtitle);
							row.addView(subLayout);
						}
						else
						{
							containerParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
							containerParams.weight = 1;
							title.setLayoutParams(containerParams);
							title.setPadding(paddingH, paddingV, 0, paddingV);
							row.addView(title);
						}

						iconLimited = new ImageView(activity);
						// Sized to the measured width of the free header cell, so the icon sits
						// under that column heading while the weighted title takes the remaining
						// width.
						containerParams = new LayoutParams(colFreeWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
						iconLimited.setLayoutParams(containerParams);
						row.addView(iconLimited);

						// Free column: included without a subtitle gives a green tick, included
						// with a subtitle gives an orange tick, and not included gives a red
						// cross.
						if (featureRow.included) {
							if (featureRow.subtitleRes == 0) {
								greenTickDrawable.loadIntoImageViewWithAlpha(iconLimited, freeIconAlpha);
							}
							else {
								orangeTickDrawable.loadIntoImageViewWithAlpha(iconLimited, freeIconAlpha);
							}
						}
						else {
							redCrossDrawable.loadIntoImageViewWithAlpha(iconLimited, freeIconAlpha);
						}

						iconFull = new ImageView(activity);
						containerParams.width = colFullWidth;
						iconFull.setLayoutParams(containerParams);
						row.addView(iconFull);
						// The full column depends only on enabled, so the advertisement row, with
						// enabled false, gets a red cross here.
						if (featureRow.enabled) {
							greenTickDrawable.loadIntoImageViewWithAlpha(iconFull, fullIconAlpha);
						}
						else {
							redCrossDrawable.loadIntoImageViewWithAlpha(iconFull, fullIconAlpha);
						}

						row = new LinearLayout(activity);
						row.setOrientation(LinearLayout.HORIZONTAL);
						row.setBackgroundResource(borderDrawable);
						// A line borderHeight (1dp) tall, filled with the theme's border drawable,
						// separates consecutive feature lines.
						row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, borderHeight));
						container0.addView(row);
					}

					Button buyButton0 = (Button)binding.primary;
					// Premium users, and builds where Config.ALLOW_BUY_PAID_VERSION is false,
					// never see the buy button; GONE also removes its space from the layout.
					if (!licenseManager.isPremium() && Config.ALLOW_BUY_PAID_VERSION)
						buyButton0.setOnClickListener(new ActionClickListener(14, this));
					else
						buyButton0.setVisibility(View.GONE);
					return rootLayout;
				}
			}
		}
		// Reached only when one of the three lookups returned null; getResourceName turns
		// missingId into its full resource name for the message.
		MultiTypeHandler.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
		return null;
	}
}
