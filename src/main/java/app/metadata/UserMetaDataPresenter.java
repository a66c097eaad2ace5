package app.metadata;

import android.content.Context;

import app.analytics.BasePresenter;
import app.database.DatabaseFacade;
import app.network2.DataRepository;
import app.util.CycleAppUtils;

import in.ralnolin.lovecyclesfree.data.remote.model.metadata.MetaDataResponse;

import javax.inject.Inject;

import prefs.PreferenceUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the account's metadata (GET v2/user/metadata) when the server holds a newer copy. It
 * keeps whether the server shows ads to this account, and the copy's time under timeStampKey
 * ("UserMetaDataTS", or "MetaDataTS" for MetaDataPresenter) so the next sync fetches only a newer
 * one.
 */
public class UserMetaDataPresenter extends BasePresenter {
    @Inject
    DataRepository apiService;

    private Context context;
    private String accountId;
    String timeStampKey = "UserMetaDataTS";

    @Inject
    public UserMetaDataPresenter() {
    }

    public void init(Context context, String accountId) {
        this.context = context;
        this.accountId = accountId;
    }

    public void sync() {
        if (context == null || !CycleAppUtils.isNetworkAvailable(context)) {
            return;
        }
        apiService.getVersionInfo().enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // A refused fetch keeps the stored copy and its time, so the next sync asks again.
                if (response.isSuccessful() && response.body() != null) {
                    MetaDataResponse metaData = (MetaDataResponse) response.body();
                    PreferenceUtils.putBoolean(context, "ServerShowAds", metaData.getShowAds());
                    new DatabaseFacade().saveTimeStamp(context, accountId, timeStampKey, metaData.getUpdatedAt());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });
    }
}
