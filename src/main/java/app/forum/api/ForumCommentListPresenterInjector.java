/*
 * Writes the DataRepository and ErrorMapper straight into a presenter's package-private injected
 * fields, which only works from this package.
 */
package app.forum.api;

import app.network.api.ErrorMapper;
import app.network2.DataRepository;

public abstract class ForumCommentListPresenterInjector {
  public static void setApi(ForumCommentListPresenter presenter, DataRepository api) {
    presenter.api = api;
  }

  public static void setErrorMapper(ForumCommentListPresenter presenter, ErrorMapper api) {
    presenter.errorMapper = api;
  }
}
