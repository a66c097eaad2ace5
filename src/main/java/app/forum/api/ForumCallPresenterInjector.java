/*
 * Sets the repository on a ForumCallPresenter by writing its package-private service field
 * directly.
 */
package app.forum.api;

import app.network2.DataRepository;

public abstract class ForumCallPresenterInjector
{
    public static void injectService(ForumCallPresenter presenter, DataRepository service)
    {
        presenter.service = service;
    }
}
