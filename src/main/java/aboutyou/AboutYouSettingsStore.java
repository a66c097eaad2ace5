package aboutyou;

import android.content.Context;

import app.network.api.ErrorMapper;
import app.network2.DataRepository;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.data.remote.model.emailverification.EmailVerification;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import views.StatusView;

/**
 * Asks the server to send the verification e-mail again (POST v1/user/verify-email) and hands
 * the account state it answers to the view.
 */
public class AboutYouSettingsStore {

    @Inject
    DataRepository apiService;

    @Inject
    ErrorMapper errorMapper;

    private Context context;
    private StatusView view;

    @Inject
    public AboutYouSettingsStore() {
    }

    public void attachView(Context context, StatusView view) {
        this.context = context;
        this.view = view;
    }

    public void verifyEmail() {
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            view.showStatusError(errorMapper.fromErrorType(ErrorStatusType.NETWORK_ERROR, context));
            return;
        }
        view.showProgressDialog();
        apiService.postEmailVerification().enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                view.clearDialog();
                if (response.isSuccessful()) {
                    view.onEmailVerificationResult((EmailVerification) response.body());
                } else {
                    view.showStatusError(errorMapper.fromErrorBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                view.clearDialog();
                view.showStatusError(errorMapper.fromErrorType(ErrorStatusType.SERVER_ERROR, context));
            }
        });
    }
}
