package app.view;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopic;

/**
 * A screen that shows one topic loaded by ForumTopicDetailPresenter.
 */
public interface ForumTopicDetailView {
    void showLoadingDialog();

    void hideProgressDialog();

    void showErrorView(MayaStatus status);

    void onTopicLoaded(ForumTopic topic);
}
