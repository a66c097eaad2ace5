package in.ralnolin.lovecyclesfree.listener.upload;

import com.android.volley.VolleyError;

/**
 * Answers of ImageUploadRequest: the server's reply with the request id the upload was sent
 * under, or the error; finished follows either.
 */
public interface ImageUploadListener {
    void onImageUploadSuccess(String response, int requestId);

    void onImageUploadFailure(VolleyError error);

    void onImageUploadFinished();
}
