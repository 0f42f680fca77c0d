/*
 * Builds and drives a side navigation drawer: update() reads theme values, creates the row
 * container and fits the width, then prepareItems() fills flat action rows and addPanel() appends
 * collapsible panels below them. selectItem() and refresh() walk those same rows and panels to
 * change selection, texts and backgrounds, while toggleDrawer() and closeDrawer() act through the
 * DrawerLayout. As a DrawerListener the class keeps the open flag in step with the layout and
 * moves the toolbar navigation icon during a slide. update() must run before the other building
 * methods, since they use the container, icons and background it creates.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.base.RuntimeData;

import java.util.ArrayList;

public final class DrawerManager implements DrawerLayout.DrawerListener {

	public Context context;
	public ToolbarActivity panelSettings;
	public DrawerLayout drawerLayout;
	public LinearLayout drawerView;
	public LinearLayout scrollContainer;
	public LinearLayout panelContainer;
	public BottomBarController sizeController;
	public ActionBarController actionBarController;
	public LayoutInflater inflater;
	public ArrayList<DrawerPanelHolder> panels;
	public ArrayList<DrawerItemHolder> items;
	public ArrayList<DrawerItemHolder> footerItems;
	public LinearLayout footerLayout;
	/**
	 * Set only by the opened and closed callbacks; toggleDrawer asks the layout directly instead
	 * of reading this flag.
	 */
	public boolean open;
	public ActivityMain activity;
	/**
	 * When true, toggleDrawer does nothing and returns false.
	 */
	public boolean isDisabled;
	public boolean disableAnimations;
	public int drawerWidth;
	public int imageSizeNormal;
	public int imageSizeSmall;
	public int modeIndex;
	public int defaultStateIndex;
	public int maxWidth;
	public float widthRatio;
	public DeferredImageDrawable normalIcon;
	public DeferredImageDrawable selectedIcon;
	public IconCache2 navigationController;
	public Drawable panelBackground;
	public ApkImportFooter callbacks;

	/**
	 * Inflates a collapsible panel, appends it after the views already in the scroll container and
	 * registers it in panels. panelHeightIndex also keys the saved expanded state, so two panels
	 * with the same index share one preference.
	 */
	public final DrawerPanelHolder addPanel(int panelHeightIndex, int itemCount) {
		final ArrayList<DrawerPanelHolder> panels = this.panels;
		final DrawerPanelHolder panel = new DrawerPanelHolder();
		panel.items = new ArrayList<>();
		panel.panelHeightIndex = panelHeightIndex;
		panel.drawerState = this;
		panel.itemCount = itemCount;
		final LayoutInflater inflater = this.inflater;
		View view = inflater.inflate(R.layout.drawer_panel, null, false);
		// Binds the views of the panel layout; the id of the first missing view is reported
		int missingId = R.id.divider_bottom;
		LinearLayout dividerBottom = (LinearLayout) view.findViewById(R.id.divider_bottom);
		if (dividerBottom != null) {
			missingId = R.id.divider_top;
			if ((LinearLayout) view.findViewById(R.id.divider_top) != null) {
				missingId = R.id.drawer_panel_content_view;
				LinearLayout contentPanel = (LinearLayout) view.findViewById(R.id.drawer_panel_content_view);
				if (contentPanel != null) {
					missingId = R.id.header;
					LinearLayout headerBar = (LinearLayout) view.findViewById(R.id.header);
					if (headerBar != null) {
						missingId = R.id.ivAction;
						ImageView actionIcon = (ImageView) view.findViewById(R.id.ivAction);
						if (actionIcon != null) {
							LinearLayout root = (LinearLayout) view;
							TextView titleView = (TextView) view.findViewById(R.id.tvName);
							if (titleView != null) {
								panel.header = root;
								panel.panelContainer = headerBar;
								panel.titleView = titleView;
								titleView.setText(itemCount);
								panel.iconView = actionIcon;
								panel.contentPanel = contentPanel;
								if (disableAnimations) {
									ShellUtils.enableLayoutTransitions(contentPanel);
								} else {
									LayoutTransition transition = contentPanel.getLayoutTransition();
									if (transition == null) {
										transition = new LayoutTransition();
										contentPanel.setLayoutTransition(transition);
									}
									transition.disableTransitionType(LayoutTransition.CHANGING);
									transition.disableTransitionType(LayoutTransition.APPEARING);
									transition.disableTransitionType(LayoutTransition.DISAPPEARING);
								}
								this.scrollContainer.addView(root);
								panel.buttonRow = dividerBottom;
								headerBar.setBackgroundDrawable(DrawableFactory.createBackground(ContextHelper.getAppContext(), 0,
										ThemeAttrs.resolveColor(R.attr.header_bkg_default), null, ThemeAttrs.resolveColor(R.attr.header_bkg_selected), null, 0, 0, true));
								// For example, index 3 reads pref_drawer_panel_state_3; a panel
								// never saved starts collapsed.
								panel.expanded = ContextHelper.preferences.getBoolean(
										"pref_drawer_panel_state_" + Integer.toString(panelHeightIndex), false);
								panel.updateIconVisibility();
								headerBar.setOnClickListener(new ActionClickListener(11, panel));
								panels.add(panel);
								// Every panel re-runs its icon update, not only the new one, once
								// the list includes the new panel.
								for (DrawerPanelHolder aPanel : panels) {
									aPanel.updateIconVisibility();
								}
								return panel;
							}
							missingId = R.id.tvName;
						}
					}
				}
			}
		}
		// Reached only after a failed lookup; missingId then names that view, and it is tvName
		// when only the title is absent.
		MultiTypeHandler.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
		return null;
	}

	/**
	 * Caps the drawer using an integer percentage of the screen width. For example, 1000 px on a
	 * 1080 px screen gives 92, so the width becomes 972, while 960 px gives 88 and is kept. A
	 * negative width such as MATCH_PARENT gives a value below 90 and stays as it is.
	 */
	public final void updateDrawerWidth() {
		View drawerView = this.drawerView;
		DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) drawerView.getLayoutParams();
		int width = lp.width;
		drawerWidth = width;
		if (drawerWidth * 100 / RuntimeData.mScreenWidth >= 90) {
			drawerWidth = (int) (RuntimeData.mScreenWidth * 0.9);
		}
		// The layout params are reapplied only when the width changed.
		if (drawerWidth != width) {
			lp.width = drawerWidth;
			drawerView.setLayoutParams(lp);
		}
		sizeController.barWidth = drawerWidth;
	}

	/**
	 * Marks the child at position as selected and all others as unselected; a position outside the
	 * children deselects all of them. Every child must carry a DrawerItemHolder as its tag, or the
	 * cast fails.
	 */
	public final void selectItem(int position) {
		ViewGroup container = panelContainer;

		for (int i = 0; i < container.getChildCount(); ++i) {
			DrawerItemHolder itemHolder = (DrawerItemHolder) container.getChildAt(i).getTag();
			if(position == i) {
				itemHolder.itemView.setSelected(true);
				DeferredImageDrawable selected = itemHolder.selectedIcon;
				if (selected != null) {
					selected.loadIntoImageView(itemHolder.iconView);
				}
			}
			else {
				itemHolder.itemView.setSelected(false);
				// Only rows that have a selected icon swap back to their normal icon; the others
				// keep the icon they already show.
				if (itemHolder.selectedIcon != null) {
					itemHolder.icon.loadIntoImageView(itemHolder.iconView);
				}
			}
		}
	}

	/**
	 * Clears both the holder list and the container's views before rebuilding, so a repeated call
	 * does not duplicate rows. Each item gets two icon targets from the same path, one built with
	 * imageSizeNormal and one with imageSizeSmall.
	 */
	public final void prepareItems(ArrayList<ActionItem> newItems) {
		ArrayList<DrawerItemHolder> list = this.items;

		list.clear();
		ViewGroup panel = panelContainer;
		panel.removeAllViews();

		for (ActionItem item : newItems) {
			DeferredImageDrawable icon = AppHelper2.bitmapKeyHelper.createIconTarget(item.iconPath, modeIndex, this.imageSizeNormal, true, null, 0, null, true, false);
			final DrawerItemHolder holder = new DrawerItemHolder();
			holder.drawerManager = this;
			holder.actionId = item.id;
			holder.textResId = item.titleRes;
			holder.icon = icon;
			holder.enabled = true;
			holder.selectedIcon = AppHelper2.bitmapKeyHelper.createIconTarget(item.iconPath, this.modeIndex, this.imageSizeSmall, true, null, 0, null, true, false);
			list.add(holder);
			final View view = holder.createView();
			int textSize = ShellUtils.getThemeTextSize(context, android.R.attr.textAppearanceMedium);
			holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			// newDrawable gives each row its own background instance, so pressed or selected state
			// on one row does not show on the others.
			view.setBackgroundDrawable(panelBackground.getConstantState().newDrawable());
			panel.addView(view);
		}
	}

	// Closes the drawer when it is open, otherwise opens it
	public final boolean toggleDrawer(boolean scrollToTop) {
		View scrollContainer = this.scrollContainer;
		DrawerLayout drawerLayout = this.drawerLayout;
		// Returns false only when disabled. Otherwise it returns true, even when opening or
		// closing threw and the exception was only logged.
		if(isDisabled) {
			return false;
		}

		try {
			// 8388611 is Gravity.START, the drawer on the leading edge.
			if (drawerLayout.isDrawerOpen(8388611)) {
				drawerLayout.closeDrawers();
			} else {
				drawerLayout.openDrawer(8388611);
				// The scroll resets only when opening, and only when the row container sits
				// directly inside a ScrollView.
				if (scrollToTop && scrollContainer.getParent() instanceof ScrollView) {
					((ScrollView)scrollContainer.getParent()).scrollTo(0, 0);
				}
			}
		}
		catch(Exception e) {
			Logger2.logError("Drawer", "[Report]", null, e);
		}
		return true;
	}

	public final void refresh() {
		ArrayList<DrawerItemHolder> l = items;
		int len = l.size();

		for (int i = 0; i < len; ++i) {
			DrawerItemHolder item = l.get(i);
			item.textView.setText(item.textResId);
		}
		ArrayList<DrawerItemHolder> items;
		DrawerItemHolder item;
		int itemsLen;
		DrawerPanelHolder panel;
		for(int elemCount = panels.size(), j = 0; j < elemCount; ++j) {
			panel = panels.get(j);
			panel.titleView.setText(panel.itemCount);
			itemsLen = (items = panel.items).size();
			for (int i = 0; i < itemsLen; ++i) {
				item = items.get(i);
				item.textView.setText(item.textResId);
				// The header background is rebuilt once per item inside this loop, so a panel with
				// no items keeps its old header background.
				final Drawable bkg = DrawableFactory.createBackground(ContextHelper.getAppContext(), 0,
						ThemeAttrs.resolveColor(R.attr.header_bkg_default), null, ThemeAttrs.resolveColor(R.attr.header_bkg_selected), null, 0, 0, true);
				panel.panelContainer.setBackgroundDrawable(bkg);
			}
			final ViewGroup contentPanel = panel.contentPanel;
			if(panel.drawerState.disableAnimations) {
				ShellUtils.enableLayoutTransitions(contentPanel);
			} else {
				LayoutTransition transition = contentPanel.getLayoutTransition();
				if (transition == null) {
					transition = new LayoutTransition();
					contentPanel.setLayoutTransition(transition);
				}
				transition.disableTransitionType(LayoutTransition.CHANGING);
				transition.disableTransitionType(LayoutTransition.APPEARING);
				transition.disableTransitionType(LayoutTransition.DISAPPEARING);
			}
		}
		// Uses drawerWidth as last set by updateDrawerWidth; refresh does not measure it again.
		sizeController.populate(this.drawerWidth);
	}

	/**
	 * Takes the icon size and colours from the theme, builds the panel expander icons and the row
	 * background, and fits the drawer width to the screen.
	 */
	public final void update() {
		if (panels == null) {
			panels = new ArrayList<>();
		}
		if (panelContainer == null) {
			panelContainer = new LinearLayout(context);
			panelContainer.setOrientation(LinearLayout.VERTICAL);
			// Inserted at index 0 so that the flat rows stay above the panels that addPanel
			// appends later; the null check keeps repeated update calls from adding a second
			// container.
			scrollContainer.addView(panelContainer, 0);
		}
		modeIndex = (int) ThemeAttrs.resolveDimension(R.attr.icon_size);
		imageSizeNormal = ThemeAttrs.resolveColor(R.attr.text_default_color);
		imageSizeSmall = ThemeAttrs.resolveColor(android.R.attr.colorAccent);
		AppHelper2 loader = AppHelper2.bitmapKeyHelper;
		normalIcon = loader.createIconTarget("//svg/gui_icon_set/expander_down.svg", modeIndex, imageSizeNormal, true, null, 0, null, true, false);
		selectedIcon = loader.createIconTarget("//svg/gui_icon_set/expander_up.svg", modeIndex, imageSizeNormal, true, null, 0, null, true, false);
		panelBackground = DrawableFactory.createBackground(context, 0, 0, null,
				ThemeAttrs.resolveColor(R.attr.header_bkg_selected), null, 0, 0, true);
		updateDrawerWidth();
	}

	public final void closeDrawer(boolean animate) {
		// With animate false the drawer closes at once, without the slide.
		drawerLayout.closeDrawer(drawerView, animate);
	}

	@Override
	public final void onDrawerSlide(View drawerView, float slideOffset) {
		// The navigation icon turns from the drawer icon into the arrow as the drawer slides open
		if (actionBarController != null && actionBarController.state == 1) {
			// Clamping maps an overshoot such as 1.05 to 1 and a negative offset to 0; the icon
			// moves only while the controller's state is 1.
			actionBarController.navigationIcon.setProgress(Math.min(1.0F, Math.max(0.0F, slideOffset)));
		}
	}

	@Override
	public final void onDrawerOpened(View drawerView) {
		open = true;
	}

	@Override
	public final void onDrawerClosed(View drawerView) {
		open = false;
	}

	@Override
	public final void onDrawerStateChanged(int newState) {
	}
}
