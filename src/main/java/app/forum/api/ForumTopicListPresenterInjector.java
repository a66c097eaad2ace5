/*
 * Sets only the DataRepository and ErrorMapper from this package; the Gson is built later in bind.
 */
package app.forum.api;

import app.network.api.ErrorMapper;
import app.network2.DataRepository;

public abstract class ForumTopicListPresenterInjector {
  public static void setApi(ForumTopicListPresenter presenter, DataRepository api) {
    presenter.api = api;
  }
  public static void setErrorMapper(ForumTopicListPresenter presenter, ErrorMapper api) {
    presenter.errorMapper = api;
  }
}
