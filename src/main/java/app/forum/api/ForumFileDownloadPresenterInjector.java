/*
 * Sets the repository and the error mapper on a ForumFileDownloadPresenter; the repository
 * parameter lands in the service field used by both fetch paths.
 */
package app.forum.api;

import app.network.api.ErrorMapper;
import app.network2.DataRepository;

public abstract class ForumFileDownloadPresenterInjector
{
    public static void injectService(ForumFileDownloadPresenter presenter, DataRepository repository)
    {
        presenter.service = repository;
    }

    public static void injectErrorHandler(ForumFileDownloadPresenter presenter, ErrorMapper errorHandler)
    {
        presenter.errorHandler = errorHandler;
    }

}
