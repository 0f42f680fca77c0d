/*
 * Sends the user's email and message as feedback through the CommonService API. Progress, success
 * and error messages are set in the constructor, and the error state offers a retry action handled
 * by ResultCallback kind 21.
 */
package unnamed;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.net.tordatia.CommonService;
import com.tordatia.common.net.tordatia.model.Feedback;

import java.io.IOException;

import retrofit2.Response;

public final class FeedbackSendTask extends HttpRequest {
    public final FeedbackFragment host;
    public final Feedback feedback;

    public FeedbackSendTask(FeedbackFragment host, String email, String message) {
        super("FragmentSendFeedback-task");
        this.host = host;
        feedback = new Feedback(email, message);
        setMessageFromResource(R.string.sending);
        successState.setMessageResource(R.string.feedback_sent_successful);
        errorState.actionResId = R.string.retry;
        errorState.listener = new ResultCallback(21, this);
    }

    @Override
    public final Response performRequest() throws IOException {
        CommonService api = (CommonService) ApiFactory.createApi(CommonService.class);
        // Retrofit's execute() blocks until the response arrives, so this must run off the main
        // thread.
        return api.sendFeedback(feedback).execute();
    }
}
