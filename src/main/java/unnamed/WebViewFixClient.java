/*
 * WebView client for a PrivacyPolicyFragment: when a page finishes loading or a load error is
 * reported, it posts a UiUpdateRunnable for the host to the host's WebView 300 ms later. Both
 * error callbacks are overridden, so either form reaches the host, and the request-based one also
 * passes the error on to the default handling.
 */
package unnamed;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewFixClient extends WebViewClient {
    public final PrivacyPolicyFragment host;

    public WebViewFixClient(PrivacyPolicyFragment host) {
        this.host = host;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        final PrivacyPolicyFragment host = this.host;
        host.webView.postDelayed(new UiUpdateRunnable(22, host), 300L);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        final PrivacyPolicyFragment host = this.host;
        host.webView.postDelayed(new UiUpdateRunnable(22, host), 300L);
        super.onReceivedError(view, request, error);
    }

    /**
     * This older error callback does not call super.
     */
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        final PrivacyPolicyFragment host = this.host;
        host.webView.postDelayed(new UiUpdateRunnable(22, host), 300L);
    }
}
