/*
 * Declares one injection method accepting a ForumUserFollowerActivity instance.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

public interface ForumUserFollowerActivityComponent {

    void injectForumUserFollowerActivity(
            ForumUserFollowerActivity activity);
}
