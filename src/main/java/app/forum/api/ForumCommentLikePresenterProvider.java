/*
 * Creates a ForumCommentLikePresenter without its repository; the injector must set it before
 * execute.
 */
package app.forum.api;

import app.adapter.AdapterComponent;

public abstract class ForumCommentLikePresenterProvider implements AdapterComponent
{
    public static ForumCommentLikePresenter create()
    {
        return new ForumCommentLikePresenter();
    }
}
