/*
 * Creates a ForumEditPresenter through its no-argument constructor; its DataRepository stays
 * unset.
 */
package app.forum.api;

import dagger.internal.Factory;

public abstract class ForumEditPresenterFactory implements Factory<ForumEditPresenter> {

  public static ForumEditPresenter create() {
    return new ForumEditPresenter();
  }
}
