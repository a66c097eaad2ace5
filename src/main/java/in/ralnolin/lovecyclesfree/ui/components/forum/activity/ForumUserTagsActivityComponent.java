/*
 * Declares one injection method that receives a ForumUserTagsActivity instance.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

public interface ForumUserTagsActivityComponent {
    void injectForumUserTagsActivity(
            ForumUserTagsActivity activity);
}
