/*
 * Fills the service and errorHandler fields of a ForumSearchPresenter; search and its callback
 * dereference both.
 */
package app.forum.api;

import app.network.api.ErrorMapper;
import app.network2.DataRepository;

public abstract class ForumSearchPresenterInjector
{
    public static void injectService(ForumSearchPresenter presenter, DataRepository service)
    {
        presenter.service = service;
    }

    public static void injectErrorHandler(ForumSearchPresenter presenter, ErrorMapper errorHandler)
    {
        presenter.errorHandler = errorHandler;
    }
}
