/*
 * Sets the repository and the Gson instance that ForumSettingsPresenter uses to parse and write
 * its cached settings JSON.
 */
package app.forum.api;

import app.network2.DataRepository;

import com.google.gson.Gson;

public abstract class ForumSettingsPresenterInjector
{
    public static void injectService(ForumSettingsPresenter presenter, DataRepository service)
    {
        presenter.service = service;
    }

    public static void injectGson(ForumSettingsPresenter presenter, Gson gson)
    {
        presenter.gson = gson;
    }
}
