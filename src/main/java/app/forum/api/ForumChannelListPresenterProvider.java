/*
 * Creates a ForumChannelListPresenter with no dependencies set; the injector fills them in
 * afterwards.
 */
package app.forum.api;

import app.adapter.AdapterComponent;

public abstract class ForumChannelListPresenterProvider implements AdapterComponent
{
    public static ForumChannelListPresenter create()
    {
        return new ForumChannelListPresenter();
    }
}
