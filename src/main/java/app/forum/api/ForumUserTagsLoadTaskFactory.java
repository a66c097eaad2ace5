/*
 * Builds a bare ForumUserTagsLoadTask; ForumUserTagsLoadTaskInjector supplies its dependencies.
 */
package app.forum.api;

import dagger.internal.Factory;

public abstract class ForumUserTagsLoadTaskFactory implements Factory {
    public static ForumUserTagsLoadTask create() {
        return new ForumUserTagsLoadTask();
    }
}
