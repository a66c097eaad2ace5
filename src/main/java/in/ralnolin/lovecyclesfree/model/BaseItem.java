package in.ralnolin.lovecyclesfree.model;

/**
 * One mood or symptom that can be picked for a day: its stored key, its name, its display label
 * (resolved in the caller's locale) and the two images shown unselected and selected.
 */
public class BaseItem {
    private final String key;
    private final String name;
    private final String label;
    private final int unselectedImageId;
    private final int selectedImageId;

    public BaseItem(String key, String name, String label, int unselectedImageId, int selectedImageId) {
        this.key = key;
        this.name = name;
        this.label = label;
        this.unselectedImageId = unselectedImageId;
        this.selectedImageId = selectedImageId;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public int getUnselectedImageId() {
        return unselectedImageId;
    }

    public int getSelectedImageId() {
        return selectedImageId;
    }

    /**
     * The small icon is the selected (active) image.
     */
    public int getIconResId() {
        return selectedImageId;
    }
}
