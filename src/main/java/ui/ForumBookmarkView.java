package ui;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopicList;

/**
 * A screen that shows the user's bookmarked topics.
 */
public interface ForumBookmarkView {
    void showProgress();

    void hideProgress();

    void showError(MayaStatus status);

    void onTopicsLoaded(ForumTopicList topicList);
}
