package di;

import in.ralnolin.lovecyclesfree.ui.components.forum.views.ForumCommentCommonView;

/**
 * Entry point of the view component that {@code ForumCommentCommonViewComponentBase} casts its component to.
 */
public interface ForumCommentCommonViewGeneratedInjector {
    void injectForumCommentCommonView(ForumCommentCommonView view);
}
