package app.sync2;

import app.analytics.AnalyticsEventLogger;
import app.analytics.AnalyticsPresenter;
import app.network2.DataRepository;

/**
 * Sets CycleDataSyncer's package-private dependencies. cycleApi and scheduleUpdater are used on
 * every sync, historyUploader after saving server data, and reminderScheduler only for pushes.
 */
public abstract class CycleDataSyncerInjector {
  public static void setScheduleUpdater(CycleDataSyncer instance,
      AnalyticsPresenter scheduleUpdater) {
    instance.scheduleUpdater = scheduleUpdater;
  }

  public static void setCycleApi(CycleDataSyncer instance, DataRepository cycleApi) {
    instance.cycleApi = cycleApi;
  }

  public static void setReminderScheduler(CycleDataSyncer instance,
      AnalyticsEventLogger reminderScheduler) {
    instance.reminderScheduler = reminderScheduler;
  }

  public static void setHistoryUploader(CycleDataSyncer instance,
      HistoryUploader historyUploader) {
    instance.historyUploader = historyUploader;
  }
}
