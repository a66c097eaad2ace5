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
 * Asks the server for the page where a wrongly typed account e-mail can be changed
 * (GET v1/user/get-email-reset-url) and hands it to the view.
 */
public class AboutYouProfileStore {

    @Inject
    DataRepository apiService;

    @Inject
    ErrorMapper errorMapper;

    private Context context;
    private StatusView view;

    @Inject
    public AboutYouProfileStore() {
    }

    public void attachView(Context context, StatusView view) {
        this.context = context;
        this.view = view;
    }

    public void requestEmailResetUrl() {
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            view.onErrorStatusFailure(errorMapper.fromErrorType(ErrorStatusType.NETWORK_ERROR, context));
            return;
        }
        view.showProgressDialog();
        apiService.getEmailResetUrl().enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                view.clearDialog();
                if (response.isSuccessful()) {
                    view.onIncorrectEmailResult((EmailVerification) response.body());
                } else {
                    view.onErrorStatusFailure(errorMapper.fromErrorBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                view.clearDialog();
                view.onErrorStatusFailure(errorMapper.fromErrorType(ErrorStatusType.SERVER_ERROR, context));
            }
        });
    }
}
