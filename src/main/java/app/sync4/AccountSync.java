/*
 * Once init has supplied a context and email, and the network is available, starts an asynchronous
 * request that fetches pregnancy data for that email. Both callbacks are empty, so the response
 * and any failure are discarded.
 */
package app.sync4;

import javax.inject.Inject;

import app.analytics.BasePresenter;
import app.network2.DataRepository;
import app.util.CycleAppUtils;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountSync extends BasePresenter {
    @Inject
    public AccountSync() {
    }

    private Context context;
    private String email;
    @Inject
    DataRepository apiService;

    public void init(Context context, String email) {
        this.context = context;
        this.email = email;
    }

    public void syncAccount() {
        // Before init, context is null and the sync is skipped.
        if (context == null) {
            return;
        }
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            return;
        }
        apiService.fetchPregnancy(this.email).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });
    }
}
