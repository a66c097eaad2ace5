/*
 * Creates a ForumTopicListPresenter through its no-argument constructor, leaving its injected
 * fields unset.
 */
package app.forum.api;

import dagger.internal.Factory;

public abstract class ForumTopicListPresenterFactory implements Factory<ForumTopicListPresenter> {

  public static ForumTopicListPresenter create() {
    return new ForumTopicListPresenter();
  }
}
