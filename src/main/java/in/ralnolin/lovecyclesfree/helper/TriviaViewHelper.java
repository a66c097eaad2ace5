package in.ralnolin.lovecyclesfree.helper;

import in.ralnolin.lovecyclesfree.model.DayTrivia;
import in.ralnolin.lovecyclesfree.util.TriviaListener;

/**
 * Set up for the trivia a page shows; tells the page once it is.
 */
public class TriviaViewHelper {

    public TriviaViewHelper(TriviaListener listener, DayTrivia trivia) {
        listener.onTriviaUpdated();
    }
}
