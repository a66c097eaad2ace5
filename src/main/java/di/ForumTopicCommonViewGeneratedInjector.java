package di;

import in.ralnolin.lovecyclesfree.ui.components.forum.views.ForumTopicCommonView;

/**
 * Entry point of the view component that {@code ForumTopicCommonViewComponentBase} casts its component to.
 */
public interface ForumTopicCommonViewGeneratedInjector {
    void injectForumTopicCommonView(ForumTopicCommonView view);
}
