/*
 * Hosts the preferences screen as a master-detail pair: a category list fragment in firstContainer
 * and a fragment for one category's items in secondContainer. In landscape both panes sit side by
 * side. In portrait only one shows, and back returns from the detail to the list. The selected
 * category arrives through saved state or the arguments as an id and is resolved to an index in
 * setupViews. That selection then drives showListFragment, showDetailFragment and updateLayout,
 * which all read the shared selection and view fields.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.base.RuntimeData;

import java.util.List;

public class PreferencesFragment extends BaseFragment2 {
    public FrameLayout firstContainer;
    public ImageView dividerView;
    /**
     * Shared with the child fragments so the list and detail panes read the same categories.
     */
    public SettingsBuilder categoryAdapter;
    public Category selectedCategory;
    /**
     * Category id to restore, or -1 when there is none. It is matched against category ids, not
     * positions.
     */
    public int selectedCatId;
    /**
     * Preference to highlight in the detail pane. setupViews clears it once the panes are shown.
     */
    public String selectedPrefId;
    public FrameLayout secondContainer;
    /**
     * Position of the selection in the adapter, or -1 when there is none. It keeps an earlier
     * match if a later id is not found.
     */
    public int selectedIndex = -1;
    /**
     * Set when an id was matched, so that showListFragment opens the detail pane once even in
     * portrait.
     */
    public boolean pendingRestore;

    @Override
    public final boolean onBackPressed() {
        // In landscape both panes are already visible, so back is left to the host.
        if (RuntimeData.mIsLandscape) return false;

        GroupedItemsFragment secondFragment = (GroupedItemsFragment) this.getChildFragmentManager().findFragmentById(R.id.secondContainer);
        if (secondFragment != null) {
            androidx.fragment.app.FragmentManager fragmentManager = this.getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(secondFragment);
            // Allowing state loss lets back work even after state was saved, but the removal is
            // then not recorded.
            transaction.commitAllowingStateLoss();
            this.firstContainer.setVisibility(View.VISIBLE);
            this.secondContainer.setVisibility(View.GONE);
            this.actionBar.setTitle(R.string.preferences);
            this.actionBar.refresh();
            // Clearing the selection before showListFragment(true) keeps it from reopening the
            // detail pane.
            this.selectedCategory = null;
            this.showListFragment(true);
            this.updateLayout();
            return true;
        }
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-applies the pane layout each time the fragment returns, since the orientation may
        // have changed meanwhile.
        this.updateLayout();
    }

    public PreferencesFragment() {
        this.layoutId = R.layout.fragment_preferences_main;
    }

    @Override
    public final void onViewsCreated(Bundle bundle) {
        // The activity's settings builder, as the injector supplied it (also after recreation).
        this.categoryAdapter = ((com.tordatia.appmanager.gui.ActivityMain) this.getActivity()).settingsBuilder;
        this.actionBar = ContextHelper.getHost(this.getActivity()).actionBarController;
        // Saved state wins over arguments. With neither, no category is preselected.
        this.selectedCatId = -1;
        if (bundle != null) {
            this.selectedCatId = bundle.getInt("selected_cat_id", -1);
            // Child fragments recreated by the system lose their non-saved links, so each one is
            // reattached here to the adapter and to this host.
            if (this.getChildFragmentManager().getFragments() != null) {
                for (androidx.fragment.app.Fragment child : (List<androidx.fragment.app.Fragment>) this.getChildFragmentManager().getFragments()) {
                    if (child instanceof MenuFragment) {
                        MenuFragment menuFragment = (MenuFragment) child;
                        menuFragment.items = this.categoryAdapter;
                        menuFragment.adapter = this;
                        continue;
                    }
                    if (!(child instanceof GroupedItemsFragment)) continue;
                    GroupedItemsFragment groupedItemsFragment = (GroupedItemsFragment) child;
                    groupedItemsFragment.dataSource = this.categoryAdapter;
                    // Item views are rebuilt only once the detail fragment has its scroll view.
                    if (groupedItemsFragment.scrollView == null) continue;
                    groupedItemsFragment.buildItemViews();
                }
            }
        } else if (this.getArguments() != null) {
            this.selectedCatId = this.getArguments().getInt("selected_cat_id", -1);
            this.selectedPrefId = this.getArguments().getString("selected_pref_id");
            // Removing the keys consumes the arguments, so a later view creation does not force
            // the same selection again.
            this.getArguments().remove("selected_cat_id");
            this.getArguments().remove("selected_pref_id");
        }
        this.setupViews();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Only the category id is saved. The preference id and layout are rebuilt from it.
        if (this.selectedCategory != null) {
            bundle.putInt("selected_cat_id", this.selectedCategory.id);
        }
    }

    /**
     * With no selection, the title falls back to the generic preferences string.
     */
    @Override
    public final void attachToolbar(ActionBarController host) {
        this.actionBar = host;
        if (host == null) return;
        if (this.selectedCategory != null) {
            host.setTitle(this.selectedCategory.title);
        } else {
            host.setTitle(R.string.preferences);
        }
        host.refresh();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result goes to every non-null child, so whichever pane started the request receives
        // it.
        for (androidx.fragment.app.Fragment child : (List<androidx.fragment.app.Fragment>) this.getChildFragmentManager().getFragments()) {
            if (child == null) continue;
            child.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public final void setupViews() {
        // Does nothing until both the adapter and the root view exist.
        if (this.categoryAdapter == null) return;
        if (this.rootView == null) return;

        if (this.selectedCatId != -1) {
            for (int n = 0; ; ++n) {
                // Categories are populated lazily, before the size bound is first read.
                if (this.categoryAdapter.categories == null) {
                    this.categoryAdapter.populateCategories();
                }
                if (n >= this.categoryAdapter.categories.size()) break;
                // Linear search by id: id 7 sitting third in the list gives selectedIndex 2.
                if (this.categoryAdapter.getCategory(n).id != this.selectedCatId) continue;
                this.selectedIndex = n;
                this.pendingRestore = true;
                break;
            }
        }

        if (this.selectedIndex != -1) {
            this.selectedCategory = this.categoryAdapter.getCategory(this.selectedIndex);
        }

        // Each required view is looked up in turn. Only when all three exist are the fields bound
        // and the panes shown.
        View view = this.rootView;
        // Tracks which view is being looked up, for the error message if it is missing
        int missingId = R.id.divider;
        ImageView divider = (ImageView) view.findViewById(R.id.divider);
        if (divider != null) {
            missingId = R.id.firstContainer;
            FrameLayout first = (FrameLayout) view.findViewById(R.id.firstContainer);
            if (first != null) {
                missingId = R.id.secondContainer;
                FrameLayout second = (FrameLayout) view.findViewById(R.id.secondContainer);
                if (second != null) {
                    this.firstContainer = first;
                    this.secondContainer = second;
                    this.dividerView = divider;
                    this.updateLayout();
                    this.showListFragment(false);
                    // The pending preference id applies to the first detail pane only.
                    this.selectedPrefId = null;
                    return;
                }
            }
        }
        // Reached when any lookup returned null. The message names the resource of the first
        // missing view.
        MultiTypeHandler.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * When skipDetail is true, the detail pane opens only if a specific preference is pending.
     */
    public final void showListFragment(boolean skipDetail) {
        MenuFragment menuFragment = new MenuFragment();
        menuFragment.items = this.categoryAdapter;
        menuFragment.adapter = this;
        androidx.fragment.app.FragmentManager fragmentManager = this.getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.firstContainer, menuFragment, null);
        transaction.commitAllowingStateLoss();

        // Landscape always shows the detail beside the list. Portrait does so only for a restore,
        // and the flag is consumed here.
        if (RuntimeData.mIsLandscape || this.pendingRestore) {
            menuFragment.selectedItem = this.selectedCategory;
            this.pendingRestore = false;
            if (skipDetail && this.selectedPrefId == null) return;

            this.showDetailFragment();
        }
    }

    public final void showDetailFragment() {
        GroupedItemsFragment prefFrag = new GroupedItemsFragment();
        prefFrag.dataSource = this.categoryAdapter;
        // A freshly created fragment is checked for a scroll view before its items are built.
        if (prefFrag.scrollView != null) {
            prefFrag.buildItemViews();
        }
        Bundle bundle = new Bundle();
        // The detail fragment receives the category id and the optional preference id through its
        // arguments.
        bundle.putInt("cat_id", this.selectedCategory.id);
        bundle.putString("pref_id", this.selectedPrefId);
        prefFrag.setArguments(bundle);

        androidx.fragment.app.FragmentManager fragmentManager = this.getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.secondContainer, prefFrag, null);
        transaction.commitAllowingStateLoss();

        // In portrait the detail replaces the list: the menu is removed, the title shows the
        // category, and the containers swap visibility.
        if (!RuntimeData.mIsLandscape) {
            MenuFragment menuFragment = (MenuFragment) this.getChildFragmentManager().findFragmentById(R.id.firstContainer);
            if (menuFragment != null) {
                androidx.fragment.app.FragmentManager fm = this.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction removal = fm.beginTransaction();
                removal.remove(menuFragment);
                removal.commitAllowingStateLoss();
            }
            this.actionBar.setTitle(this.selectedCategory.title);
            this.actionBar.refresh();
            this.firstContainer.setVisibility(View.GONE);
            this.secondContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sizes and shows the two containers for the current orientation. Does nothing before the
     * views and adapter exist.
     */
    public final void updateLayout() {
        if (this.rootView == null) return;
        if (this.categoryAdapter == null) return;

        if (RuntimeData.mIsLandscape) {
            LinearLayout linearLayout = (LinearLayout) this.rootView;
            // A vertical layout while in landscape means the portrait arrangement is still in
            // place.
            int n = linearLayout.getOrientation();
            int LL_VERTICAL = 1;

            /* Restore the first container after rotation */
            if (n == LL_VERTICAL) {
                // Defaults to the first category so the landscape detail pane has something to
                // show.
                if (this.selectedCategory == null) {
                    this.selectedCategory = this.categoryAdapter.getCategory(0);
                }
                this.showListFragment(false);
            }

            int LL_HORIZONTAL = 0;
            linearLayout.setOrientation(LL_HORIZONTAL);
            // Width 0 with weights 0.3 and 0.7 splits the row 30 to 70. A height of -1 is
            // MATCH_PARENT.
            this.firstContainer.getLayoutParams().width = 0;
            this.firstContainer.getLayoutParams().height = -1;
            ((LinearLayout.LayoutParams) this.firstContainer.getLayoutParams()).weight = (float) 0.3;
            this.secondContainer.getLayoutParams().width = 0;
            this.secondContainer.getLayoutParams().height = -1;
            ((LinearLayout.LayoutParams) this.secondContainer.getLayoutParams()).weight = (float) 0.7;
            this.firstContainer.setVisibility(View.VISIBLE);
            this.secondContainer.setVisibility(View.VISIBLE);
            this.dividerView.setVisibility(View.VISIBLE);

            // The title stays generic in landscape because the list remains visible.
            if (this.actionBar != null) {
                this.actionBar.setTitle(R.string.preferences);
                this.actionBar.refresh();
            }

        } else {
            int LL_VERTICAL = 1;
            ((LinearLayout) this.rootView).setOrientation(LL_VERTICAL);

            // Without a selection, the list spans the width (-1, MATCH_PARENT) and wraps its
            // height (-2, WRAP_CONTENT).
            if (this.selectedCategory == null) {
                this.firstContainer.getLayoutParams().width = -1;
                this.firstContainer.getLayoutParams().height = -2;
                ((LinearLayout.LayoutParams) this.firstContainer.getLayoutParams()).weight = 0.0f;
            }

            // Height 0 with weight 1 lets the detail container take all the space the list leaves.
            this.secondContainer.getLayoutParams().width = -1;
            this.secondContainer.getLayoutParams().height = 0;
            ((LinearLayout.LayoutParams) this.secondContainer.getLayoutParams()).weight = 1.0f;
            this.dividerView.setVisibility(View.GONE);

            // With a selection, portrait shows only the detail, titled with the category.
            if (this.selectedCategory != null && this.actionBar != null) {
                this.actionBar.setTitle(this.selectedCategory.title);
                this.actionBar.refresh();
                this.firstContainer.setVisibility(View.GONE);
                this.secondContainer.setVisibility(View.VISIBLE);
            }
        }
    }
}
