/*
 * A GoogleApi entry point for the Dynamic Links service. Every instance shares the static client
 * key, builder and Api descriptor, and each one is constructed with default settings and no
 * options.
 */
package app.dynamiclinks;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class DynamicLinks extends GoogleApi<Api.ApiOptions.NoOptions> {
    private static final Api.ClientKey<DynamicLinksClient> clientKey = new Api.ClientKey<>();
    private static final Api.AbstractClientBuilder<DynamicLinksClient, Api.ApiOptions.NoOptions> clientBuilder = new DynamicLinksClientBuilder();
    /**
     * The descriptor ties the builder to the key, so the client the builder creates is registered
     * under that key.
     */
    private static final Api<Api.ApiOptions.NoOptions> api = new Api<>("DynamicLinks.API", DynamicLinks.clientBuilder, DynamicLinks.clientKey);

    public DynamicLinks(Context context) {
        super(context, DynamicLinks.api, null, GoogleApi.Settings.DEFAULT_SETTINGS);
    }
}
