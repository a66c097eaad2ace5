/*
 * Runs a single network fetch for a ForgotPasswordView. setView stores the view. fetchData checks
 * the view and connectivity, then enqueues fetchTemps and routes the result back to the view.
 * detach asks the view to clear itself. The apiService field must be injected and setView called
 * before fetchData, since the request uses both.
 */
package app.analytics;

import javax.inject.Inject;
import app.network2.DataRepository;
import app.sync.ForgotPasswordView;
import app.util.CycleAppUtils;

import in.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataFetchPresenter extends BasePresenter {

    @Inject
    public DataFetchPresenter() {
    }

    private ForgotPasswordView view;

    @Inject
    DataRepository apiService;

    public void setView(ForgotPasswordView view) {
        this.view = view;
    }

    public void fetchData() {
        // With no view attached, nothing is requested and no error is shown.
        if (this.view == null) return;
        if (!CycleAppUtils.isNetworkAvailable(this.view.getContext())) {
            view.showError(new MayaStatus(ErrorStatusType.NETWORK_ERROR, ""));
            return;
        }
        // The callbacks read the view field when they fire, not when the call was made, so a later
        // setView changes which view receives the result.
        apiService.fetchTemps().enqueue(new Callback<IDataResponse>() {
            @Override
            public void onResponse(Call<IDataResponse> call, Response<IDataResponse> response) {
                if (response.isSuccessful()) {
                    view.onDataReceived(response.body());
                } else {
                    view.showError(new MayaStatus(ErrorStatusType.UNEXPECTED_ERROR, ""));
                }
            }

            @Override
            public void onFailure(Call<IDataResponse> call, Throwable t) {
                view.showError(new MayaStatus(ErrorStatusType.UNEXPECTED_ERROR, ""));
            }
        });
    }

    public void detach() {
        if (view != null) {
            view.clear();
        }
    }

}
