/*
 * Sends a change-password request and turns the reply into what a ForgotPasswordView shows. attach
 * stores the view, its context and the ChangePasswordRequest, and submitRequest checks
 * connectivity, shows progress and enqueues the call through the injected DataRepository. A 2xx
 * reply passes its body to the view as IDataResponse. Failing replies go to handleResponse, which
 * separates 401, 400 and all other codes. A 400 body is decoded by handleBadRequest with the
 * injected Gson to choose a field-specific status.
 */
package app.account2;

import app.util.CycleAppUtils;

import android.content.Context;

import app.analytics.BasePresenter;
import app.network2.DataRepository;
import app.sync.ForgotPasswordView;

import app.request.auth.ChangePasswordRequest;

import com.google.gson.Gson;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import errormodel.ErrorDetail;
import errormodel.ErrorResponse;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestPresenter extends BasePresenter {

    private ForgotPasswordView view;
    private Context context;
    private ChangePasswordRequest model;

    @Inject
    DataRepository apiService;
    /**
     * Used only by handleBadRequest to map the error JSON onto ErrorResponse.
     */
    @Inject
    Gson gson;

    @Inject
    public RequestPresenter() {
    }

    /**
     * The error body is always closed. A null body shows a server error. A missing error or detail
     * shows nothing, and parse exceptions are printed and show a server error.
     */
    void handleBadRequest(Response response) {
        try (ResponseBody responseErrorBody = response.errorBody()) {
            if (responseErrorBody == null) {
                showServerError(ErrorStatusType.SERVER_ERROR);
                return;
            }
            // string() reads the whole body, which can only be consumed once. The JSONObject step
            // rejects non-object text before Gson sees it, which sends it to the catch.
            JSONObject jsonError = new JSONObject(responseErrorBody.string());
            ErrorResponse errorResponse = gson.fromJson(jsonError.toString(), ErrorResponse.class);
            if (errorResponse != null) {
                ErrorDetail errorDetail = errorResponse.getError();
                if (errorDetail != null) {
                    // Code 108 shows INCORRECT_PASSWORD with the SpaceNotAllowed string and 109
                    // shows INVALID_EMAIL; any other code, for example 500, falls to the generic
                    // server error.
                    switch (errorDetail.getCode()) {
                        case 108:
                            view.showStatus(new MayaStatus(ErrorStatusType.INCORRECT_PASSWORD,
                                    context.getResources().getString(R.string.SpaceNotAllowed)));
                            break;
                        case 109:
                            view.showStatus(new MayaStatus(ErrorStatusType.INVALID_EMAIL, context.getResources().getString(R.string.InValidEmailErrorMessage)));
                            break;
                        default:
                            showServerError(ErrorStatusType.SERVER_ERROR);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Reached for JSON syntax errors, I/O errors while reading or closing the body, and
            // Gson mapping errors alike; each prints its trace and shows SERVER_ERROR.
            e.printStackTrace();
            showServerError(ErrorStatusType.SERVER_ERROR);
        }
    }

    /**
     * Only failing replies arrive here. A 401 shows the auth-failure text, a 400 is decoded for a
     * field-level error, and anything else, or a null response, shows SERVER_ERROR.
     */
    private void handleResponse(Response response) {
        if (response == null) {
            showServerError(ErrorStatusType.SERVER_ERROR);
            return;
        }
        if (response.code() == 401) {
            view.showStatus(new MayaStatus(ErrorStatusType.AUTH_FAILURE_ERROR, context.getResources()
                    .getString(R.string.AuthFailureText)));
        } else if (response.code() == 400) {
            handleBadRequest(response);
        } else {
            showServerError(ErrorStatusType.SERVER_ERROR);
        }
    }

    public void attach(ForgotPasswordView view, ChangePasswordRequest model) {
        this.view = view;
        this.context = this.view.getContext();
        this.model = model;
    }

    void showServerError(ErrorStatusType errorStatusType) {
        String errorMessageText = context.getResources().getString(R.string.ServerErrorText1) + "\n" + context.getResources().getString(R.string.ServerErrorText2);
        view.showStatus(new MayaStatus(errorStatusType, errorMessageText));
    }

    /**
     * Returns without effect when no view is attached. When offline it shows NETWORK_ERROR with an
     * empty message and does not send the request.
     */
    public void submitRequest() {
        if (this.view == null) {
            return;
        }
        if (!CycleAppUtils.isNetworkAvailable(this.view.getContext())) {
            view.showStatus(new MayaStatus(ErrorStatusType.NETWORK_ERROR, ""));
            return;
        }
        view.showProgress();
        apiService.changePassword(model).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                view.hideProgress();
                showServerError(ErrorStatusType.NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) {
                view.hideProgress();
                if (response.isSuccessful()) {
                    // The body is passed on as received, so a 2xx reply with no body reaches the
                    // view as null.
                    IDataResponse dataResponse = (IDataResponse) response.body();
                    view.showResponse(dataResponse);
                } else {
                    handleResponse(response);
                }
            }
        });
    }

    /**
     * Only hides progress; the view, context and model stay stored.
     */
    public void detach() {
        if (view != null) {
            view.hideProgress();
        }
    }
}
