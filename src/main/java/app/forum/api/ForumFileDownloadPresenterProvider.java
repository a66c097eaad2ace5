/*
 * Returns a new ForumFileDownloadPresenter; its service and errorHandler remain null until
 * injected.
 */
package app.forum.api;

import app.adapter.AdapterComponent;

public abstract class ForumFileDownloadPresenterProvider implements AdapterComponent
{
    public static ForumFileDownloadPresenter create()
    {
        return new ForumFileDownloadPresenter();
    }
}
