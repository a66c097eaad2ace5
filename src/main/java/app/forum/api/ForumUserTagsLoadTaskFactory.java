package app.forum.api;

import V3.c_2;

/**
 * Returns a fresh ForumUserTagsLoadTask on every call, with dependency fields unset until the
 * injector runs.
 */
public abstract class ForumUserTagsLoadTaskFactory implements c_2 {
    public static ForumUserTagsLoadTask create() {
        return new ForumUserTagsLoadTask();
    }
}
