/*
 * Sets the presenter's package-private DataRepository field from within the same package.
 */
package app.forum.api;

import app.network2.DataRepository;

public abstract class ForumReplyPresenterInjector {
  public static void setApi(ForumReplyPresenter presenter, DataRepository api) {
    presenter.api = api;
  }
}
