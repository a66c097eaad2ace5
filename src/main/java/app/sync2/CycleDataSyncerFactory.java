/*
 * Creates a CycleDataSyncer whose injected fields are not yet set.
 */
package app.sync2;

import app.adapter.AdapterComponent;

public abstract class CycleDataSyncerFactory implements AdapterComponent {
  public static CycleDataSyncer create() {
    return new CycleDataSyncer();
  }
}
