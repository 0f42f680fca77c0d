package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the client token to every server request. The header name is not known from the program.
 */
public class ClientTokenInterceptor implements Interceptor {
    public String token;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request().newBuilder().header("X-Client-Token", token).build();
        return chain.proceed(request);
    }
}
