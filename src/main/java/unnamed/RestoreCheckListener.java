package unnamed;

import android.widget.CompoundButton;

import com.tordatia.common.base.ContextHelper;

/**
 * The restore-data checkbox of InstallerFragment (kind 2): the choice goes to the install queue
 * and is kept as pref_app_data_last_time, which the queue reads back on reset.
 */
public final class RestoreCheckListener implements CompoundButton.OnCheckedChangeListener {
   public final int kind;
   public final InstallerFragment fragment;

   public RestoreCheckListener(int kind, InstallerFragment fragment) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      this.fragment.restoreDataChecked = isChecked;
      this.fragment.repository.restoreDataBackup = isChecked;
      ContextHelper.preferences.putBooleanPref("pref_app_data_last_time", isChecked);
   }
}
