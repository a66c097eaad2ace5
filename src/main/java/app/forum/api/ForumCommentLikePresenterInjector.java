/*
 * Gives a ForumCommentLikePresenter its repository by writing the package-private service field.
 */
package app.forum.api;

import app.network2.DataRepository;

public abstract class ForumCommentLikePresenterInjector
{
    public static void injectService(ForumCommentLikePresenter presenter, DataRepository service)
    {
        presenter.service = service;
    }
}
