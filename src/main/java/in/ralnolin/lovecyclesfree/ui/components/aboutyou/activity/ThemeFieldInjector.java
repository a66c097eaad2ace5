/*
 * Static setters that assign ThemeActivity's package-visible fields directly, one per method.
 * Arguments, null included, are stored without checks, and a repeat call overwrites the earlier
 * value.
 */
package in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity;

import android.util.DisplayMetrics;

import app.account.ThemeDownloader;
import app.account.ThemeImageLoader;
import app.util.ImagePicker;

public abstract class ThemeFieldInjector {
    public static void injectThemeDependency(ThemeActivity themeActivity, ThemeImageLoader themeImageLoaderTaskPresenter){
        themeActivity.bitmapLoaderTask=themeImageLoaderTaskPresenter;
    }

    /**
     * The DisplayMetrics object is stored by reference, so later changes made to it through
     * another reference show up in the activity's field.
     */
    public static void injectDisplayMetrics(ThemeActivity themeActivity , DisplayMetrics displayMetrics){
        themeActivity.displayMetrics=displayMetrics;
    }

    public static void injectThemeService(ThemeActivity themeActivity, ThemeDownloader themeDownloadTaskPresenter){
        themeActivity.downloadThemeTask=themeDownloadTaskPresenter;
    }

    public static void injectThemeRepository(ThemeActivity themeActivity,ImagePicker imagePicker){
        themeActivity.imagePickerUtils=imagePicker;
    }
}
