package in.ralnolin.lovecyclesfree.listener.onlineconsultation;

/**
 * The rating dialog that follows a paid consultation.
 */
public interface ChatPaymentListener {
    void onRatingSubmitted();

    void onRatingCancelled();
}
