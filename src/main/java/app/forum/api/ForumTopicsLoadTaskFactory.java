/*
 * Builds a bare ForumTopicsLoadTask; ForumTopicsLoadTaskInjector supplies its dependencies.
 */
package app.forum.api;

import dagger.internal.Factory;

public abstract class ForumTopicsLoadTaskFactory implements Factory {
    public static ForumTopicsLoadTask create() {
        return new ForumTopicsLoadTask();
    }
}
