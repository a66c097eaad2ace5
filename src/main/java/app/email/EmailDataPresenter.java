package app.email;

import android.content.Context;

import app.action.EmailDataRequest;
import app.analytics.BasePresenter;
import app.network2.DataRepository;
import app.util.CycleAppUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server to e-mail the user her data (POST v1/user/export-data). SyncManager runs it
 * once the pending syncs are done.
 */
public class EmailDataPresenter extends BasePresenter {

    /**
     * onSyncStarted: the server took the request; onSyncFailed: it did not, or there is no
     * network; onDataAdded: an item for the export.
     */
    public interface EmailSyncListener {
        void onSyncStarted();

        void onSyncFailed();

        void onDataAdded(String unSyncedData);
    }

    @Inject
    DataRepository apiService;

    private Context context;
    private List<String> pendingData;
    private EmailSyncListener listener;

    @Inject
    public EmailDataPresenter() {
    }

    public void init(Context context, List<String> pendingData, EmailSyncListener listener) {
        this.context = context;
        this.pendingData = pendingData;
        this.listener = listener;
    }

    public void start() {
        if (context == null) return;
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            if (listener != null) listener.onSyncFailed();
            return;
        }
        List<String> data = pendingData == null ? new ArrayList<>() : new ArrayList<>(pendingData);
        apiService.sendEmail(new EmailDataRequest(data)).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (listener == null) return;
                if (response.isSuccessful()) listener.onSyncStarted();
                else listener.onSyncFailed();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (listener != null) listener.onSyncFailed();
            }
        });
    }
}
