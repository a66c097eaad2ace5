/*
 * Adds an Accept-Language header to each request that passes through this interceptor. The
 * language is read from HelpManager on every call, so a change of language applies from the next
 * request.
 */
package app.interceptor;

import android.content.Context;

import in.ralnolin.lovecyclesfree.general.HelpManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends the language the user chose (HelpManager.getSelectedLanguage) as Accept-Language.
 */
public class LanguageInterceptor implements Interceptor {
    private final Context context;

    public LanguageInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String language = HelpManager.getInstance(context).getSelectedLanguage(context);
        // header replaces any Accept-Language the request already had; when no language is stored,
        // en is sent.
        return chain.proceed(chain.request().newBuilder()
                .header("Accept-Language", language == null ? "en" : language).build());
    }
}
