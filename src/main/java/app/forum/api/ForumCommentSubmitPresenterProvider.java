/*
 * Makes a ForumCommentSubmitPresenter with null dependencies, to be filled in by the injector.
 */
package app.forum.api;

import app.adapter.AdapterComponent;

public abstract class ForumCommentSubmitPresenterProvider implements AdapterComponent
{
    public static ForumCommentSubmitPresenter create()
    {
        return new ForumCommentSubmitPresenter();
    }
}
