/*
 * Provides static setters for TierUpdateTask's two injected fields: the repository used by the
 * tier request and the Gson instance that serializes the response for storage.
 */
package app.analytics;

import app.network2.DataRepository;

import com.google.gson.Gson;

public abstract class TierUpdateInjector {

    public static void injectApiService(TierUpdateTask task,
                                        DataRepository repository) {
        task.apiService = repository;
    }

    public static void injectGson(TierUpdateTask task,
                                  Gson gson) {
        task.gson = gson;
    }

}
