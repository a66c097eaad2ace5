package app.forum.view;

import in.ralnolin.lovecyclesfree.model.MayaStatus;

/**
 * Outcome of submitting a topic through ForumDraftPresenter.
 */
public interface ForumDraftView {
    void onPostFailed(MayaStatus status);

    void onTagsSubmitted();
}
