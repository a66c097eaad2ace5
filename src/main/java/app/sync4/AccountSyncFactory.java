/*
 * Creates a bare AccountSync; its apiService remains unset until injected.
 */
package app.sync4;

import app.adapter.AdapterComponent;

public abstract class AccountSyncFactory implements AdapterComponent {
    public static AccountSync create() {
        return new AccountSync();
    }
}
