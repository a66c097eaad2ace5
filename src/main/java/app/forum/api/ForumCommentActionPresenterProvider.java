/*
 * Returns a new ForumCommentActionPresenter whose service and errorHandler stay null until
 * injected.
 */
package app.forum.api;

import app.adapter.AdapterComponent;

public abstract class ForumCommentActionPresenterProvider implements AdapterComponent
{
    public static ForumCommentActionPresenter create()
    {
        return new ForumCommentActionPresenter();
    }
}
