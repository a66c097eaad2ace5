/*
 * Builds a bare ForumMetadataSyncTask; ForumMetadataSyncTaskInjector fills its fields.
 */
package app.forum.api;

import dagger.internal.Factory;

public abstract class ForumMetadataSyncTaskFactory implements Factory {
    public static ForumMetadataSyncTask create() {
        return new ForumMetadataSyncTask();
    }
}
