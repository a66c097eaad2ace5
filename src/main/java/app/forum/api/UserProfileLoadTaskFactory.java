package app.forum.api;

import V3.c_2;

/**
 * Returns a fresh UserProfileLoadTask on every call, with dependency fields unset until injected.
 */
public abstract class UserProfileLoadTaskFactory implements c_2 {
    public static UserProfileLoadTask create() {
        return new UserProfileLoadTask();
    }
}
