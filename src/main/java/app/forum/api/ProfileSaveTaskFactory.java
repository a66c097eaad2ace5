/*
 * Builds a bare ProfileSaveTask; ProfileSaveTaskInjector supplies its dependencies.
 */
package app.forum.api;

import dagger.internal.Factory;

public abstract class ProfileSaveTaskFactory implements Factory {
    public static ProfileSaveTask create() {
        return new ProfileSaveTask();
    }
}
