package in.ralnolin.lovecyclesfree.model;

/**
 * A mood or symptom of the prediction tables: its stored key, its English name, the name shown in
 * the app's language and two images, the plain one (lists, predictions) and the active one (a
 * logged or selected entry). The screens read the shown name and the images under the names
 * below.
 */
public class BaseItem {
    private final String key;
    private final String englishName;
    private final String name;
    private final int imageResId;
    private final int activeImageResId;

    public BaseItem(String key, String englishName, String name, int imageResId,
                    int activeImageResId) {
        this.key = key;
        this.englishName = englishName;
        this.name = name;
        this.imageResId = imageResId;
        this.activeImageResId = activeImageResId;
    }

    public String getKey() {
        return key;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return name;
    }

    public int getUnselectedImageId() {
        return imageResId;
    }

    public int getIconResId() {
        return imageResId;
    }

    public int getSelectedImageId() {
        return activeImageResId;
    }

    public int getDrawableResId() {
        return activeImageResId;
    }
}
