/*
 * Returns a new DataFetchPresenter whose injected apiService is still unset.
 */
package app.analytics;

import app.adapter.AdapterComponent;

public abstract class DataFetchPresenterFactory implements AdapterComponent {

    public static DataFetchPresenter createTask() {
        return new DataFetchPresenter();
    }

}
