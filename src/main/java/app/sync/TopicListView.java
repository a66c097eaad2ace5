package app.sync;

import android.content.Context;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopicList;

/**
 * A screen that shows a paged list of topics. isDataFromServer is false for a cached page.
 */
public interface TopicListView {
    Context getContext();

    void showProgress();

    void hideProgress();

    void onTopicsLoaded(ForumTopicList topicList, boolean isDataFromServer);

    void onTopicsError(MayaStatus status);
}
