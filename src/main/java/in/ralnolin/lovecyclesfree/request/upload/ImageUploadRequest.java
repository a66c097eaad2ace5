/*
 * Builds a multipart/form-data body by hand and posts it with a Volley StringRequest, reporting to
 * an ImageUploadListener. The body has two parts split by a fixed boundary: a text field carrying
 * uploadType and a file part holding the image bytes. The file is read whole on the calling thread
 * before anything is queued. A read failure is reported as a VolleyError wrapping the IOException.
 * Every path (read failure, server reply or network error) ends with onImageUploadFinished, called
 * after the success or failure callback.
 */
package in.ralnolin.lovecyclesfree.request.upload;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.RequestQueueManager;
import in.ralnolin.lovecyclesfree.listener.upload.ImageUploadListener;

/**
 * Uploads a JPEG image to the media store the forum's images use (a multipart form: the file, and
 * its use, "chat", as "name"); the server answers {"keys": [the image's key]}, which the media URL
 * serves. The request id the caller chose comes back with the answer.
 */
public class ImageUploadRequest {

    private static final String URL = "https://api.service.example/v1/forums/media";
    /**
     * The server splits the parts on this string, so it must not appear inside the image bytes.
     */
    private static final String BOUNDARY = "ImageUploadBoundary";

    private final Context context;
    private final File imageFile;
    private final ImageUploadListener listener;
    private final String uploadType;
    /**
     * requestId is never sent to the server; it only comes back through onImageUploadSuccess so
     * the caller can match a reply to its upload.
     */
    private final int requestId;

    public ImageUploadRequest(Context context, File imageFile, ImageUploadListener listener, String uploadType, int requestId) {
        this.context = context;
        this.imageFile = imageFile;
        this.listener = listener;
        this.uploadType = uploadType;
        this.requestId = requestId;
    }

    public void sendRequest() {
        final byte[] body;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each part opens with "--" plus the boundary, then its headers, a blank line and its
            // content; the file name goes into the header unescaped, e.g. photo.jpg gives
            // filename="photo.jpg".
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"name\"\r\n\r\n" + uploadType
                    + "\r\n--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + imageFile.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            // readAllBytes loads the whole image into memory and throws IOException if the file is
            // missing or unreadable, which the catch below handles.
            out.write(Files.readAllBytes(imageFile.toPath()));
            // A boundary followed by "--" marks the end of the multipart body.
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
            body = out.toByteArray();
        } catch (IOException e) {
            // A read failure still ends with onImageUploadFinished, so the caller sees the same
            // pair of calls as on a network error, and nothing is queued.
            listener.onImageUploadFailure(new VolleyError(e));
            listener.onImageUploadFinished();
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, URL, response -> {
            // The server's reply is handed over as the raw response string.
            listener.onImageUploadSuccess(response, requestId);
            listener.onImageUploadFinished();
        }, error -> {
            listener.onImageUploadFailure(error);
            listener.onImageUploadFinished();
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return CycleTracker.getInstance(context).getRequestHeaders(true,
                        HelpManager.getInstance(context).getSelectedLanguage(context));
            }

            @Override
            public String getBodyContentType() {
                return "multipart/form-data; boundary=" + BOUNDARY;
            }

            @Override
            public byte[] getBody() {
                // The body is built once before queueing and returned on every call, so a retry
                // sends the same bytes.
                return body;
            }
        };
        request.setShouldCache(false);
        // Every upload uses the same URL as its queue tag.
        RequestQueueManager.getInstance(context).addToRequestQueue(request, URL);
    }
}
