package app.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Loads forum images with Glide. Images stored on the forum server are named by a key and fetched
 * from the media address with the user's auth token.
 */
public abstract class MayaImageLoader {

    public static final String MEDIA_URL = "https://api.forum-media.example/v1/forums/media/";

    /**
     * A Glide model for the address that sends the auth token. A key is turned into its media
     * address first.
     */
    public static GlideUrl buildImageRequest(String imageUrl, String authToken) {
        String url = imageUrl.startsWith("http") ? imageUrl : MEDIA_URL + imageUrl;
        LazyHeaders.Builder headers = new LazyHeaders.Builder();
        if (!TextUtils.isEmpty(authToken) && url.startsWith(MEDIA_URL)) {
            headers.addHeader("X_AUTHENTICATION_TOKEN", authToken);
        }
        return new GlideUrl(url, headers.build());
    }

    public static void loadImageWithToken(String imageKey, ImageView imageView, String authToken) {
        if (TextUtils.isEmpty(imageKey) || imageView == null) {
            return;
        }
        Glide.with(imageView.getContext())
                .load(buildImageRequest(imageKey, authToken))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Loads a local image: a file path or a content or file URI.
     */
    public static void loadDefaultImage(String uriOrPath, ImageView imageView) {
        if (TextUtils.isEmpty(uriOrPath) || imageView == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(uriOrPath).into(imageView);
    }

    /**
     * Loads the image cropped to a circle, showing the placeholder (when not 0) until it arrives.
     */
    public static void loadCircularImage(String imageKey, final ImageView imageView, int placeholder, String authToken) {
        if (TextUtils.isEmpty(imageKey) || imageView == null) {
            return;
        }
        BitmapTypeRequest<GlideUrl> request = Glide.with(imageView.getContext())
                .load(buildImageRequest(imageKey, authToken))
                .asBitmap();
        if (placeholder != 0) {
            request.placeholder(placeholder);
        }
        request.centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circle =
                        RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                circle.setCircular(true);
                imageView.setImageDrawable(circle);
            }
        });
    }
}
