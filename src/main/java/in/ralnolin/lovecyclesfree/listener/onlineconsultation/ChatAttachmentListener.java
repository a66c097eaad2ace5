package in.ralnolin.lovecyclesfree.listener.onlineconsultation;

/**
 * DocumentDownloadRequest's progress and its downloaded file.
 */
public interface ChatAttachmentListener {
    void onDocumentDownloadStart();

    void onDocumentDownloaded(byte[] bytes, String fileName);

    void onDocumentDownloadEnd();
}
