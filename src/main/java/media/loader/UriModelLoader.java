/*
 * Plugs uri loading into the image loading engine. The factory creates loaders, and canHandle
 * accepts only uris that UriUtil classes as media. buildLoadData pairs a UriFetcher for the uri
 * with the value MediaThumbs.getThumbnail returns, or gives null when UriUtil rejects the size.
 */
package media.loader;

import android.content.Context;
import android.net.Uri;

import data.model.ModelLoader;
import data.model.ModelLoaderFactory;
import data.model.MultiModelLoaderFactory;
import engine.Options;
import media.fetch.UriFetcher;
import media.util.MediaThumbs;
import media.util.UriUtil;

public class UriModelLoader implements ModelLoader<Uri, Object> {
    private final Context appContext;

    public UriModelLoader(Context context) {
        // Keeps the application context so the loader does not hold on to a shorter-lived context
        // such as an Activity.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public boolean canHandle(Uri model) {
        return isMediaUri(model);
    }

    @Override
    public LoadData<Object> buildLoadData(Uri model, int width, int height, Options options) {
        return buildUriLoadData(model, width, height, options);
    }

    /**
     * Returns the {@link LoadData} for the given {@code uri}, or {@code null} if the size is not valid.
     */
    public LoadData<Object> buildUriLoadData(Uri uri, int width, int height,
            Options options) {
        if (UriUtil.isValidSize(width, height)) {
            return new LoadData<Object>(new UriFetcher(uri),
                    MediaThumbs.getThumbnail(appContext, uri));
        }
        return null;
    }

    public boolean isMediaUri(Uri uri) {
        return UriUtil.isMediaUri(uri);
    }

    /**
     * Factory that creates {@link UriModelLoader}s.
     */
    public static class Factory implements ModelLoaderFactory {
        private final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            // Each build call returns a new loader over the context given to the factory.
            return new UriModelLoader(context);
        }
    }
}
