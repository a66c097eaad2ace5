/*
 * Writes the repository and the error mapper into a ForumCommentSubmitPresenter. Both are read
 * only inside submit and its callback, so they must be set before submit.
 */
package app.forum.api;

import app.network.api.ErrorMapper;
import app.network2.DataRepository;

public abstract class ForumCommentSubmitPresenterInjector
{
    public static void injectService(ForumCommentSubmitPresenter presenter, DataRepository service)
    {
        presenter.service = service;
    }

    public static void injectErrorHandler(ForumCommentSubmitPresenter presenter, ErrorMapper errorHandler)
    {
        presenter.errorHandler = errorHandler;
    }
}
