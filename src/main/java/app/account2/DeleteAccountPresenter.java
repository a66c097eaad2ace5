/*
 * Runs one network call for the account-deletion screen and reports its outcome to a
 * ForgotPasswordView. attach stores the view and its context, which deleteAccount and the
 * callbacks read for string resources, so it must be called first. deleteAccount checks
 * connectivity, shows progress and enqueues the injected DataRepository call. The callback hides
 * progress and then either shows a fixed message on a 2xx reply or maps the failure to a status.
 */
package app.account2;

import app.util.CycleAppUtils;

import android.content.Context;

import app.analytics.BasePresenter;
import app.network2.DataRepository;
import app.sync.ForgotPasswordView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.data.remote.model.common.MessageResponse;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteAccountPresenter extends BasePresenter {
    private ForgotPasswordView view;
    private Context context;

    @Inject
    DataRepository apiService;

    @Inject
    public DeleteAccountPresenter() {
    }


    /**
     * A 401 becomes AUTH_FAILURE_ERROR with the auth-failure text; any other failing code, or a
     * null response, becomes SERVER_ERROR.
     */
    private void handleResponse(Response response) {
        if (response == null) {
            showServerError(ErrorStatusType.SERVER_ERROR);
            return;
        }

        if (response.code() == 401) {
            view.showStatus(new MayaStatus(ErrorStatusType.AUTH_FAILURE_ERROR, this.context.getResources().getString(R.string.AuthFailureText)));
        } else {
            showServerError(ErrorStatusType.SERVER_ERROR);
        }
    }

    public void attach(ForgotPasswordView view) {
        this.view = view;
        this.context = this.view.getContext();
    }

    void showServerError(ErrorStatusType errorStatusType) {
        String errorMessageText = this.context.getResources().getString(R.string.ServerErrorText1) + "\n" + this.context.getResources().getString(R.string.ServerErrorText2);
        view.showStatus(new MayaStatus(errorStatusType, errorMessageText));
    }

    public void deleteAccount() {
        if (this.view == null) {
            return;
        }
        if (!CycleAppUtils.isNetworkAvailable(this.view.getContext())) {
            // Unlike the offline checks in the other presenters here, this one gives the status
            // the ConnectionErrorText string rather than an empty message.
            view.showStatus(new MayaStatus(ErrorStatusType.NETWORK_ERROR, this.context.getResources().getString(R.string.ConnectionErrorText)));
            return;
        }

        view.showProgress();
        // Success is judged only by the HTTP status; the reply body is never read.
        apiService.fetchLoveEntries().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                view.hideProgress();
                showServerError(ErrorStatusType.NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) {
                view.hideProgress();
                if (response.isSuccessful()) {
                    MessageResponse messageResponse = new MessageResponse("Account Deleted");
                    view.showResponse(messageResponse);
                } else {
                    handleResponse(response);
                }

            }
        });
    }
}
