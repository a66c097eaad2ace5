package app.analytics;

import di.AdapterComponent;

public abstract class SplashLoaderFactory implements AdapterComponent {

    /**
     * New loader each call; set apiService and context before fetchSplash.
     */
    public static SplashLoader createSplashLoader() {
        return new SplashLoader();
    }

}
