/*
 * Sends the update check through the CommonService API, then reads the stored server version code
 * from the "opt_server_new_version_code" preference. A stored value above 603000 sets the success
 * notifier's state to 1. Otherwise an interactive run gets the "no updates" message.
 */
package unnamed;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.net.tordatia.CommonService;
import com.tordatia.common.net.tordatia.model.CommonResponse;

import java.io.IOException;

import retrofit2.Response;

public final class UpdateCheckTask extends HttpRequest
{
    public UpdateCheckTask(final String s) {
        super(s);
    }
    
    @Override
    public final Response performRequest() throws IOException {
        return ((CommonService) ApiFactory.createApi(CommonService.class)).checkForUpdate().execute();
    }
    
    @Override
    public final void handleResponse(final CommonResponse commonResponse) {
        super.handleResponse(commonResponse);
        final int g = ContextHelper.preferences.getInt(0, "opt_server_new_version_code");
        // A non-interactive run with a value of 603000 or less changes nothing; with exactly
        // 603000 only an interactive run sets the message.
        if (this.interactive || g > 603000) {
            final TaskResultNotifier a = this.successState;
            if (g > 603000) {
                a.state = 1;
            }
            else {
                a.setMessageResource(R.string.no_updates);
            }
        }
    }
}
