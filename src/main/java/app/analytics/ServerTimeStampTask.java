/*
 * Requests the server timestamp and reports it, or a classified error, to a ServerTimeStampView.
 * attach must run first: it stores the view, takes its context and records the logged-in flag that
 * is handed back with a successful body. fetchServerTime enqueues the request. On a non-success
 * response the view first gets onFailure, and then handleErrorResponse turns the error body into a
 * MayaStatus chosen by HTTP code. Transport failures get onFailure only.
 */
package app.analytics;

import android.content.Context;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.data.remote.model.common.ServerTimeStampResponse;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import app.network2.DataRepository;
import app.sync.ServerTimeStampView;
import app.util.CycleAppUtils;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServerTimeStampTask extends BasePresenter {

    private ServerTimeStampView view;

    @Inject
    DataRepository apiService;

    private Context context;

    /**
     * Captured by attach and passed unchanged to onServerTimeStampReceived.
     */
    private boolean loggedIn;

    @Inject
    public ServerTimeStampTask() {
    }

    /**
     * Fallback for any error that cannot be classified; it sends an empty JSON object in place of
     * the server's errors.
     */
    private void sendServerError() {
        view.onError(new MayaStatus(ErrorStatusType.SERVER_ERROR), new JSONObject());
    }

    private void handleErrorResponse(Response<ServerTimeStampResponse> response) {
        try (ResponseBody errorBody = response.errorBody()) {
            if (errorBody != null) {
                JSONObject errorJSONObject =
                        new JSONObject(errorBody.string());
                boolean isPartnerLogin =
                        HelpManager.getInstance(
                                context)
                                .isPartnerAccount(context);
                // A 401 is always an auth failure, while 402 and 403 count only for partner
                // accounts. For example, a 403 on a non-partner account skips this branch and, not
                // being 410, ends in sendServerError.
                if (response.code() == 401
                        || ((response.code() == 403 || response.code() == 402)
                        && isPartnerLogin)) {
                    String Operation = "";
                    // A 401 keeps AUTH_FAILURE_ERROR with an empty operation, and a 403 adds the
                    // SyncStopLogout string as the operation.
                    ErrorStatusType errorStatusType =
                            ErrorStatusType.AUTH_FAILURE_ERROR;
                    if (response.code() == 403) {
                        errorStatusType =
                                ErrorStatusType.STOP_PARTNER_SYNC;
                        Operation =
                                context.getString(
                                        R.string.SyncStopLogout);
                    } else if (response.code() == 402) {
                        errorStatusType =
                                ErrorStatusType.USER_DOWNGRADE;
                    }
                    // getJSONObject throws when the body has no errors object, and the catch turns
                    // that into a plain server error.
                    view.onError(new MayaStatus(errorStatusType, Operation), errorJSONObject.getJSONObject("errors"));
                } else if (response.code() == 410) {
                    view.onError(new MayaStatus(ErrorStatusType.DELETE_ACCOUNT_ERROR), errorJSONObject.getJSONObject("errors"));
                } else {
                    sendServerError();
                }
            } else {
                sendServerError();
            }
        } catch (JSONException | IOException e) {
            sendServerError();
        }
    }

    public void attach(ServerTimeStampView view, boolean loggedIn) {
        this.view = view;
        this.context = view.getContext();
        this.loggedIn = loggedIn;
    }

    public void fetchServerTime() {
        // Both early returns are silent: the view gets neither data nor onFailure.
        if (this.context == null) return;
        if (!CycleAppUtils.isNetworkAvailable(this.context)) return;
        apiService.fetchPregnancyTracker().enqueue(new Callback<ServerTimeStampResponse>() {
            @Override
            public void onResponse(Call<ServerTimeStampResponse> call, Response<ServerTimeStampResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    view.onServerTimeStampReceived(response.body(), loggedIn);
                } else {
                    // onFailure is sent before the error body is read, so it always precedes the
                    // specific onError that handleErrorResponse delivers.
                    view.onFailure();
                    handleErrorResponse(response);
                }
            }

            @Override
            public void onFailure(Call<ServerTimeStampResponse> call, Throwable t) {
                view.onFailure();
            }
        });
    }

}
