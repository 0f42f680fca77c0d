/*
 * One click handler serves three controls of the add-to-repository screen, chosen by the mode
 * given at construction. Mode 0 takes the edited name and home page, optionally shows a wait
 * dialog, saves the entry, then closes the screen with a toast. Mode 1 opens a group picker seeded
 * with the current selection's groups. Any other mode opens a popup listing every registered
 * store, with the entry's current store checked.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.repository.ActivityAddToRepository;

import java.util.ArrayList;

public final class AddToRepositoryClickListener implements View.OnClickListener {
   public final ActivityAddToRepository activity;
   public final int mode;

   public AddToRepositoryClickListener(ActivityAddToRepository activity, int modeVal) {
      this.mode = modeVal;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int mode = this.mode;
      ActivityAddToRepository activity = this.activity;
      switch(mode) {
         case 0:
            // The typed name replaces the entry's name only when it is non-empty; an empty field
            // keeps the existing name.
            if(((EditText)activity.detailsViews.packageEdit).getText() != null && ((EditText)activity.detailsViews.packageEdit).getText().length() > 0) {
               activity.entry.name = ((EditText)activity.detailsViews.packageEdit).getText().toString();
            }

            // The home page is checked and stored only while its field is visible; a hidden field
            // leaves entry.url untouched.
            if(((EditText)activity.detailsViews.homePageEdit).getVisibility() == View.VISIBLE) {
               String url = ((EditText)activity.detailsViews.homePageEdit).getText().toString();
               if(!UrlUtils.isValidUrl(url)) {
                  ((EditText)activity.detailsViews.homePageEdit).setError(activity.getString(R.string.error_url));
                  ((EditText)activity.detailsViews.homePageEdit).requestFocus();
                  // Returning here skips the save, so the screen stays open with the error shown
                  // on the field.
                  return;
               }

               activity.entry.url = url;
            }

            if(activity.showProgress) {
               String title = activity.getString(R.string.please_wait);
               MessageDialogFragment2 dialog = new MessageDialogFragment2();
               Bundle args = new Bundle();
               args.putString("title", title);
               args.putString("msg", (String)null);
               dialog.setArguments(args);
               dialog.show(activity.getSupportFragmentManager(), "wait");
            }

            // Both outcomes dismiss the progress dialog, show a toast and finish the activity;
            // they differ only in the message shown.
            if(!activity.entry.save()) {
               activity.dismissProgress();
               Toast.makeText(activity, activity.getString(R.string.operation_error), Toast.LENGTH_SHORT).show();
               activity.finish();
            } else {
               activity.dismissProgress();
               Toast.makeText(activity, activity.getString(R.string.completed), Toast.LENGTH_SHORT).show();
               activity.finish();
            }
            break;
         case 1: {
            GroupPickerDialogFragment picker = GroupPickerDialogFragment.newInstance(activity.mSelection.groups, null);
            // The picker reports its choice back to the activity through an AdapterListener in
            // mode 5.
            picker.listener = new AdapterListener(5, activity);
            picker.show(activity.getSupportFragmentManager(), "select_group");
            break;
         }
         default: {
            int requestCode = ActivityAddToRepository.sState;
            TabList items = new TabList();
            ArrayList stores = StoreRegistry.INSTANCE.stores;

            for(int i = 0; i < stores.size(); ++i) {
               AppStore store = (AppStore)stores.get(i);
               // Each item's id is the store's index in the registry list, so a selection maps
               // back by position: the third store gets id 2.
               ActionItem item = new ActionItem(store.getName(), i, store.getIconPath());
               item.setChecked(activity.entry.store.equals(store));
               items.add(item);
            }

            PopupMenuController popup = new PopupMenuController(activity, items, activity);
            popup.openMenu(false);
         }
      }

   }
}
