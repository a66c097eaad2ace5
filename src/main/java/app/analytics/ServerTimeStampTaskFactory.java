/*
 * Returns a new ServerTimeStampTask with apiService unset and no view attached.
 */
package app.analytics;

import app.adapter.AdapterComponent;

public abstract class ServerTimeStampTaskFactory implements AdapterComponent {

    public static ServerTimeStampTask createTask() {
        return new ServerTimeStampTask();
    }

}
