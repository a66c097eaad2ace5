/*
 * Constructs a ForumSearchPresenter without dependencies; injection happens separately.
 */
package app.forum.api;

import app.adapter.AdapterComponent;

public abstract class ForumSearchPresenterProvider implements AdapterComponent
{
    public static ForumSearchPresenter create()
    {
        return new ForumSearchPresenter();
    }
}
