/*
 * Holds an injected ErrorMapper and DataRepository, set by field injection or by
 * PregnancySyncServicesInjector.
 */
package app.sync4;

import javax.inject.Inject;

import app.analytics.BasePresenter;
import app.network.api.ErrorMapper;
import app.network2.DataRepository;

public class PregnancySyncServices extends BasePresenter {
    @Inject
    public PregnancySyncServices() {
    }


  @Inject

  ErrorMapper errorMapper;
  @Inject
  DataRepository apiService;
}
