/*
 * Feedback form. onCreateView looks up each required view, fails naming the first missing one, and
 * stores them in an ApkImportFooter binding. It then prefills an email from a device account and
 * wires the send button. sendFeedback validates input and starts a static FeedbackSendTask that
 * outlives the fragment instance. A LoadingController observer is detached in onPause and
 * reattached in onResume, so a recreated fragment rejoins a send already in flight. onGlobalLayout
 * stretches the content to at least the scroll view's height.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;

import java.util.regex.Pattern;

public class FeedbackFragment extends androidx.fragment.app.Fragment implements ResultCallback2, ViewTreeObserver.OnGlobalLayoutListener {
    public ScrollView scrollView;
    public EditText messageField;
    public LinearLayout rootContent;
    public androidx.appcompat.app.AppCompatActivity activity;
    /**
     * Null whenever nothing is observing; observeSendTask attaches a new observer only while this
     * is null.
     */
    public LoadingController sendTaskObserver;
    /**
     * Holds the views under unrelated names: packageName is the send button, rootView the email
     * field, facebookButton the message field, donateButton the content layout, rateUsButton the
     * scroll view.
     */
    public ApkImportFooter binding;
    /**
     * Static so a send started by one instance is still seen after the fragment is recreated; null
     * when no send is in flight.
     */
    public static FeedbackSendTask pendingSend;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_send_feedback, container, false);
        // i always holds the id currently being looked up, so the failure message names the first
        // view that was not found.
        int i = R.id.btnSend;
        Button btnSend = (Button) root.findViewById(R.id.btnSend);

        if (btnSend != null) {
            i = R.id.etEmail;
            EditText etEmail = (EditText) root.findViewById(R.id.etEmail);

            if (etEmail != null) {
                i = R.id.etMessage;
                EditText etMessage = (EditText) root.findViewById(R.id.etMessage);

                if (etMessage != null) {
                    i = R.id.rootContent;
                    LinearLayout rootContent = (LinearLayout) root.findViewById(R.id.rootContent);

                    if (rootContent != null) {
                        // The inflated root is itself the scroll view.
                        ScrollView scrollView = (ScrollView) root;
                        i = R.id.textView2;
                        // textView2 and tvTitle are only checked for presence and are not stored.
                        TextView textView2 = (TextView) root.findViewById(R.id.textView2);

                        if (textView2 != null) {
                            i = R.id.tvTitle;
                            TextView tvTitle = (TextView) root.findViewById(R.id.tvTitle);

                            if (tvTitle != null) {
                                binding = new ApkImportFooter();
                                binding.packageName = btnSend;
                                binding.rootView = etEmail;
                                binding.facebookButton = etMessage;
                                binding.donateButton = rootContent;
                                binding.rateUsButton = scrollView;

                                activity = (androidx.appcompat.app.AppCompatActivity) getActivity();
                                // Keeps the soft keyboard hidden when the form opens, despite the
                                // focus requests below.
                                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                                EditText emailEditText = (EditText) binding.rootView;
                                messageField = (EditText) binding.facebookButton;
                                this.scrollView = (ScrollView) binding.rateUsButton;
                                this.rootContent = (LinearLayout) binding.donateButton;

                                final androidx.appcompat.app.AppCompatActivity activity = this.activity;
                                String accountEmail = null;

                                // Prefill the first device account whose name is an e-mail address
                                try {
                                    final Pattern pattern = Patterns.EMAIL_ADDRESS;
                                    // Any exception from the account lookup is ignored, which
                                    // leaves accountEmail null and the field empty.
                                    final Account[] accounts = AccountManager.get(activity).getAccounts();
                                    final int length = accounts.length;
                                    for (int index = 0;index < length;++index) {
                                        Account account = accounts[index];

                                        if (pattern.matcher(account.name).matches()) {
                                            accountEmail = account.name;
                                            break;
                                        }
                                    }
                                } catch (Exception ignored) {
                                }

                                // With a known email, focus skips ahead to the message; otherwise
                                // the email field gets it.
                                if (accountEmail != null) {
                                    emailEditText.setText(accountEmail);
                                    messageField.requestFocus();
                                } else {
                                    emailEditText.requestFocus();
                                }

                                ((Button) binding.packageName).setOnClickListener(new ClickListener(6, this));

                                // Reattaches to a send that a previous instance of the fragment
                                // started.
                                observeSendTask();

                                // Removed again in onDestroyView; the two calls must stay paired.
                                this.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(this);

                                return scrollView;
                            }
                        }
                    }
                }
            }
        }

        ErrorUtils.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        // Removes the layout listener added in onCreateView while the scroll view is still
        // referenced.
        this.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (sendTaskObserver != null) {
            // Only the observation stops; the send task keeps running and onResume observes it
            // again.
            sendTaskObserver.stop();
            sendTaskObserver = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        observeSendTask();
    }

    public final void sendFeedback() {
        final String recipient = ((EditText) binding.rootView).getText().toString();

        // A blank email is accepted; a non-blank one must match the pattern, so "" passes and
        // "abc" shows the validator message.
        if (!HashUtils.isNullOrBlank(recipient) && !Patterns.EMAIL_ADDRESS.matcher(recipient).matches()) {
            ToastUtils.show(R.string.your_email_validator);
            return;
        }

        final String message = ((EditText) binding.facebookButton).getText().toString();

        // Messages under ten characters are rejected, e.g. nine characters fail and ten pass.
        if (message.length() < 10) {
            ToastUtils.show(R.string.message_too_short);
            return;
        }

        pendingSend = new FeedbackSendTask(this, recipient, message);
        pendingSend.start();

        // Dropping the old reference lets observeSendTask attach to the new task; the previous
        // observer is not stopped here.
        sendTaskObserver = null;
        observeSendTask();
    }

    public final void observeSendTask() {
        // At most one observer exists at a time, and only while a send is pending.
        if (sendTaskObserver == null && pendingSend != null) {
            final LoadingController observer = new LoadingController();
            observer.attach(pendingSend, this);
            sendTaskObserver = observer;
        }
    }

    @Override
    public final void onResponse(String what, BackgroundTask2 who, ChangeListener value) {
        // Responses from any task other than the current pending send are ignored.
        if (who == pendingSend) {
            sendTaskObserver = null;

            // The message is cleared only when the finished task's pending flag is set.
            if (pendingSend.pending) {
                messageField.setText(null);
            }

            pendingSend = null;
        }
    }

    @Override
    public final void onGlobalLayout() {
        final ScrollView scrollView = this.scrollView;
        final LinearLayout rootContent = this.rootContent;
        final int scrollViewHeight = scrollView.getHeight();
        // Scroll view 800, content 600: the minimum becomes 800 so the content fills the view.
        // Content 1000: the minimum returns to 0. setMinimumHeight requests a layout pass, which
        // calls this listener again, so unchanged values are skipped.
        if (rootContent.getHeight() <= scrollViewHeight) {
            if (rootContent.getMinimumHeight() != scrollViewHeight)
                rootContent.setMinimumHeight(scrollViewHeight);
        } else {
            if (rootContent.getMinimumHeight() != 0)
                rootContent.setMinimumHeight(0);
        }
    }
}
