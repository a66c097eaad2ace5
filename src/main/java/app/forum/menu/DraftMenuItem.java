package app.forum.menu;

/**
 * One entry of the forum popup menu. The type tells ForumPopupWindow which action to call.
 */
public class DraftMenuItem {
    private final String title;
    private final int iconRes;
    private final int type;

    public DraftMenuItem(String title, int iconRes, int type) {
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
