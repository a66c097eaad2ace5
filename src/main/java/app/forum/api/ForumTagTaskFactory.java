/*
 * Builds a bare ForumTagTask; ForumTagTaskInjector supplies its apiService and errorMapper.
 */
package app.forum.api;

import dagger.internal.Factory;

public abstract class ForumTagTaskFactory implements Factory {
    public static ForumTagTask create() {
        return new ForumTagTask();
    }
}
