package reminderlistener;

/**
 * Told which pack length (for example "21") was picked in the pill duration dialog.
 */
public interface PillDurationListener {
    void onDurationSelected(String duration);
}
