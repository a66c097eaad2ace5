/*
 * Uploads one text log message to the server. init stores the context and the log text. sendLog
 * checks the context and network, builds the request through buildLogRequest and queues it. The
 * response is only logged and failures are ignored. Device details are added to the request only
 * when no auth token is stored.
 */
package app.analytics;

import javax.inject.Inject;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.action.LogMessageRequest;
import app.network2.DataRepository;
import app.util.AppLogger;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.general.CycleTracker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogMessagePresenter extends BasePresenter {

    @Inject
    public LogMessagePresenter() {
    }

    @Inject
    DataRepository apiService;
    private  String logContent = "";
    private Context context;

    public void init(Context context,String logContent) {
        this.context   = context;
        this.logContent = logContent;
    }

    public void sendLog() {
        if (context == null) {
            return;
        }
        // Without a context or network nothing is sent and nothing is logged.
        if (!CycleAppUtils.isNetworkAvailable(context)) { return; }

        LogMessageRequest request = buildLogRequest();
        apiService.logMessage(request)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // The whole response object is logged, whether or not the call succeeded.
                        AppLogger.logInfo("LogMessagePresenter", "LogMessagePresenter onResponse "+ response);
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                    }
                });
    }

    private LogMessageRequest buildLogRequest() {
        LogMessageRequest request = new LogMessageRequest();
        request.setLogContent(logContent);

        // An empty token adds device details: model, ANDROID_ID and SDK level joined by "::", e.g.
        // "model::id::Android_33". A stored token sends the log text alone.
        String token = CycleTracker.getInstance(context).getAuthToken(context);
        if (token.isEmpty()) {
            String device_id = Settings.Secure
                    .getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
            request.setDeviceInfo(CycleAppUtils.getDeviceModel() + "::"
                    + device_id + "::"
                    + "Android_" + Integer.valueOf(Build.VERSION.SDK_INT).toString());
        }
        return request;
    }
}
