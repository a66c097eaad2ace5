package listener;

/**
 * Receives the choice of the mucus dialog: 1 sticky, 2 creamy, 3 egg white, 4 watery, 0 none.
 */
public interface MucusSelectionListener {
    void onMucusChanged(int value);
}
