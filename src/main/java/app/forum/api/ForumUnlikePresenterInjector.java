/*
 * Assigns the given DataRepository to a ForumTopicFollowPresenter's service field.
 */
package app.forum.api;

import app.network2.DataRepository;

public abstract class ForumUnlikePresenterInjector {

  public static void setApi(ForumTopicFollowPresenter presenter, DataRepository api) {
    presenter.service = api;
  }
}
