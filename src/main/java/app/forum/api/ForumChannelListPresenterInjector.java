/*
 * Assigns the repository and the error mapper to a ForumChannelListPresenter's package-private
 * fields. Both must be set before loadChannels runs, since its request and its callbacks use them.
 */
package app.forum.api;

import app.network.api.ErrorMapper;
import app.network2.DataRepository;

public abstract class ForumChannelListPresenterInjector
{
    public static void injectService(ForumChannelListPresenter presenter, DataRepository service)
    {
        presenter.service = service;
    }

    public static void injectErrorHandler(ForumChannelListPresenter presenter, ErrorMapper errorHandler)
    {
        presenter.errorHandler = errorHandler;
    }
}
