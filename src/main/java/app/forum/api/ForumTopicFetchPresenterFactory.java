/*
 * Creates a ForumTopicFetchPresenter through its no-argument constructor, leaving its injected
 * fields unset.
 */
package app.forum.api;

import dagger.internal.Factory;

public abstract class ForumTopicFetchPresenterFactory implements Factory<ForumTopicFetchPresenter> {

  public static ForumTopicFetchPresenter create() {
    return new ForumTopicFetchPresenter();
  }
}
