/*
 * Syncs forum notification settings between the server and a local database. init sets the
 * context, the mode and the email. fetch either downloads the settings (mode 0) or uploads the
 * copy cached for that email. On a successful reply it stores the returned community settings as
 * JSON, plus their updatedAt timestamp. Nothing is reported to a caller: being offline, a missing
 * cache, an error response or a failure all end without notice.
 */
package app.forum.api;

import android.content.ContentValues;
import android.content.Context;

import app.analytics.BasePresenter;
import app.database.DatabaseFacade;
import app.request.forum.ForumSettingRequest;
import app.network2.DataRepository;
import app.util.CycleAppUtils;

import com.google.gson.Gson;

import in.ralnolin.lovecyclesfree.data.remote.model.forum.CommunitySettings;
import in.ralnolin.lovecyclesfree.data.remote.model.forum.ForumSettingResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import javax.inject.Inject;

public class ForumSettingsPresenter extends BasePresenter
{
    @Inject
    public ForumSettingsPresenter() {
    }

    private Context context;
    private String email;
    private int mode;

    @Inject
    DataRepository service;

    @Inject
    Gson gson;

    /**
     * Reads the JSON saved under the email and the type "ForumSettings". Null or empty JSON gives
     * null, which makes fetch skip the upload.
     */
    private ForumSettingRequest loadCachedSettings()
    {
        String json = new DatabaseFacade().getNotificationSettingsJson(this.email, "ForumSettings", this.context);

        if(json != null && !json.isEmpty())
            return gson.fromJson(json, ForumSettingRequest.class);

        return null;
    }

    /**
     * Writes two rows keyed by email: the CommunitySettings as JSON under "ForumSettings", which
     * loadCachedSettings reads back, and its updatedAt under "ForumSettingsTs". A null response or
     * null settings writes nothing.
     */
    private void saveSettings(ForumSettingResponse response)
    {
        if(response == null)
            return;

        CommunitySettings settings = response.getCommunitySettings();

        if(settings == null)
            return;

        ContentValues value = new ContentValues();
        value.put("emailId", email);
        value.put("NotificationSettingsType", "ForumSettings");
        value.put("NotificationSettingsJson", gson.toJson(settings));
        new DatabaseFacade().saveNotificationSettings(this.context, email, value);

        ContentValues values = new ContentValues();
        values.put("emailId", email);
        values.put("TimeStampType", "ForumSettingsTs");
        values.put("TimeStamp", settings.getUpdatedAt());
        new DatabaseFacade().saveTimeStamp(this.context, email, "ForumSettingsTs", values);
    }

    public void init(Context context, int mode, String email)
    {
        this.context = context;
        this.mode = mode;
        this.email = email;
    }

    public void fetch()
    {
        if(context == null)
            return;

        if(!CycleAppUtils.isNetworkAvailable(context))
            return;

        Call<ForumSettingResponse> call = null;

        // Mode 0 fetches the settings, any other mode uploads the cached ones
        if(this.mode == 0)
            call = service.getForumSetting();
        else
        {
            ForumSettingRequest settings = loadCachedSettings();

            if(settings == null)
                return;

            call = service.updateForumSettings(settings);
        }

        // call is non-null here, because the mode 0 branch assigns it and the other branch either
        // assigns it or returns.
        call.enqueue(new Callback<ForumSettingResponse>()
        {
            @Override
            public void onResponse(Call<ForumSettingResponse> call, Response<ForumSettingResponse> response)
            {
                // Both modes store the reply, so after an upload the cache holds the settings as
                // the server returned them.
                if(response.isSuccessful() && response.body() != null)
                    saveSettings(response.body());
            }

            @Override
            public void onFailure(Call<ForumSettingResponse> call, Throwable t) {

            }
        });
    }
}
