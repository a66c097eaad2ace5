/*
 * Builds a ForumCommentListPresenter through its no-argument constructor, leaving its injected
 * fields unset.
 */
package app.forum.api;

import dagger.internal.Factory;

public abstract class ForumCommentListPresenterFactory implements Factory<ForumCommentListPresenter> {

  public static ForumCommentListPresenter create() {
    return new ForumCommentListPresenter();
  }
}
