/*
 * Turns a picked image's URI string into a local file path. File URIs and strings with no scheme
 * are used where they are, but only if the file exists. Any other scheme is streamed through the
 * content resolver into a new copy inside the cache's uploadImages folder, and that copy's
 * absolute path is returned. getUploadImagesDirectory creates that folder when needed, and
 * clearCacheDirectory deletes the files directly inside any folder it is given.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

/**
 * Turns a picked image URI into a local file that can be compressed and uploaded. Content URIs are
 * copied into the upload-images cache directory, which is cleared after each upload.
 */
public class MediaFileResolver {

    /** The local file behind a picked image. */
    public static class FileInfo {
        private final String path;

        FileInfo(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    private final Context context;

    @Inject
    public MediaFileResolver(Context context) {
        // Only the application context is kept, so no activity passed in is referenced by this
        // object.
        this.context = context.getApplicationContext();
    }

    /**
     * Returns null when the URI can't be read.
     */
    public FileInfo resolveFileInfo(String uriString) {
        if (TextUtils.isEmpty(uriString)) {
            return null;
        }
        Uri uri = Uri.parse(uriString);
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            String path = uri.getPath();
            return path != null && new File(path).exists() ? new FileInfo(path) : null;
        }
        File directory = getUploadImagesDirectory();
        // getName keeps the text after the last slash, so a segment "a/b.jpg" gives "b.jpg"; with
        // no last segment the name is "image".
        String name = uri.getLastPathSegment() == null ? "image" : new File(uri.getLastPathSegment()).getName();
        // The millisecond prefix keeps two picks with the same name apart unless they land in the
        // same millisecond.
        File file = new File(directory, System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            AppLogger.logError("MediaFileResolver", "resolveFileInfo " + e.getMessage());
            // The partly written copy is removed so a failed read leaves no broken file behind.
            file.delete();
            return null;
        }
        return new FileInfo(file.getAbsolutePath());
    }

    public File getUploadImagesDirectory() {
        File directory = new File(context.getCacheDir(), "uploadImages");
        directory.mkdirs();
        return directory;
    }

    /**
     * Only direct children are deleted; a non-empty subfolder stays because File.delete fails on
     * it, and a missing or unreadable folder gives null and is skipped.
     */
    public void clearCacheDirectory(File directory) {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
