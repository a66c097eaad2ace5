/*
 * The factory that the DynamicLinks Api descriptor uses to create DynamicLinksClient instances.
 */
package app.dynamiclinks;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class DynamicLinksClientBuilder extends Api.AbstractClientBuilder<DynamicLinksClient, Api.ApiOptions.NoOptions> {
    @Override
    public final DynamicLinksClient buildClient(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions.NoOptions apiOptions, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // The NoOptions argument is dropped. The context, looper, settings and both connection
        // callbacks are passed through unchanged.
        return new DynamicLinksClient(context, looper, clientSettings, callbacks, onConnectionFailedListener);
    }
}
