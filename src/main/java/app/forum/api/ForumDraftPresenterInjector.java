/*
 * Fills a ForumDraftPresenter's package-private DataRepository, ErrorMapper and Gson fields
 * directly from the same package; saveDraft relies on the Gson set here to serialize drafts.
 */
package app.forum.api;

import app.network.api.ErrorMapper;
import app.network2.DataRepository;

public abstract class ForumDraftPresenterInjector {
  public static void setApi(ForumDraftPresenter presenter, DataRepository api) {
    presenter.api = api;
  }
  public static void setErrorMapper(ForumDraftPresenter presenter, ErrorMapper api) {
    presenter.errorMapper = api;
  }
  public static void setGson(ForumDraftPresenter presenter, com.google.gson.Gson api) {
    presenter.gson = api;
  }
}
