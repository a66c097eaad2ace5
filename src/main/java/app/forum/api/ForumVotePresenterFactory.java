/*
 * Creates a ForumVotePresenter through its no-argument constructor; its DataRepository stays
 * unset.
 */
package app.forum.api;

import dagger.internal.Factory;

public abstract class ForumVotePresenterFactory implements Factory<ForumVotePresenter> {

  public static ForumVotePresenter create() {
    return new ForumVotePresenter();
  }
}
