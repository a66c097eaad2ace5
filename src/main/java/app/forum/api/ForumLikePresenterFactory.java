/*
 * Creates a ForumLikePresenter through its no-argument constructor; its DataRepository stays
 * unset.
 */
package app.forum.api;

import dagger.internal.Factory;

public abstract class ForumLikePresenterFactory implements Factory<ForumLikePresenter> {

  public static ForumLikePresenter create() {
    return new ForumLikePresenter();
  }
}
