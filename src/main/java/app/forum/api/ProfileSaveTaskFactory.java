package app.forum.api;

import V3.c_2;

/**
 * Returns a fresh ProfileSaveTask on every call. Its dependency fields stay null until the
 * injector sets them.
 */
public abstract class ProfileSaveTaskFactory implements c_2 {
    public static ProfileSaveTask create() {
        return new ProfileSaveTask();
    }
}
