/*
 * Returns a new SplashLoader with apiService unset and no context.
 */
package app.analytics;

import app.adapter.AdapterComponent;

public abstract class SplashLoaderFactory implements AdapterComponent {

    public static SplashLoader createSplashLoader() {
        return new SplashLoader();
    }

}
