package unnamed;

import com.tordatia.common.base.ContextHelper;

public final class AppStartupState {

   public boolean enabled;
   public int count;


   public AppStartupState() {
      // The setting's key is a hidden string (AppDbDialogUtils) that this build does not decode:
      // without it the flag stays off.
      String key = null;
      if(key != null && ContextHelper.preferences.getInt(0, key) == 1) {
         TopAdsState.enableTopAdsPosition();
      }

   }

   public AppStartupState(boolean enabled) {
      this();
      this.enabled = enabled;
   }

   public AppStartupState(int count) {
      this();
      this.enabled = false;
      this.count = count;
   }
}
