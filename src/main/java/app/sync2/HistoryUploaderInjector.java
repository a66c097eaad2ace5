/*
 * Assigns the DataRepository a HistoryUploader uses to post statistics.
 */
package app.sync2;

import app.network2.DataRepository;

public abstract class HistoryUploaderInjector {
  public static void setCycleApi(HistoryUploader instance, DataRepository cycleApi) {
    instance.cycleApi = cycleApi;
  }
}
