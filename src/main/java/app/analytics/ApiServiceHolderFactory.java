/*
 * Returns a new ApiServiceHolder whose apiService field stays unset until injected.
 */
package app.analytics;

import app.adapter.AdapterComponent;

public abstract class ApiServiceHolderFactory implements AdapterComponent {
    public static ApiServiceHolder createHolder() {
        return new ApiServiceHolder();
    }
}
