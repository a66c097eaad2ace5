package app.forum.item;

/**
 * A row of the my-profile section list. The type says which screen the row opens.
 */
public class ForumSectionItem {
    private final String title;
    private final int iconRes;
    private final int type;

    public ForumSectionItem(String title, int iconRes, int type) {
        this.title = title;
        this.iconRes = iconRes;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getType() {
        return type;
    }
}
