/*
 * Creates a ForumDraftPresenter through its no-argument constructor; its injected fields stay
 * unset.
 */
package app.forum.api;

import dagger.internal.Factory;

public abstract class ForumDraftPresenterFactory implements Factory<ForumDraftPresenter> {

  public static ForumDraftPresenter create() {
    return new ForumDraftPresenter();
  }
}
