package app.forum.api;

import V3.c_2;

/**
 * Returns a fresh ForumTagTask on every call. Its dependency fields stay null until the injector
 * sets them.
 */
public abstract class ForumTagTaskFactory implements c_2 {
    public static ForumTagTask create() {
        return new ForumTagTask();
    }
}
