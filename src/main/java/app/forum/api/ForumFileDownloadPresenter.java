/*
 * Sends one of two requests on url and hands the ResponseBody, or an error status, to a
 * ForumFileView. init stores the context, url, inline flag and view. execute returns without
 * notice when there is no context or no network. Otherwise inline chooses fetchInline, which calls
 * postForumAssignExpert, or fetchFile, which calls deleteForumAssignExpert. Both callbacks handle
 * the reply the same way: a successful non-empty body goes to onExpertAssignSuccess, and anything
 * else goes to onExpertAssignError via ErrorMapper.
 */
package app.forum.api;

import android.content.Context;

import app.analytics.BasePresenter;
import app.network.api.ErrorMapper;
import app.network2.DataRepository;
import app.util.CycleAppUtils;
import app.view.ForumFileView;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import javax.inject.Inject;

public class ForumFileDownloadPresenter extends BasePresenter
{
    @Inject
    public ForumFileDownloadPresenter() {
    }

    private Context context;
    private String url;
    private ForumFileView view;
    private boolean inline;

    @Inject
    DataRepository service;

    @Inject
    ErrorMapper errorHandler;

    /**
     * Identical to fetchInline apart from the endpoint, so any change to response handling has to
     * be made in both.
     */
    private void fetchFile()
    {
        service.deleteForumAssignExpert(url).enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                if(response.isSuccessful() && response.body() != null)
                    handleBody(response.body());
                else
                    showError(errorHandler.fromErrorBody(response.errorBody()));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showError(errorHandler.fromErrorType(ErrorStatusType.SERVER_ERROR, context));
            }
        });
    }

    /**
     * Both request paths report errors here, so the view gets the same onExpertAssignError call
     * whichever endpoint failed; with no view set, the status is dropped.
     */
    void showError(MayaStatus status)
    {
        if(view != null)
            view.onExpertAssignError(status);
    }

    /**
     * The body is passed on unread, so reading it is left to the view; nothing here closes it.
     */
    void handleBody(ResponseBody body)
    {
        if(view != null)
            view.onExpertAssignSuccess(body);
    }

    private void fetchInline()
    {
        service.postForumAssignExpert(url).enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                if(response.isSuccessful() && response.body() != null)
                    handleBody(response.body());
                else
                    showError(errorHandler.fromErrorBody(response.errorBody()));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showError(errorHandler.fromErrorType(ErrorStatusType.SERVER_ERROR, context));
            }
        });
    }

    public void init(Context context, String url, boolean inline, ForumFileView view)
    {
        this.context = context;
        this.view = view;
        this.url = url;
        this.inline = inline;
    }

    public void execute()
    {
        if(context == null)
            return;

        // Offline, execute returns without telling the view, unlike the loading presenters, which
        // show NETWORK_ERROR.
        if(!CycleAppUtils.isNetworkAvailable(context))
            return;

        // inline true assigns the expert to the topic id in url. false unassigns.
        if(this.inline)
            fetchInline();
        else
            fetchFile();
    }
}
