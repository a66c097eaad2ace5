package ui;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUserTagList;

/**
 * A screen that shows the tags a forum user follows.
 */
public interface ForumUserTagsView {
    void showUserTagsProgress();

    void hideUserTagsProgress();

    void onUserTagsLoaded(ForumUserTagList tagList);

    void onUserTagsLoadFailed(MayaStatus status);
}
