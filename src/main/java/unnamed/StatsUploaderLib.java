package unnamed;

import com.tordatia.common.tools.data.StringExtractor;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * StatsUploader's ToggleEvent handler, moved here unchanged (stays out of the build): it decodes
 * hidden strings (IoUtils lookup tables, results unused) and touches SettingsHolder/CounterRegistry,
 * which exist nowhere; nothing posts ToggleEvent.
 */
final class StatsUploaderLib {
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToggleEvent event) {
        if (event.active) {
            StringExtractor.extractStringFromArray(IoUtils.lookupTableOne);
            StringExtractor.extractStringFromArray(IoUtils.lookupTableThree);
            SettingsHolder settings = SettingsHolder.Instance;
            settings.tracking = true;
            CounterRegistry.getInstance().getClass();
            CounterRegistry.getInstance().getClass();
            settings.tracking = false;
            int inappVersion = LicenseManager.getInstance().getInAppVersion();
            if (settings.tracking)
                CounterRegistry.getInstance().values.add(Integer.valueOf(inappVersion));
        }
    }

}
