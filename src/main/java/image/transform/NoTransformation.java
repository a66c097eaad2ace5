/*
 * A shared do-nothing image transformation. It adds nothing to the disk cache key and returns each
 * resource unchanged, whatever width and height are requested.
 */
package image.transform;

import android.content.Context;

import engine.Transformation;
import engine.resource.Resource;

import java.security.MessageDigest;

public final class NoTransformation implements Transformation {
    /**
     * The single instance, kept unique by the private constructor; getInstance casts it back to
     * the concrete type.
     */
    private static final Transformation instance = new NoTransformation();

    private NoTransformation() {
    }

    public static NoTransformation getInstance() {
        return (NoTransformation) instance;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public Resource transform(Context context, Resource resource, int width, int height) {
        return resource;
    }
}
