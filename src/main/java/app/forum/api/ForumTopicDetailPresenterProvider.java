/*
 * Returns a new ForumTopicDetailPresenter with service and errorHandler still null.
 */
package app.forum.api;

import app.adapter.AdapterComponent;

public abstract class ForumTopicDetailPresenterProvider implements AdapterComponent
{
    public static ForumTopicDetailPresenter create()
    {
        return new ForumTopicDetailPresenter();
    }
}
