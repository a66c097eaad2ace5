package app.account2;

import app.util.CycleAppUtils;

import android.content.Context;

import app.analytics.BasePresenter;
import app.network2.DataRepository;
import app.request.login.LoginRequest;
import app.sync.ForgotPasswordView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the login request. The answer goes to the view with showResponse; the progress stays up,
 * since the screen goes on to sync the account and hides it when that is done. A refused login
 * hides the progress and shows the status.
 */
public class LoginPresenter extends BasePresenter {
    private ForgotPasswordView view;
    private Context context;
    private LoginRequest model;

    @Inject
    DataRepository apiService;

    @Inject
    public LoginPresenter() {
    }

    /**
     * Only 401 (unknown e-mail or wrong password) gets its own message.
     */
    private void handleResponse(Response response) {
        if (response.code() == 401) {
            view.showStatus(new MayaStatus(ErrorStatusType.AUTH_FAILURE_ERROR, context.getResources().getString(R.string.AuthFailureText)));
        } else {
            showServerError(ErrorStatusType.SERVER_ERROR);
        }
    }

    void showServerError(ErrorStatusType errorStatusType) {
        String errorMessageText = context.getResources().getString(R.string.ServerErrorText1) + "\n" + context.getResources().getString(R.string.ServerErrorText2);
        view.showStatus(new MayaStatus(errorStatusType, errorMessageText));
    }

    /**
     * Sets what start() sends; the context is read from the view, so the view must be non-null.
     */
    public void login(LoginRequest model, ForgotPasswordView view, String email) {
        this.model = model;
        this.view = view;
        this.context = view.getContext();
    }

    public void start() {
        if (view == null) {
            return;
        }
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            view.showStatus(new MayaStatus(ErrorStatusType.NETWORK_ERROR, context.getResources().getString(R.string.ConnectionErrorText)));
            return;
        }
        view.showProgress();
        apiService.login(model).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (view == null) return;
                view.hideProgress();
                showServerError(ErrorStatusType.NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A view stopped in the meantime gets nothing.
                if (view == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    view.showResponse((IDataResponse) response.body());
                } else {
                    view.hideProgress();
                    handleResponse(response);
                }
            }
        });
    }

    /**
     * Detaches the view, so an answer that arrives later reaches no closed screen.
     */
    public void stop() {
        if (view != null) {
            view.hideProgress();
        }
        view = null;
    }
}
