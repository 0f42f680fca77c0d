/*
 * Builds and runs a properties dialog for one app group: a name field, the group icon, a row per
 * linked shortcut with a remove button, and a sort-mode combo box. onCreateDialog looks the group
 * up from the "group_id" argument, copies its shortcut ids, binds the inflated views and fills
 * them. onStart then wires the positive button once the AlertDialog exists. updateOkButton keeps
 * the name text and hint in step with the first linked item and enables OK only when either is
 * non-empty, and addLinkView appends each link row.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.ui.components.ComboBoxView;

import java.util.ArrayList;

public class GroupPropertiesDialogFragment extends DialogFragment {

	public ScrollView scrollView;

	/**
	 * Copy of the group's shortcut ids, null when the group has none; its first entry picks the
	 * name hint in updateOkButton.
	 */
	public ArrayList groupLinks;

	/**
	 * Every link item built with null arguments; updateOkButton searches it by id.
	 */
	public ArrayList allLinks;

	public EditText nameEdit;

	public LinearLayout linksLayout;

	public ComboBoxView sortingView;

	public ImageView iconView;

	public int checkedColor;

	public int iconSize;

	/**
	 * First link shown at build time, later replaced by the item matched in updateOkButton; its
	 * title refills an empty name field.
	 */
	public LinkItem selectedLink;

	public AppGroup group;

	public ToolbarActivity activity;

	public ViewHolder binding;

	@Override
	public final void onStart() {
		super.onStart();
		AppDbDialogUtils.applyDialogTheme(getActivity(), getDialog());
		AlertDialog dialog = (AlertDialog)getDialog();
		// No dialog exists when view inflation failed, and only an empty one when group lookup
		// failed. The button state is set here because the button does not exist during
		// construction.
		if (dialog != null && group != null) {
			updateOkButton();
			// Button -1 is the positive button; a listener set on the button itself replaces
			// AlertDialog's close-on-click, so the listener decides whether the dialog closes.
			dialog.getButton(-1).setOnClickListener(new GroupActionListener(this, 1));
		}
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		activity = (ToolbarActivity)getActivity();
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DialogBuilder builder = new DialogBuilder(activity);
		int groupId = getArguments().getInt("group_id");
		// A missing group gets dismiss() plus an empty dialog, since a Dialog must still be
		// returned; onStart then skips wiring because group is null.
		group = GroupManager.getInstance().getGroup(groupId);
		if (group == null) {
			dismiss();
			return builder.create();
		}
		// Copied so later edits to groupLinks do not change group.shortcutIds.
		groupLinks = (group.shortcutIds == null) ? null : new ArrayList(group.shortcutIds);
		allLinks = AdapterListener.buildGroups(null, null);
		View view = inflater.inflate(R.layout.dialog_group_properties, null, false);
		// Each required view is looked up in turn; the id of the first missing one is reported
		int missingId = R.id.add_link;
		Button addButton = (Button)view.findViewById(R.id.add_link);
		if (addButton != null) {
			missingId = R.id.cbSorting;
			ComboBoxView sortingCombo = (ComboBoxView)view.findViewById(R.id.cbSorting);
			if (sortingCombo != null) {
				missingId = R.id.edit_name;
				EditText editName = (EditText)view.findViewById(R.id.edit_name);
				if (editName != null) {
					missingId = R.id.iv_icon;
					ImageView iconImage = (ImageView)view.findViewById(R.id.iv_icon);
					if (iconImage != null) {
						missingId = R.id.lSorting;
						if ((LinearLayout)view.findViewById(R.id.lSorting) != null) {
							missingId = R.id.links;
							LinearLayout links = (LinearLayout)view.findViewById(R.id.links);
							if (links != null) {
								missingId = R.id.links_block;
								if ((LinearLayout)view.findViewById(R.id.links_block) != null) {
									// The root view is cast to ScrollView, so the layout's root
									// must be one.
									binding = new ViewHolder((ScrollView)view, addButton, sortingCombo, editName, iconImage, links);
									scrollView = (ScrollView)view;
									linksLayout = links;
									iconSize = (int)getResources().getDimension(R.dimen.Common_Icon_Size);
									checkedColor = ThemeAttrs.resolveColor(R.attr.common_gui_checkbox_checked_color);
									nameEdit = (EditText)binding.secondary;
									nameEdit.addTextChangedListener(new SimpleTextWatcher(1, this));
									iconView = (ImageView)binding.tertiary;
									LinearLayout.LayoutParams iconLp = (LinearLayout.LayoutParams)iconView.getLayoutParams();
									// Both sides are set to collapseThreshold; the next line reads
									// the height back so the icon loads at that size.
									iconLp.width = AppUiUtils.collapseThreshold;
									iconLp.height = AppUiUtils.collapseThreshold;
									group.loadIcon(iconView.getLayoutParams().height, AppUiUtils.groupIconColor, iconView, false);
									// selectedLink ends up as the first item built for the group's
									// ids, and every item gets a row.
									if (groupLinks != null && groupLinks.size() > 0) {
										for (Object item : AdapterListener.buildGroups(groupLinks, null)) {
											LinkItem linkItem = (LinkItem)item;
											if (selectedLink == null) {
												selectedLink = linkItem;
											}
											addLinkView(linkItem);
										}
									}
									// When the group title equals the first link's title the field
									// stays empty, so that title shows as the hint instead;
									// otherwise the custom title is shown with the caret at its
									// end.
									if (selectedLink == null || (!group.getTitle().equals(selectedLink.title))) {
										nameEdit.setText(group.getTitle());
										nameEdit.setSelection(nameEdit.getText().length());
									} else {
										nameEdit.setText(null);
									}
									sortingView = (ComboBoxView)binding.primary;
									// The global sort preference only labels and picks the icon
									// for the "default" entry.
									SortMode generalSorting = SortMode.fromCode(ContextHelper.preferences.getInt(1, "pref_activities_view_sorting"));
									String mainTitle = null;
									if (generalSorting == SortMode.ByLabel) {
										mainTitle = getString(R.string.name);
									} else if (generalSorting == SortMode.ByUsage) {
										mainTitle = getString(R.string.launch_count);
									} else if (generalSorting == SortMode.ByInstallDate) {
										mainTitle = getString(R.string.installation);
									} else if (generalSorting == SortMode.Manual) {
										mainTitle = getString(R.string.manual);
									}
									// Index layout: 0 is default with the global mode in
									// parentheses, 1 the "-" separator, 2 to 5 the explicit modes
									// in the same order as the icons below.
									ArrayList mainItems = new ArrayList();
									mainItems.add(getString(R.string.def) + " (" + mainTitle + ")");
									mainItems.add("-");
									mainItems.add(getString(R.string.name));
									mainItems.add(getString(R.string.launch_count));
									mainItems.add(getString(R.string.installation));
									mainItems.add(getString(R.string.manual));
									ArrayList mainIcons = new ArrayList();
									// Entry 0's icon mirrors the global mode and is null when the
									// mode matches none of the four.
									mainIcons.add((generalSorting == SortMode.ByLabel) ? "//svg/gui_icon_set/sort_alph.svg" : ((generalSorting == SortMode.ByUsage) ? "//svg/gui_icon_set/competition.svg" : ((generalSorting == SortMode.ByInstallDate) ? "//svg/gui_icon_set/clock.svg" : ((generalSorting == SortMode.Manual) ? "//svg/common_icon_set/hand30.svg" : null))));
									mainIcons.add(null);
									mainIcons.add("//svg/gui_icon_set/sort_alph.svg");
									mainIcons.add("//svg/gui_icon_set/competition.svg");
									mainIcons.add("//svg/gui_icon_set/clock.svg");
									mainIcons.add("//svg/common_icon_set/hand30.svg");
									sortingView.items = mainItems;
									sortingView.icons = mainIcons;
									SortMode currentSortMode = group.getSortModeFor(1);
									// The group's own mode maps to 2 to 5; any other value selects
									// 0, the default entry. For example ByInstallDate gives index
									// 4.
									sortingView.selectedIndex = ((currentSortMode == SortMode.ByLabel) ? 2 : ((currentSortMode == SortMode.ByUsage) ? 3 : ((currentSortMode == SortMode.ByInstallDate) ? 4 : ((currentSortMode == SortMode.Manual) ? 5 : 0))));
									// Views are created before refresh fills them; the dropdown
									// arrow is then hidden.
									sortingView.initViews();
									sortingView.refresh();
									sortingView.arrowVisible = false;
									sortingView.arrowView.setVisibility(View.GONE);
									// Selection changes go to an AdapterListener with tag 15.
									sortingView.selectionListener = new AdapterListener(15, this);
									((Button)binding.owner).setOnClickListener(new GroupActionListener(this, 0));
									// The dialog does not exist yet, so this call only sets the
									// name text and hint. The button state is applied later in
									// onStart().
									updateOkButton();
									AppCompatTextView titleView = AppDbDialogUtils.createTitleViewFromResource(activity, R.string.properties);
									builder.setCustomTitle(titleView);
									builder.setView(scrollView);
									// Both buttons get null listeners. The positive click is
									// handled by the listener attached in onStart().
									builder.setPositiveButton(android.R.string.ok, null);
									builder.setNegativeButton(R.string.cancel, null);
									// Retaining the instance keeps these fields across
									// configuration changes.
									setCancelable(true);
									setRetainInstance(true);
									return builder.create();
								}
							}
						}
					}
				}
			}
		}
		// Reached only when a required view is absent; missingId names the first one missing, and
		// null is returned after reporting.
		ErrorUtils.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
		return null;
	}

	/**
	 * Finds the item in allLinks whose id equals groupLinks' first entry and uses it for the hint;
	 * the dialog button is touched only once the dialog exists.
	 */
	public final void updateOkButton() {
		LinkItem linkItem = null;
		if (groupLinks != null && groupLinks.size() > 0) {
			for (Object item : allLinks) {
				LinkItem dbItem = (LinkItem)item;
				// Unboxes the stored Integer for the comparison; the first match ends the search.
				if (dbItem.id == ((Integer)groupLinks.get(0))) {
					linkItem = dbItem;
					break;
				}
			}
		}
		// With a match, its title becomes the hint and identical typed text is cleared, so the
		// hint stands for that name.
		if (linkItem != null) {
			String name = linkItem.title;
			nameEdit.setHint(name);
			if (nameEdit.getText().toString().equals(name)) {
				nameEdit.setText(null);
			}
		} else {
			// With no match the hint goes away and an empty field takes the previous
			// selectedLink's title, so a name is kept. For example, after the only link is removed
			// the old link's title fills the field and OK stays enabled.
			nameEdit.setHint(null);
			if (nameEdit.getText() == null || nameEdit.getText().length() == 0) {
				if (selectedLink != null) {
					nameEdit.setText(selectedLink.title);
					nameEdit.setSelection(nameEdit.getText().length());
				}
			}
		}
		AlertDialog dialog = (AlertDialog)getDialog();
		if (dialog != null) {
			// OK is enabled when either typed text or the hint is non-empty.
			dialog.getButton(-1).setEnabled((nameEdit.getText() != null && nameEdit.getText().length() != 0) || (nameEdit.getHint() != null && nameEdit.getHint().length() != 0));
		}
		// Assigned last because the branch above reads the previous value.
		selectedLink = linkItem;
	}

	/**
	 * Appends one horizontal row: a tinted dot, the item title filling the free width, and a
	 * remove icon.
	 */
	public final void addLinkView(LinkItem item) {
		LinearLayout container = new LinearLayout(getActivity());
		container.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(lp);
		container.setGravity(Gravity.CENTER_VERTICAL);
		// lp is changed after addView but is the container's own params object, so every row after
		// the first takes a -8 dp top margin that pulls the rows closer.
		linksLayout.addView(container);
		if (linksLayout.getChildCount() > 1) {
			lp.topMargin = (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -8.0f, ContextHelper.instance.application.getResources().getDisplayMetrics()));
		}
		ImageView dot = new ImageView(getActivity());
		// The dot is half of iconSize and tinted with checkedColor.
		AppHelper2.bitmapKeyHelper.createIconTarget("//svg/icons/circle.svg", (int)(iconSize * 0.5), checkedColor, true, dot, 0, null, false, false);
		// 8 dp start padding, shared by the dot and the label.
		int margin = (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, ContextHelper.instance.application.getResources().getDisplayMetrics()));
		dot.setPaddingRelative(margin, 0, 0, 0);
		container.addView(dot);
		TextView labelView = new TextView(getActivity());
		// Zero width with weight 1 lets the label take the space between the dot and the remove
		// button and end in an ellipsis.
		LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		textLp.weight = 1.0f;
		labelView.setLayoutParams(textLp);
		labelView.setEllipsize(TextUtils.TruncateAt.END);
		labelView.setSingleLine();
		labelView.setText(item.title);
		labelView.setTextAppearance(getActivity(), android.R.style.TextAppearance_Small);
		labelView.setPaddingRelative(margin, 0, 0, 0);
		container.addView(labelView);
		ImageView removeView = new ImageView(getActivity());
		int removeSize = getResources().getDimensionPixelSize(R.dimen.Common_CheckBox_Full_Size);
		removeView.setLayoutParams(new LinearLayout.LayoutParams(removeSize, removeSize));
		// The tag lets the click listener tell which item this row removes.
		removeView.setTag(item);
		AppHelper2.bitmapKeyHelper.createIconTarget("//svg/gui_icon_set/remove.svg", iconSize, ThemeAttrs.resolveColor(R.attr.red), true, removeView, 0, null, false, false);
		removeView.setBackgroundDrawable(DrawableFactory.createBackground(getActivity(), 0, 0, null, checkedColor, null, 0, 0, true));
		removeView.setOnClickListener(new GroupActionListener(this, 2));
		container.addView(removeView);
	}
}
