package app.callback;

/**
 * A callback with no arguments, e.g. what to do when the server refuses a partner invite.
 */
public interface InviteConflictHandler {
    void invoke();
}
