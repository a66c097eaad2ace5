package app.forum.draft;

/**
 * Callbacks from draft and tag rows to the screen that holds the list.
 */
public interface DraftListCallback {
    void removeItem(int position);

    void onTagSelected(int position, String tagId, String tagName);
}
