package unnamed;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.net.tordatia.CommonService;
import com.tordatia.common.net.tordatia.model.Feedback;

import java.io.IOException;

/**
 * Sends feedback in the background with a progress dialog; the error action offers a retry.
 */
public final class FeedbackSendTask extends BackgroundNetworkTask {
    public final FeedbackFragment host;
    public final Feedback feedback;

    public FeedbackSendTask(FeedbackFragment host, String email, String message) {
        super("FragmentSendFeedback-task");
        this.host = host;
        showDialog = true;
        feedback = new Feedback(email, message);
        setProgressMessage(R.string.sending);
        successNotice.setMessage(R.string.feedback_sent_successful);
        errorAction.actionResId = R.string.retry;
        errorAction.listener = new ResultCallback(21, this);
    }

    @Override
    public final TaskResult performRequest() throws IOException {
        CommonService api = (CommonService) ApiFactory.createApi(CommonService.class);
        // An IOException from the request propagates to the base task.
        return api.sendFeedback(feedback).execute();
    }
}
