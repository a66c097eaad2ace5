/*
 * Creates a ForumReplyPresenter through its no-argument constructor; its DataRepository stays
 * unset.
 */
package app.forum.api;

import dagger.internal.Factory;

public abstract class ForumReplyPresenterFactory implements Factory<ForumReplyPresenter> {

  public static ForumReplyPresenter create() {
    return new ForumReplyPresenter();
  }
}
