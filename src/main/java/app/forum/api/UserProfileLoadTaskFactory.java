/*
 * Builds a bare UserProfileLoadTask; UserProfileLoadTaskInjector supplies its dependencies.
 */
package app.forum.api;

import dagger.internal.Factory;

public abstract class UserProfileLoadTaskFactory implements Factory {
    public static UserProfileLoadTask create() {
        return new UserProfileLoadTask();
    }
}
