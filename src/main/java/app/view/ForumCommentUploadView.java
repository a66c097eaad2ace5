package app.view;

import in.ralnolin.lovecyclesfree.model.MayaStatus;

/**
 * Results of an image upload made by PhotoUploadPresenter.
 */
public interface ForumCommentUploadView {
    void onUploadResponse(String response, int entryId);

    void onTokenReceived(String response);

    void onImageUploadError(MayaStatus status);

    /** Called instead of uploading when there is no network. */
    void hideSendingDialog();
}
