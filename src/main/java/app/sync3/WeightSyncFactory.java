/*
 * Creates WeightSync objects by direct construction, so api still needs to be set.
 */
package app.sync3;

import app.adapter.AdapterComponent;

public abstract class WeightSyncFactory implements AdapterComponent {
    public static WeightSync newInstance() {
        return new WeightSync();
    }
}
