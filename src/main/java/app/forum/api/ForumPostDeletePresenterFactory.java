/*
 * Creates a ForumPostDeletePresenter through its no-argument constructor, leaving its injected
 * fields unset.
 */
package app.forum.api;

import dagger.internal.Factory;

public abstract class ForumPostDeletePresenterFactory implements Factory<ForumPostDeletePresenter> {

  public static ForumPostDeletePresenter create() {
    return new ForumPostDeletePresenter();
  }
}
