/*
 * Sets the two package-private injected fields of an existing RequestPresenter, one method per
 * field.
 */
package app.account2;

import app.network2.DataRepository;

import com.google.gson.Gson;

public abstract class RequestPresenterInjector {
    public static void injectApiService(RequestPresenter target, DataRepository apiService) {
        target.apiService = apiService;
    }

    public static void injectGson(RequestPresenter target, Gson gson) {
        target.gson = gson;
    }
}
