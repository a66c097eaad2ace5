package app.forum.api;

import V3.c_2;

/**
 * Returns a fresh ForumTopicsLoadTask on every call, with dependency fields unset until the
 * injector runs.
 */
public abstract class ForumTopicsLoadTaskFactory implements c_2 {
    public static ForumTopicsLoadTask create() {
        return new ForumTopicsLoadTask();
    }
}
