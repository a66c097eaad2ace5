package listeners;

/**
 * Told when the user taps the message of an ErrorView, for example to go and sign in.
 */
public interface ForumUserProfileListener {
    void onErrorViewClick();
}
