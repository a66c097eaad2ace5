package app.forum.item;

/**
 * A list row that shows a message with an image instead of content, such as an empty or failed
 * list.
 */
public class ForumErrorItem {
    private final String errorText;
    private final int imageResId;

    public ForumErrorItem(String errorText, int imageResId) {
        this.errorText = errorText;
        this.imageResId = imageResId;
    }

    public String getErrorText() {
        return errorText;
    }

    public int getImageResId() {
        return imageResId;
    }
}
