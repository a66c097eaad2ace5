package di;

import in.ralnolin.lovecyclesfree.ui.components.forum.views.ForumPinnedContentView;

/**
 * Entry point of the view component that {@code ForumPinnedContentViewComponentBase} casts its component to.
 */
public interface ForumPinnedContentViewGeneratedInjector {
    void injectForumPinnedContentView(ForumPinnedContentView view);
}
