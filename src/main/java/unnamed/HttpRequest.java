package unnamed;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.net.tordatia.CommonService;
import com.tordatia.common.net.tordatia.model.CommonResponse;
import com.tordatia.common.net.tordatia.model.PromoCode;

import java.io.IOException;
import java.util.Map;

import retrofit2.Response;

/**
 * A server request run as a BackgroundTask2. performRequest makes the call: by default mode 1
 * (StatsUploader's send_stat) sends body as the statistics, mode 0 activates promoCode and the
 * other modes send body as a serial (PromoOrLicenseRequest); subclasses replace it. pending (the
 * base task's success flag) is set when the server answered 2xx; a CommonResponse answer goes
 * through handleResponse. A failure puts ApiFactory.errorMessage into errorState, shown when
 * reportErrors is set.
 */
public class HttpRequest extends BackgroundTask2 {
    public int mode;
    public String body;
    public PromoCode promoCode;
    public boolean reportErrors = true;
    public boolean interactive = true;
    public Response response;

    public HttpRequest() {
    }

    public HttpRequest(String tag) {
        super(tag);
    }

    public HttpRequest(String tag, int mode) {
        super(tag);
        this.mode = mode;
    }

    public Response performRequest() throws IOException {
        if (mode == 1) {
            return ((CommonService) ApiFactory.createApi(CommonService.class)).sendStatistics(body).execute();
        }
        return new PromoOrLicenseRequest(this, mode).executeCall();
    }

    @Override
    public void execute() {
        pending = false;
        response = null;
        try {
            response = performRequest();
        } catch (IOException e) {
            Logger2.logException(e);
        }
        if (response != null && response.isSuccessful()) {
            pending = true;
            if (response.body() instanceof CommonResponse) {
                handleResponse((CommonResponse) response.body());
            }
            if (successState.message != null && successState.state == 1) {
                successState.state = 2;
            }
        } else {
            errorState.message = response != null ? ApiFactory.errorMessage(response)
                    : ContextHelper.instance.application.getString(ConnectivityUtils.isNetworkAvailable() ? R.string.operation_error : R.string.internet_absent);
            if (reportErrors) {
                errorState.state = 3;
            }
        }
    }

    /**
     * Stores the options the server sent as preferences (JSON numbers as int, the rest as text);
     * a server message among them is read anew when the main screen next starts.
     */
    public void handleResponse(CommonResponse commonResponse) {
        if (commonResponse.mOptions == null) {
            return;
        }
        for (Map.Entry<String, Object> option : commonResponse.mOptions.entrySet()) {
            if (option.getValue() instanceof Number) {
                ContextHelper.preferences.putIntPref(((Number) option.getValue()).intValue(), option.getKey());
            } else {
                ContextHelper.preferences.putStringPref(option.getKey(), String.valueOf(option.getValue()));
            }
        }
        ContextHelper.preferences.commit();
        RemoteMessages.instance = null;
    }
}
