package listener;

/**
 * Receives the choice of the love dialog: 2 protected, 3 unprotected, 0 none.
 */
public interface LoveSelectionListener {
    void onLoveChanged(int value);
}
