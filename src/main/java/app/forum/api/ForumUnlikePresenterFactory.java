/*
 * Builds a ForumTopicFollowPresenter through its no-argument constructor, with no dependencies
 * set.
 */
package app.forum.api;

import dagger.internal.Factory;

public abstract class ForumUnlikePresenterFactory implements Factory<ForumTopicFollowPresenter> {

  public static ForumTopicFollowPresenter create() {
    return new ForumTopicFollowPresenter();
  }
}
