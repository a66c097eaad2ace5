/*
 * Creates a HistoryUploader whose injected cycleApi is not yet set.
 */
package app.sync2;

import app.adapter.AdapterComponent;

public abstract class HistoryUploaderFactory implements AdapterComponent {
  public static HistoryUploader create() {
    return new HistoryUploader();
  }
}
