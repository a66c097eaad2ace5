/*
 * Keeps an image's name, URL, category and description fixed, plus raw bytes that decodeImage
 * turns into an Android Bitmap on demand.
 */
package in.ralnolin.lovecyclesfree.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageCard {
    private final String name;
    private final String url;
    private final String category;
    private final String description;
    private byte[] imageBytes;

    public ImageCard(String name, String url, String category, String description, byte[] imageBytes) {
        this.name = name;
        this.url = url;
        this.category = category;
        this.description = description;
        this.imageBytes = imageBytes;
    }

    /**
     * Returns null for null or empty bytes, for data BitmapFactory cannot decode, and when
     * decoding throws. The error is only printed, so callers must handle a null bitmap.
     */
    public Bitmap decodeImage() {
        Bitmap image = null;
        try {
            if (imageBytes != null && imageBytes.length != 0) {
                image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            }
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    public String getUrl() {
        return url;
    }
}
