/*
 * Submits a forgot-password body and reports the result to a ForgotPasswordView. attach must
 * precede submitPassword, because it keeps the view, the view's context for string lookups and the
 * ForgotPasswordBody sent through the injected DataRepository. When the asynchronous call returns,
 * the callback hides progress and shows a fixed confirmation. For a failing reply it calls
 * handleResponse instead, which picks between the auth-failure status and the generic server error
 * built by showServerError.
 */
package app.account2;

import app.util.CycleAppUtils;

import android.content.Context;

import app.analytics.BasePresenter;
import app.network2.DataRepository;
import app.sync.ForgotPasswordView;

import app.request.auth.ForgotPasswordBody;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.data.remote.model.common.MessageResponse;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasswordPresenter extends BasePresenter {
    private ForgotPasswordView view;
    private Context context;
    private ForgotPasswordBody model;

    @Inject
    DataRepository apiService;

    @Inject
    public PasswordPresenter() {
    }


    /**
     * Status 401 maps to AUTH_FAILURE_ERROR; a null response and every other failing code, such as
     * 400 or 503, map to SERVER_ERROR.
     */
    private void handleResponse(Response response) {
        if (response == null) {
            showServerError(ErrorStatusType.SERVER_ERROR);
            return;
        }

        if (response.code() == 401) {
            view.showStatus(new MayaStatus(ErrorStatusType.AUTH_FAILURE_ERROR, context.getResources().getString(R.string.AuthFailureText)));
        } else {
            showServerError(ErrorStatusType.SERVER_ERROR);
        }
    }

    public void attach(ForgotPasswordView view, ForgotPasswordBody model) {
        this.view = view;
        this.context = this.view.getContext();
        this.model = model;
    }

    /**
     * The type sets the category, while the text is always the two server-error resources joined
     * by a newline.
     */
    void showServerError(ErrorStatusType errorStatusType) {
        String errorMessageText = context.getResources().getString(R.string.ServerErrorText1) + "\n" + context.getResources().getString(R.string.ServerErrorText2);
        view.showStatus(new MayaStatus(errorStatusType, errorMessageText));
    }

    public void submitPassword() {
        if (view == null) {
            return;
        }
        // When offline the body is not sent and the NETWORK_ERROR status has an empty message.
        if (!CycleAppUtils.isNetworkAvailable(view.getContext())) {
            view.showStatus(new MayaStatus(ErrorStatusType.NETWORK_ERROR, ""));
            return;
        }
        view.showProgress();
        apiService.forgotPassword(model).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // Transport failures reuse the server-error text but carry NETWORK_ERROR.
                view.hideProgress();
                showServerError(ErrorStatusType.NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) {
                view.hideProgress();
                if (response.isSuccessful()) {
                    MessageResponse messageResponse = new MessageResponse("Password Send");
                    view.showResponse(messageResponse);
                } else {
                    handleResponse(response);
                }
            }
        });
    }

    /**
     * Hides any visible progress; the stored view, context and body are kept.
     */
    public void detach() {
        if (view != null) {
            view.hideProgress();
        }
    }
}
