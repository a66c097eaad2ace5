package ui;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTag;

/**
 * A screen that shows one tag loaded by ForumTagTask.
 */
public interface ForumTagView {
    void showProgress();

    void hideProgress();

    void onTagLoaded(ForumTag tag);

    void onTagError(MayaStatus status);

    void onTagRefreshed();
}
