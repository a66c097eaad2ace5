package app.sync2;

import app.analytics.AnalyticsEventLogger;
import app.analytics.AnalyticsPresenter;
import app.network2.DataRepository;

/**
 * Sets CycleDataSyncer's package-private dependencies. cycleApi and analyticsPresenter are used on
 * every sync, historyUploader after saving server data, and analyticsEventLogger only for pushes.
 */
public abstract class CycleDataSyncerInjector {
  public static void setAnalyticsPresenter(CycleDataSyncer instance,
      AnalyticsPresenter analyticsPresenter) {
    instance.analyticsPresenter = analyticsPresenter;
  }

  public static void setCycleApi(CycleDataSyncer instance, DataRepository cycleApi) {
    instance.cycleApi = cycleApi;
  }

  public static void setAnalyticsEventLogger(CycleDataSyncer instance,
      AnalyticsEventLogger analyticsEventLogger) {
    instance.analyticsEventLogger = analyticsEventLogger;
  }

  public static void setHistoryUploader(CycleDataSyncer instance,
      HistoryUploader historyUploader) {
    instance.historyUploader = historyUploader;
  }
}
