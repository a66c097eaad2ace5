/*
 * Runs a forum search and shows the results on a ForumSearchView. init stores the context, the
 * query and the view. search checks the network, shows progress and enqueues fetchUrl with the
 * query. The callback hides progress before showing either the results or an ErrorMapper status.
 */
package app.forum.api;

import android.content.Context;

import app.analytics.BasePresenter;
import app.network.api.ErrorMapper;
import app.network2.DataRepository;
import app.util.CycleAppUtils;
import app.view.ForumSearchView;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumSearchList;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import javax.inject.Inject;

public class ForumSearchPresenter extends BasePresenter
{
    @Inject
    public ForumSearchPresenter() {
    }

    private Context context;
    private String query;
    private ForumSearchView view;

    @Inject
    DataRepository service;

    @Inject
    ErrorMapper errorHandler;


    private void showError(MayaStatus error)
    {
        if(view != null) {
            view.hideProgress();
            view.showError(error);
        }
    }

    /**
     * Both the results and the view are checked; if either is null, progress stays visible,
     * because hideProgress is skipped too.
     */
    private void showResults(ForumSearchList results)
    {
        if(results != null && view != null) {
            view.hideProgress();
            view.showSearchResults(results);
        }
    }

    public void init(Context context, String query, ForumSearchView view)
    {
        this.context = context;
        this.query = query;
        this.view = view;
    }

    public void search()
    {
        if(context == null)
            return;

        // hideProgress runs before NETWORK_ERROR is shown, so any progress already on screen is
        // cleared; showProgress is never reached in this case.
        if(!CycleAppUtils.isNetworkAvailable(context)) {
            if(view  != null) {
                view.hideProgress();
                view.showError(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            }
            return;
        }

        if(view != null)
            view.showProgress();

        // The query string is passed to fetchUrl as it is; no encoding or empty check happens
        // here.
        service.fetchUrl(query).enqueue(new Callback<ForumSearchList>()
        {
            @Override
            public void onResponse(Call<ForumSearchList> call, Response<ForumSearchList> response)
            {
                // An empty body on a success code goes to the error branch.
                if(response.isSuccessful() && response.body() != null)
                    showResults(response.body());
                else
                    showError(errorHandler.fromErrorBody(response.errorBody()));
            }

            @Override
            public void onFailure(Call<ForumSearchList> call, Throwable t) {
                showError(errorHandler.fromErrorType(ErrorStatusType.SERVER_ERROR, context));
            }
        });
    }
}
