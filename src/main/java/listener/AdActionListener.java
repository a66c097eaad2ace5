package listener;

/**
 * Told when a topic row deletes its topic, so the list can drop the row.
 */
public interface AdActionListener {
    void onTopicDeleted(int position);
}
