package ui;

import in.ralnolin.lovecyclesfree.model.MayaStatus;

/**
 * Outcome of creating or updating the user's forum profile.
 */
public interface ForumProfileSaveView {
    void onProfileSaved();

    void onProfileSaveFailed(MayaStatus status);
}
