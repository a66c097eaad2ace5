/*
 * Uploads one image file as a multipart request and reports the result to a view. init supplies
 * the context, file, view and an optional entry id. upload queues the request; its callback passes
 * a successful body to handleResponse, or an error status from ErrorMapper to handleStatus. Both
 * handlers clear the upload images cache directory after informing the view.
 */
package app.analytics;

import android.content.Context;

import app.network.api.ErrorMapper;
import app.network2.DataRepository;
import app.util.CycleAppUtils;
import app.util.MediaFileResolver;
import app.view.ForumCommentUploadView;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import javax.inject.Inject;

public class PhotoUploadPresenter extends BasePresenter {
    @Inject
    public PhotoUploadPresenter() {
    }

    @Inject
    DataRepository apiService;
    @Inject
    ErrorMapper errorMapper;
    /**
     * Used here only to find and clear the upload images directory.
     */
    @Inject
    MediaFileResolver statusTracker;
    private Context context;
    private File imageFile;
    private ForumCommentUploadView view;
    /**
     * With null, handleResponse calls onTokenReceived instead of onUploadResponse.
     */
    private Integer entryId = null;

    public void init(Context context, File imageFile, ForumCommentUploadView view, Integer entryId) {
        this.context = context;
        this.view = view;
        this.entryId = entryId;
        this.imageFile = imageFile;
    }

    public void upload() {
        // With no context it returns silently; with no network the sending dialog is hidden, so
        // the view is not left waiting.
        if (context == null) return;
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            if (view != null) view.hideSendingDialog();
            return;
        }

        // imageFile must be set by init. It is sent in form field "upload" under its own file name
        // with a wildcard image type.
        RequestBody fileBody = RequestBody.create(imageFile, MediaType.parse("image/*"));
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("upload", imageFile.getName(), fileBody);
        // The second part is the fixed plain-text value "upload_test".
        RequestBody path = RequestBody.create("upload_test", MediaType.parse("text/plain"));

        apiService.uploadAttachment(filePart, path)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (!response.isSuccessful()) {
                            // The error body is turned into a MayaStatus by ErrorMapper before it
                            // reaches the view.
                            handleStatus(errorMapper.mapErrorBody(response.errorBody()));
                            return;
                        }
                        try (ResponseBody body = (ResponseBody) response.body()) {
                            // A successful response with a null body calls neither handler, so
                            // neither the view nor the cache is touched.
                            if (body != null) handleResponse(body.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed body read is reported as a server error.
                            handleStatus(errorMapper.mapStatus(ErrorStatusType.SERVER_ERROR, context));
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        handleStatus(errorMapper.mapStatus(ErrorStatusType.SERVER_ERROR,context));
                    }
                });
    }

    private void handleResponse(String responseBody) {
        if (view != null) {
            if (entryId != null) {
                view.onUploadResponse(responseBody, entryId);
            } else {
                view.onTokenReceived(responseBody);
            }
        }
        // Runs even when view is null, so the cache is cleared whether or not anyone was told.
        statusTracker.clearCacheDirectory(statusTracker.getUploadImagesDirectory());
    }

    private void handleStatus(MayaStatus status) {
        if (view != null) view.onImageUploadError(status);
        statusTracker.clearCacheDirectory(statusTracker.getUploadImagesDirectory());
    }
}
