/*
 * Displays the privacy policy page bundled in the app assets inside a WebView. inflateView binds
 * the layout's progress bar and WebView into binding and fails through MultiTypeHandler when
 * either is missing. onViewsCreated then reads the views from binding, attaches a WebViewFixClient
 * holding this fragment, and starts loading. It shows the progress bar and keeps the WebView
 * invisible.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tordatia.appmanager.free.R;

public class PrivacyPolicyFragment extends BaseFragment {

	public ToastUtils binding;
	public WebView webView;
	public ProgressBar progressBar;

	public PrivacyPolicyFragment() {
		this.layoutResId = R.layout.fragment_policy;
	}

	@Override
	public final View inflateView(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(R.layout.fragment_policy, container, false);

		// id always holds the last ID looked up, so the error names the first view that was not
		// found.
		int id = R.id.progressBar;
		ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
		if (progressBar != null) {
			id = R.id.webView;
			WebView webView = (WebView) rootView.findViewById(id);
			if (webView != null) {
				RelativeLayout layout = (RelativeLayout) rootView;
				this.binding = new ToastUtils(layout, progressBar, webView, 1);
				return layout;
			}
		}
		MultiTypeHandler.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		return null;
	}

	@Override
	public final void onViewsCreated(Bundle savedInstanceState) {
		// Depends on inflateView having set binding first.
		webView = (WebView) binding.webView;
		progressBar = (ProgressBar) binding.progressBar;

		webView.setWebViewClient(new WebViewFixClient(this));
		webView.loadUrl("file:///android_asset/privacy-policy.html");
		progressBar.setVisibility(View.VISIBLE);
		webView.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void attachToolbar(ActionBarController controller) {
		controller.setTitle(R.string.privacy_policy);
	}
}
