package app.forum.api;

import V3.c_2;

/**
 * Returns a fresh ForumMetadataSyncTask on every call, with dependency fields unset until
 * injected.
 */
public abstract class ForumMetadataSyncTaskFactory implements c_2 {
    public static ForumMetadataSyncTask create() {
        return new ForumMetadataSyncTask();
    }
}
