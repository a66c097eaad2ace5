package in.ralnolin.lovecyclesfree.model;

/**
 * One app offered as a share target: its shown name, its package (or a fragment of it) and its
 * icon.
 */
public class ShareItem {
    private final String name;
    private final String packageName;
    private final int iconResId;

    public ShareItem(String name, String packageName, int iconResId) {
        this.name = name;
        this.packageName = packageName;
        this.iconResId = iconResId;
    }
}
