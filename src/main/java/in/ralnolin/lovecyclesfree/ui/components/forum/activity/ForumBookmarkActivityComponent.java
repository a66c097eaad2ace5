/*
 * Declares one injection method whose parameter is typed as ForumUserBaseActivity.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

public interface ForumBookmarkActivityComponent {
    void injectForumBookmarkActivity(
            ForumUserBaseActivity activity);
}
