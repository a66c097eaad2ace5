/*
 * Gives a ForumTopicLikePresenter its repository by assigning the package-private service field.
 */
package app.forum.api;

import app.network2.DataRepository;

public abstract class ForumTopicLikePresenterInjector
{
    public static void injectService(ForumTopicLikePresenter presenter, DataRepository service)
    {
        presenter.service = service;
    }
}
