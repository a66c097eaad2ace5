package app.forum.view;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopicList;

/**
 * A screen that shows the topics of one forum user.
 */
public interface ForumTopicView {
    void hideProgress();

    void onTopicsLoaded(ForumTopicList topicList);

    void onFailure(MayaStatus status);
}
