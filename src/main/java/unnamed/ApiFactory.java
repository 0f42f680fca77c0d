package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.tordatia.appmanager.free.R;
import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds one shared Retrofit on first use and hands out one proxy per requested interface. Both are kept
 * in static fields.
 */
public abstract class ApiFactory {
    public static Retrofit client;

    /**
     * Proxies created so far. createApi scans it in insertion order before creating anything new.
     */
    public final static ArrayList<Object> clients = new ArrayList<Object>();

    // replaces everything outside printable ASCII with '?'
    public static String sanitize(String str) {
        // Output is always as long as the input. A null str throws at str.length(). Example:
        // "a\tb" becomes "a?b".
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); ++i) {
            char ch = str.charAt(i);
            if (ch > 31 && ch < 127) {
                sb.append(ch);
            } else {
                sb.append('?');
            }
        }
        return sb.toString();
    }

    /**
     * Message precedence: a missing connection first, then a non-empty server text (the HTTP
     * message), then a generic text with the HTTP code.
     */
    public static String errorMessage(Response mr) {
        String explain;
        if (!ConnectivityUtils.isNetworkAvailable()) {
            Context context = ContextHelper.instance.application;
            explain = context.getString(R.string.internet_absent);
        } else {
            String explainServer = mr.raw().message();
            // An empty server text counts as absent, the same as null.
            if (explainServer == null || explainServer.length() == 0) {
                Context context = ContextHelper.instance.application;
                String part1 = context.getString(R.string.operation_error);
                String part3 = context.getString(R.string.error_code, Integer.toString(mr.code()));
                // Example: with code 500 this is the operation_error text, a blank line, then
                // error_code formatted with "500".
                explain = (part1 + "\n\n" + part3);
            } else {
                explain = explainServer;
            }
        }
        return explain;
    }

    public static Object createApi(Class pluginClass) {
        // The client is built only while it is null.
        if (ApiFactory.client == null) {
            // 60 second timeouts; the token interceptor comes first.
            OkHttpClient.Builder getOpt = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS);
            ClientTokenInterceptor option = new ClientTokenInterceptor();
            option.token = Config.mTordatiaClientToken;
            getOpt.addInterceptor(option);
            // In debug builds an OkHttp logging interceptor followed (logging-interceptor is not on
            // the class path).
            // The base URL is a setting (Config.apiBaseUrl); it must end with '/' (Retrofit rejects
            // it otherwise).
            ApiFactory.client = new Retrofit.Builder()
                    .baseUrl(Config.apiBaseUrl())
                    .client(getOpt.build())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        }
        // reuse an already created api of this type
        for (Object client : ApiFactory.clients) {
            // isInstance also matches subtypes. A proxy made earlier for a sub-interface is
            // therefore returned when one of its super-interfaces is requested later.
            if (pluginClass.isInstance(client)) {
                return client;
            }
        }
        // Only interfaces can be proxied (Retrofit checks this).
        Object proxy = ApiFactory.client.create(pluginClass);
        // Recorded before returning, so later calls for this type reuse this proxy.
        clients.add(proxy);
        return proxy;
    }
}
