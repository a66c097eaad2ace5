/*
 * Writes the DataRepository and ErrorMapper straight into the presenter's package-private fields,
 * which only works from this package.
 */
package app.forum.api;

import app.network.api.ErrorMapper;
import app.network2.DataRepository;

public abstract class ForumPostDeletePresenterInjector {
  public static void setApi(ForumPostDeletePresenter presenter, DataRepository api) {
    presenter.api = api;
  }
  public static void setErrorMapper(ForumPostDeletePresenter presenter, ErrorMapper api) {
    presenter.errorMapper = api;
  }
}
