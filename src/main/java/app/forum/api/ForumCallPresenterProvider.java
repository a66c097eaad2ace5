/*
 * Builds a bare ForumCallPresenter; its service field stays null until an injector sets it.
 */
package app.forum.api;

import app.adapter.AdapterComponent;

public abstract class ForumCallPresenterProvider implements AdapterComponent
{
    public static ForumCallPresenter create()
    {
        return new ForumCallPresenter();
    }
}
