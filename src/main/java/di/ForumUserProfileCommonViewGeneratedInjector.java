package di;

import in.ralnolin.lovecyclesfree.ui.components.forum.views.ForumUserProfileCommonView;

/**
 * Entry point of the view component that {@code ForumUserProfileCommonViewComponentBase} casts its component to.
 */
public interface ForumUserProfileCommonViewGeneratedInjector {
    void injectForumUserProfileCommonView(ForumUserProfileCommonView view);
}
