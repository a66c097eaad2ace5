/*
 * A raw Volley request that fetches a file's bytes by appending its path to the files endpoint and
 * hands them to a ChatAttachmentListener. sendRequest signals the start and queues the request,
 * tagged with its own URL. Delivery signals the end and then passes the bytes along with the path.
 * On an error only the end callback runs, so the listener gets neither bytes nor error detail.
 */
package in.ralnolin.lovecyclesfree.request.onlineconsultation;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.RequestQueueManager;
import in.ralnolin.lovecyclesfree.listener.onlineconsultation.ChatAttachmentListener;

/**
 * Downloads a document of the chat (a prescription) by the file path its message carries; the
 * file keeps that path as its name.
 */
public class DocumentDownloadRequest extends Request<byte[]> {

    private static final String URL = "https://api.service.example/v1/files/";

    private final Context context;
    private final ChatAttachmentListener listener;
    private final String filePath;

    public DocumentDownloadRequest(Context context, ChatAttachmentListener listener, String filePath) {
        // filePath is appended without encoding, so it has to be a valid URL path already; e.g.
        // "rx/1.pdf" gives .../files/rx/1.pdf.
        super(Method.GET, URL + filePath, error -> {
            // This error listener is fixed in the super call, before the fields are assigned, so
            // it uses the constructor parameter rather than the field.
            listener.onDocumentDownloadEnd();
        });
        this.context = context;
        this.listener = listener;
        this.filePath = filePath;
        // With caching off each call fetches the file from the network again.
        setShouldCache(false);
    }

    public void sendRequest() {
        listener.onDocumentDownloadStart();
        RequestQueueManager.getInstance(context).addToRequestQueue(this, getUrl());
    }

    @Override
    public Map<String, String> getHeaders() {
        // Headers come from CycleTracker with the flag true and the user's selected language,
        // built the same way as for the image upload.
        return CycleTracker.getInstance(context).getRequestHeaders(true,
                HelpManager.getInstance(context).getSelectedLanguage(context));
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // The body bytes pass through unchanged, together with the entry parsed from the cache
        // headers.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] bytes) {
        // On success, as on failure, the end callback runs first, so each finished download gives
        // one end call before any bytes arrive.
        listener.onDocumentDownloadEnd();
        listener.onDocumentDownloaded(bytes, filePath);
    }
}
