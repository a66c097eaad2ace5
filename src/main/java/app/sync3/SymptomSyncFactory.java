/*
 * Supplies new SymptomSync objects by direct construction, leaving their api field unset.
 */
package app.sync3;

import app.adapter.AdapterComponent;

public abstract class SymptomSyncFactory implements AdapterComponent {
    public static SymptomSync newInstance() {
        return new SymptomSync();
    }
}
