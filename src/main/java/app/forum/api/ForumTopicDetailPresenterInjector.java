/*
 * Assigns the repository and the error mapper to a ForumTopicDetailPresenter; load needs the first
 * to send, and its callback needs the second to build error statuses.
 */
package app.forum.api;

import app.network.api.ErrorMapper;
import app.network2.DataRepository;

public abstract class ForumTopicDetailPresenterInjector
{
    public static void injectService(ForumTopicDetailPresenter presenter, DataRepository service)
    {
        presenter.service = service;
    }

    public static void injectErrorHandler(ForumTopicDetailPresenter presenter, ErrorMapper errorHandler)
    {
        presenter.errorHandler = errorHandler;
    }
}
