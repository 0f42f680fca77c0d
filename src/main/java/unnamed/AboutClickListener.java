/*
 * Handles clicks on the about screen, with one listener per button selected by an action id fixed
 * at construction. Id 0 starts a single shared update check and redraws the fragment, id 1 asks
 * StoreRegistry to launch the store for this package, and id 2 opens a search on the default
 * store. Any other id shows a dialog titled with the promo_code string and reports back to a
 * dispatcher bound to the fragment.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.about.FragmentAbout;

public final class AboutClickListener implements View.OnClickListener {
    public final int actionId;
    public final FragmentAbout fragment;

    public AboutClickListener(FragmentAbout fragment, int i) {
        this.actionId = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i2 = this.actionId;
        FragmentAbout fragmentAbout = this.fragment;
        switch (i2) {
            case 0:
                // The task lives in a static field shared by every FragmentAbout, so clicking
                // while it is non-null does nothing; a new check starts only once the field is
                // null again.
                if (FragmentAbout.updateCheckTask == null) {
                    UpdateCheckTask task = new UpdateCheckTask("FragmentAbout-checkup");
                    task.setMessageFromResource(R.string.check_for_update);
                    FragmentAbout.updateCheckTask = task;
                    task.start();
                    // The old status is dropped before updateViews, so the redraw does not show a
                    // previous result next to the check that just started.
                    fragmentAbout.updateStatus = null;
                    fragmentAbout.updateViews();
                    return;
                }
                return;
            case 1:
                // The visit is recorded only when launchStoreIfOnline returns true.
                if (StoreRegistry.INSTANCE.launchStoreIfOnline(fragmentAbout.context, "com.tordatia.appmanager.free", null)) {
                    StoreVisitTracker.onStoreOpened();
                }
                return;
            case 2: {
                StoreRegistry storeRegistry = StoreRegistry.INSTANCE;
                Context context2 = fragmentAbout.requireContext();
                AppStore store = storeRegistry.getDefaultStore();
                // Only these four store types get a search; any other store type, or a null
                // default, falls through every instanceof test and the click does nothing.
                if (store instanceof GooglePlayStore) {
                    store.openSearch(context2);
                } else {
                    if (store instanceof AmazonStore) {
                        store.openSearch(context2);
                    } else {
                        if (store instanceof SlideMeStoreProvider) {
                            store.openSearch(context2);
                        } else {
                            if (store instanceof SamsungStore) {
                                store.openSearch(context2);
                            }
                        }
                    }
                }
                return;
            }
            default: {
                Bundle bundle = new Bundle();
                bundle.putString("title", fragmentAbout.context.getString(R.string.promo_code));
                NewFolderDialog dialog = new NewFolderDialog();
                dialog.setArguments(bundle);
                // The dialog's result goes to a TaskDispatcher holding this fragment, and the
                // dialog is shown in the fragment's child manager under the tag "promo".
                dialog.listener = new TaskDispatcher(13, fragmentAbout);
                dialog.show(fragmentAbout.getChildFragmentManager(), "promo");
                return;
            }
        }
    }
}
