package unnamed;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Background fetch of a store's public page for one package (kind 0: Google Play details page).
 * The app's title found there is handed to the callback as its value; null when the page could
 * not be read or has no title.
 */
public final class AppStoreTask implements Runnable {
    public final AppStore store;
    public final String packageName;
    public final ToastUtils callback;
    public final int kind;

    public AppStoreTask(AppStore store, String packageName, ToastUtils callback, int kind) {
        this.store = store;
        this.packageName = packageName;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        String title = null;
        try {
            Document page = Jsoup.connect("https://play.google.com/store/apps/details?id=" + packageName).get();
            Element meta = page.selectFirst("meta[property=og:title]");
            title = meta != null ? meta.attr("content") : page.title();
        } catch (Exception e) {
            // An unreachable page leaves the value null.
        }
        if (callback != null) {
            callback.value = title;
        }
    }
}
