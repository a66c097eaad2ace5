package app.account2;

import app.util.CycleAppUtils;

import android.content.Context;

import app.analytics.BasePresenter;
import app.network2.DataRepository;
import app.signup.SignupRequest;
import app.sync.ForgotPasswordView;

import com.google.gson.Gson;

import errormodel.ErrorDetail;
import errormodel.ErrorResponse;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the signup request. As with login, a new account goes to showResponse with the progress
 * still up; a refusal hides it and shows the status.
 */
public class SignupPresenter extends BasePresenter {
    private ForgotPasswordView view;
    private Context context;
    private SignupRequest model;

    @Inject
    DataRepository apiService;
    @Inject
    Gson gson;

    @Inject
    public SignupPresenter() {
    }

    /**
     * A 400 names its reason by code, as for a password change: 108 a password the server does not
     * take, 109 an e-mail it does not take (also one already registered).
     */
    void handleBadRequest(Response response) {
        try (ResponseBody responseErrorBody = response.errorBody()) {
            ErrorResponse errorResponse = responseErrorBody == null ? null : gson.fromJson(responseErrorBody.string(), ErrorResponse.class);
            ErrorDetail errorDetail = errorResponse == null ? null : errorResponse.getError();
            int code = errorDetail == null ? 0 : errorDetail.getCode();
            if (code == 108) {
                view.showStatus(new MayaStatus(ErrorStatusType.INCORRECT_PASSWORD, context.getResources().getString(R.string.SpaceNotAllowed)));
            } else if (code == 109) {
                view.showStatus(new MayaStatus(ErrorStatusType.INVALID_EMAIL, context.getResources().getString(R.string.InValidEmailErrorMessage)));
            } else {
                showServerError(ErrorStatusType.SERVER_ERROR);
            }
        } catch (Exception e) {
            showServerError(ErrorStatusType.SERVER_ERROR);
        }
    }

    private void handleResponse(Response response) {
        if (response.code() == 401) {
            view.showStatus(new MayaStatus(ErrorStatusType.AUTH_FAILURE_ERROR, context.getResources().getString(R.string.AuthFailureText)));
        } else if (response.code() == 400) {
            handleBadRequest(response);
        } else {
            showServerError(ErrorStatusType.SERVER_ERROR);
        }
    }

    void showServerError(ErrorStatusType errorStatusType) {
        String errorMessageText = context.getResources().getString(R.string.ServerErrorText1) + "\n" + context.getResources().getString(R.string.ServerErrorText2);
        view.showStatus(new MayaStatus(errorStatusType, errorMessageText));
    }

    /**
     * Sets what execute() sends; the context is read from the view, so the view must be non-null.
     */
    public void signup(SignupRequest model, ForgotPasswordView view, String email) {
        this.model = model;
        this.view = view;
        this.context = view.getContext();
    }

    public void execute() {
        if (view == null) {
            return;
        }
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            view.showStatus(new MayaStatus(ErrorStatusType.NETWORK_ERROR, context.getResources().getString(R.string.ConnectionErrorText)));
            return;
        }
        view.showProgress();
        apiService.register(model).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (view == null) return;
                view.hideProgress();
                showServerError(ErrorStatusType.NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) {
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
    public void destroy() {
        view = null;
    }
}
