package presenter;

import android.content.Context;

import app.network.api.ErrorMapper;
import app.util.CycleAppUtils;

import callback.ResponseCallback;

import in.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import javax.inject.Inject;
import javax.inject.Named;

import progress.ProgressView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Sends one request of the e-mail change for a screen that is both the callback and the progress
 * view. A 422 answer means the code was wrong (INVALID_CODE); other refusals are mapped from the
 * error body.
 */
public abstract class ResponsePresenter<R> {
    @Inject
    @Named("auth")
    Retrofit retrofit;
    @Inject
    ErrorMapper errorMapper;

    private ResponseCallback callback;
    private R request;

    public void attach(ResponseCallback callback, R request) {
        this.callback = callback;
        this.request = request;
    }

    protected abstract Call<? extends IDataResponse> call(EmailChangeService service, R request);

    public void execute() {
        if (callback == null) return;
        ProgressView view = (ProgressView) callback;
        Context context = view.getContext();
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            callback.onErrorResponse(errorMapper.fromErrorType(ErrorStatusType.NETWORK_ERROR, context));
            return;
        }
        view.showProgress();
        ((Call<IDataResponse>) call(retrofit.create(EmailChangeService.class), request)).enqueue(new Callback<IDataResponse>() {
            @Override
            public void onResponse(Call<IDataResponse> call, Response<IDataResponse> response) {
                if (callback == null) return;
                view.dismissProgress();
                if (response.isSuccessful()) {
                    callback.onSuccessResponse(response.body());
                } else if (response.code() == 422) {
                    callback.onErrorResponse(new MayaStatus(ErrorStatusType.INVALID_CODE, ""));
                } else {
                    callback.onErrorResponse(errorMapper.fromErrorBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<IDataResponse> call, Throwable t) {
                if (callback == null) return;
                view.dismissProgress();
                callback.onServerError(t.getMessage());
            }
        });
    }

    /** Answers that come after this are dropped. */
    public void detach() {
        callback = null;
    }
}
