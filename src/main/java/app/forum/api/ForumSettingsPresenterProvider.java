/*
 * Creates a ForumSettingsPresenter; service and gson are set afterwards by the injector.
 */
package app.forum.api;

import app.adapter.AdapterComponent;

public abstract class ForumSettingsPresenterProvider implements AdapterComponent
{
    public static ForumSettingsPresenter create()
    {
        return new ForumSettingsPresenter();
    }
}
