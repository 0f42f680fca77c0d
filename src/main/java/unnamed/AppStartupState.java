package unnamed;

import com.tordatia.common.base.ContextHelper;

public final class AppStartupState {

   public boolean enabled;
   public int count;


   public AppStartupState() {
      String key = AppUtils2.resolveString(AppDbDialogUtils.settingKey);
      if(ContextHelper.preferences.getInt(0, key) == 1) {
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
