/*
 * Creates a ForumTopicLikePresenter; the injector must set service before execute is called.
 */
package app.forum.api;

import app.adapter.AdapterComponent;

public abstract class ForumTopicLikePresenterProvider implements AdapterComponent
{
    public static ForumTopicLikePresenter create()
    {
        return new ForumTopicLikePresenter();
    }
}
