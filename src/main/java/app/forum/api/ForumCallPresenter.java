/*
 * Sends an abuse report for a user, a comment or a topic, and ignores the reply. init stores the
 * target id, the reporter's userId and token, and the source screen. execute builds a request body
 * from userId and token, picks the endpoint by matching source, and enqueues the call. execute
 * returns without sending when the context is null, the network is unavailable, or source matches
 * none of the three cases.
 */
package app.forum.api;

import android.content.Context;

import app.analytics.BasePresenter;
import app.request.forum.ReportAbuseData;
import app.request.forum.ReportAbuseRequest;
import app.network2.DataRepository;
import app.util.CycleAppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import javax.inject.Inject;

public class ForumCallPresenter extends BasePresenter
{
    @Inject
    public ForumCallPresenter() {
    }

    private Context context;
    private String id;
    private String userId;
    private String token;
    /**
     * source starts as an empty string, so the switch in execute has a value to match before init
     * runs; with "" no case matches and nothing is sent.
     */
    private String source = "";

    @Inject
    DataRepository service;

    private ReportAbuseRequest buildRequest()
    {
        ReportAbuseData data = new ReportAbuseData(this.userId, this.token);
        return new ReportAbuseRequest(data);
    }

    public void init(Context context, String id, String userId, String token, String source)
    {
        this.context = context;
        this.id = id;
        this.userId = userId;
        this.token = token;
        this.source = source;
    }

    public void execute()
    {
        if(context == null)
            return;

        if(!CycleAppUtils.isNetworkAvailable(context))
            return;

        ReportAbuseRequest request = buildRequest();
        Call<Object> call = null;

        // The report endpoint depends on the screen the report was made from
        switch (source)
        {
            case "CALL_FROM_USER_PROFILE":
                call = service.reportUser(request, id);
                break;

            case "CALL_FROM_COMMENT":
                call = service.reportComment(request, id);
                break;

            case "CALL_FROM_TOPIC":
                call = service.reportTopic(request, id);
                break;
        }

        if(call == null)
            return;

        call.enqueue(new Callback<Object>()
        {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }
}
