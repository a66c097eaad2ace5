package app.interceptor;

import android.content.Context;

import in.ralnolin.lovecyclesfree.general.CycleTracker;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the "Anonymous" header that each service method declares and takes it off the request.
 * "Anonymous:true" calls act for the signed-in user and carry her token in X_AUTHENTICATION_TOKEN,
 * the header CycleTracker.getRequestHeaders names; "Anonymous:false" calls (login, sign-up, the
 * password calls, the log events sent without auth) go without it.
 */
public class AuthInterceptor implements Interceptor {
    private final Context context;

    public AuthInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean withToken = "true".equalsIgnoreCase(request.header("Anonymous"));
        Request.Builder builder = request.newBuilder().removeHeader("Anonymous");
        if (withToken) {
            String token = CycleTracker.getInstance(context).getAuthToken(context);
            builder.header("X_AUTHENTICATION_TOKEN", token == null ? "" : token);
        }
        return chain.proceed(builder.build());
    }
}
