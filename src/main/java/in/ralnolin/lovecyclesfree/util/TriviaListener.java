package in.ralnolin.lovecyclesfree.util;

/**
 * Told when the trivia shown on a page has been set up.
 */
public interface TriviaListener {
    void onTriviaUpdated();
}
