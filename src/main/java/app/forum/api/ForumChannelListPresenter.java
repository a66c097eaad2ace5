/*
 * Loads the forum channel list and reports it to a ForumChannelsView. init supplies the context
 * and the view. loadChannels checks the network, shows progress and enqueues the request. The
 * callback sends the list to onChannelsLoaded or an error to showError, and hides progress first
 * in both cases. Error statuses come from ErrorMapper: they are built from the error body on a
 * non-successful or empty response, or as SERVER_ERROR on a transport failure.
 */
package app.forum.api;

import android.content.Context;

import app.analytics.BasePresenter;
import app.network.api.ErrorMapper;
import app.network2.DataRepository;
import app.util.CycleAppUtils;
import app.view.ForumChannelsView;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumChannelList;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import javax.inject.Inject;

public class ForumChannelListPresenter extends BasePresenter
{
    @Inject
    public ForumChannelListPresenter() {
    }

    private Context context;
    private ForumChannelsView view;

    @Inject
    DataRepository service;

    @Inject
    ErrorMapper errorHandler;


    /**
     * The view may be null; then the error is dropped without any notice.
     */
    private void showError(MayaStatus error)
    {
        if(this.view != null) {
            this.view.hideProgress();
            this.view.showError(error);
        }
    }

    private void showChannels(ForumChannelList channels)
    {
        if(this.view != null) {
            this.view.hideProgress();
            this.view.onChannelsLoaded(channels);
        }
    }

    public void init(Context context, ForumChannelsView view)
    {
        this.context = context;
        this.view = view;
    }

    public void loadChannels()
    {
        if(context == null)
            return;

        // Without a network the error is shown, but progress is neither shown nor hidden, because
        // showProgress has not been called yet.
        if(!CycleAppUtils.isNetworkAvailable(this.context)) {
            if(view  != null)
                view.showError(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            return;
        }

        if(view != null)
            view.showProgress();

        service.getForumChannelList().enqueue(new Callback<ForumChannelList>()
        {
            @Override
            public void onResponse(Call<ForumChannelList> call, Response<ForumChannelList> response)
            {
                // A successful status with an empty body counts as an error, so showChannels never
                // receives null.
                if(response.isSuccessful() && response.body() != null)
                    showChannels(response.body());
                else
                    showError(errorHandler.fromErrorBody(response.errorBody()));
            }

            @Override
            public void onFailure(Call<ForumChannelList> call, Throwable t) {
                showError(errorHandler.fromErrorType(ErrorStatusType.SERVER_ERROR, context));
            }
        });
    }
}
