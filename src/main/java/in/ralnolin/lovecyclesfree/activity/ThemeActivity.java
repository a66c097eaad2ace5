/*
 * Lets the user preview and pick a background theme: onCreate shows the current ThemeManager
 * bitmap and a list built from AppUtils.getThemeNames, and tapping a row sets ThemeManager's theme
 * index and previews it. Row 1 uses a generated default bitmap. Rows 2 to 11 load a stored file or
 * start a ThemeDownloadTask, whose onComplete or onFailed callback updates the preview. Row 12
 * goes through the storage permission, the gallery picker and a crop, and the result is saved as a
 * PNG. The yes button saves the index only for premium users or indexes 1 to 3, and errors appear
 * in a slide-in passive dialog. Every exit goes through closeTheme, which sets the in-app
 * navigation flag that onPause reads.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.soundcloud.android.crop.Crop;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.adapter.ThemeAdapter;
import in.ralnolin.lovecyclesfree.general.CycleManager;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.general.SettingsManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import in.ralnolin.lovecyclesfree.task.ThemeDownloadCallback;
import in.ralnolin.lovecyclesfree.task.ThemeDownloadTask;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

public class ThemeActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener, ThemeDownloadCallback
{
    /**
     * Shared manager singletons; CycleManager supplies the premium check that gates saving on the
     * yes button.
     */
    private CycleManager accountManager;
    private ThemeManager themeManager;
    private FontManager fontManager;
    private SettingsManager settingsManager;

    private ImageView themeImageView;
    /**
     * The outer sliding panel, shown by showPassiveDialog and slid out by its close button;
     * passiveDialogMessage lives in the content view inflated into it in onCreate.
     */
    private RelativeLayout passiveDialogLayout;
    private TextView passiveDialogMessage;
    private ImageView passiveDialogCloseButton;
    private ListView themeListView;
    private ThemeAdapter themeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme_activity);
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

        accountManager = CycleManager.getInstance(this);
        themeManager = ThemeManager.getInstance();
        fontManager = FontManager.getInstance();
        settingsManager = SettingsManager.getInstance(this);
        // Restores the user type for the account id saved under ActiveAccount, falling back to an
        // empty id when none is stored, then fetches that account's profile.
        accountManager.restoreUserType(this, SharedPrefs.getString(this, "ActiveAccount", ""));
        accountManager.fetchUserProfile(this);
        themeImageView = (ImageView)findViewById(R.id.theme_page_image_view);
        TextView title = (TextView)findViewById(R.id.txt_theme_header);
        title.setTypeface(fontManager.loadTypeface(this, 1));
        ImageView noImageView = (ImageView)findViewById(R.id.but_no);
        noImageView.setOnClickListener(this);
        ImageView yesImageView = (ImageView)findViewById(R.id.but_yes);
        yesImageView.setOnClickListener(this);

        // Passive Dialog
        passiveDialogLayout = (RelativeLayout)findViewById(R.id.passive_dialog_layout);
        // Starts hidden; showPassiveDialog slides it in with the current message.
        passiveDialogLayout.setVisibility(View.GONE);
        passiveDialogCloseButton = (ImageView)findViewById(R.id.passive_dialog_close_button);
        passiveDialogCloseButton.setOnClickListener(this);
        RelativeLayout passiveDialogContainer = (RelativeLayout)findViewById(R.id.passive_dialog_container);
        // This local view is the inflated dialog content that gets added to the container; the
        // field with the same name still refers to the outer sliding layout.
        View passiveDialogLayout = AppUtils.inflateLayout(this, R.layout.common_passive_dialog_content, R.id.common_passive_dialog_layout);
        passiveDialogMessage = (TextView)passiveDialogLayout.findViewById(R.id.common_passive_dialog_bottom_message);
        passiveDialogMessage.setTypeface(fontManager.loadTypeface(this, 2));
        passiveDialogContainer.addView(passiveDialogLayout);

        themeListView = (ListView)findViewById(R.id.theme_list_view);
        themeListView.setOnItemClickListener(this);
        // The preview starts with whatever theme ThemeManager currently holds, without the
        // fade-in.
        setThemeImage(false,themeManager.getThemeBitmap());
        themeAdapter = new ThemeAdapter(this, AppUtils.getThemeNames(this));
        themeListView.setAdapter(themeAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackScreen("ThemePage",this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
    }

    /**
     * Any Exception or Error thrown while setting the bitmap, such as running out of memory on a
     * large image, is swallowed, so the previous image stays on screen. The fade-in is attached
     * only when setAnimation is true.
     */
    private void setThemeImage(boolean setAnimation, Bitmap themeBitmap)
    {
        try
        {
            themeImageView.setImageBitmap(themeBitmap);
        }
        catch (Exception | Error e){}
        if(setAnimation)
        {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.background_fade_in);
            themeImageView.setAnimation(animation);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.passive_dialog_close_button:
                AppUtils.slideOutLayout(this, passiveDialogLayout);
                break;
            case R.id.but_yes:
                // Logs the index currently selected, e.g. "Theme5" after tapping the fifth row.
                AnalyticsTracker.trackEvent("ui_theme_select", "button_press", "Theme" + themeManager.getThemeIndex(), this);
                // Premium users may save any index; everyone else falls through to the free-range
                // check below.
                if(accountManager.isPremium(this))
                {
                    // Only this branch and the free-range branch call saveThemeIndex; the no
                    // button and back only close the page.
                    themeManager.saveThemeIndex(this);
                    closeTheme();
                }
                // Themes 1 to 3 are available without premium
                else if (themeManager.getThemeIndex() >= 1 && themeManager.getThemeIndex() <= 3)
                {
                    themeManager.saveThemeIndex(this);
                    closeTheme();
                }
                else
                {
                    // The warning string is run through Html.fromHtml and appended as plain text
                    // after the feature text.
                    String message = getResources().getString(R.string.permium_feature_text) + Html.fromHtml(getResources().getString(R.string.permium_feature_warning_text));
                    showPassiveDialog(message);
                }
                break;
            case R.id.but_no:
                closeTheme();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions start at 0 while theme indexes start at 1, so e.g. position 4 gives
        // index 5, which is a downloadable theme.
        int itemIndex = position + 1;
        // 1: built-in theme, 2-11: downloadable themes, 12: custom image from the gallery
        if(itemIndex == 1)
        {
            // Every branch sets the index before any other check, so the selection has already
            // moved to the tapped row even when a download or pick is refused.
            themeManager.setThemeIndex(itemIndex);
            setThemeImage(false, themeManager.createDefaultBitmap(this));
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.background_fade_in);
            themeImageView.setAnimation(animation);
            themeAdapter.notifyDataSetChanged();
        }
        else if(itemIndex >= 2 && itemIndex <= 11)
        {
            themeManager.setThemeIndex(itemIndex);
            String bitmapName = themeManager.getThemeFileName();
            // Looks for the file under the app-private themes folder for this index; if it exists,
            // it is loaded without any network use.
            if(isThemeDownloaded(itemIndex, bitmapName))
            {
                Bitmap themeBitmap = themeManager.loadThemeBitmap(this, bitmapName);
                setThemeImage(true, themeBitmap);
                themeAdapter.notifyDataSetChanged();
            }
            else
            {
                if(AppUtils.isNetworkAvailable(this))
                {
                    // at least 10 MB of free storage is required
                    if(AppUtils.getAvailableStorageBytes() >= 10485760L)
                    {
                        // On the serial executor, downloads started by several taps run one after
                        // another. The task reports back through onComplete or onFailed, because
                        // this activity is passed as its callback.
                        new ThemeDownloadTask(this,itemIndex,bitmapName, this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[0]);
                    }
                    else
                    {
                        showPassiveDialog(getResources().getString(R.string.memory_full_text));
                        // The list is redrawn even when the download is refused, since the index
                        // has already changed.
                        themeAdapter.notifyDataSetChanged();
                    }
                }
                else
                {
                    showPassiveDialog(getResources().getString(R.string.connection_error_message));
                    themeAdapter.notifyDataSetChanged();
                }
            }
        }
        else if(itemIndex == 12)
        {
            themeManager.setThemeIndex(itemIndex);
            // The same 10 MB free-storage rule as for downloads applies before the gallery is
            // opened.
            if(AppUtils.getAvailableStorageBytes() >= 10485760L)
            {
                pickImageFromGallery();
            }
            else
            {
                showPassiveDialog(getResources().getString(R.string.memory_full_text));
                themeAdapter.notifyDataSetChanged();
            }
        }
    }

    private void pickImageFromGallery()
    {
        // Without READ_EXTERNAL_STORAGE, it asks for the permission, and
        // onRequestPermissionsResult calls this method again once access is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            // Request code 101 is the one onRequestPermissionsResult handles.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
        }
        else
        {
            try
            {
                Intent captureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                captureIntent.setType("image/*");
                // Request code 0 is what onActivityResult matches to start the crop; any failure
                // to launch the picker is ignored.
                startActivityForResult(captureIntent, 0);
            }
            catch(Exception e){}
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            case 101:
            {
                // Exceptions while handling the result are printed and otherwise ignored.
                try
                {
                    /*
                     * If request is cancelled, the result arrays are empty
                     */
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        pickImageFromGallery();

                    } else {

                        /*
                         * Permission denied
                         */
                        if ( permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]) ) {
                            // The message appears only when shouldShowRequestPermissionRationale
                            // returns false for the denied permission; when it returns true, the
                            // denial passes silently.
                            String message = getResources().getString(R.string.storage_permission_grant_message);
                            showPassiveDialog(message);
                        }
                    }

                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
            default: {
                // Request codes other than 101 go to the base implementation.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // A cancelled pick or crop does nothing, and the preview keeps its current image.
        if(resultCode == RESULT_OK)
        {
            if (requestCode == 0)
            {
                // The crop aspect is the screen size reduced by its gcd, e.g. 1080 x 1920 has gcd
                // 120, giving an aspect of 9:16.
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int ratioX = dm.widthPixels;
                int ratioY = dm.heightPixels;
                int gcd = AppUtils.gcd(ratioX, ratioY);
                ratioX = ratioX/gcd;
                ratioY = ratioY/gcd;
                // The crop writes to a file named cropped in the cache directory and returns here
                // with Crop.REQUEST_CROP.
                Crop.of(intent.getData(), Uri.fromFile(new File(getCacheDir(), "cropped")))
                        .withAspect(ratioX,ratioY)
                        .start(this);
            }
            else if (requestCode == Crop.REQUEST_CROP)
            {
                Uri imageUri  = Crop.getOutput(intent);
                try
                {
                    // The cropped image is decoded and saved as a PNG under themes/theme plus
                    // formatTwoDigitIndex(12), in the same folder layout isThemeDownloaded checks.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                    File outputDir = this.getDir("themes", Context.MODE_PRIVATE);
                    String directoryName = "theme" + themeManager.formatTwoDigitIndex(12);
                    File createdDir = new File(outputDir, directoryName);
                    createdDir.mkdir();
                    File bitmapFile = new File(createdDir,"theme12_bg_image.png");
                    FileOutputStream fos = new FileOutputStream(bitmapFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                }
                catch (FileNotFoundException e){e.printStackTrace();}
                catch (IOException e) {e.printStackTrace();}
                catch (Exception e){e.printStackTrace();}
                catch (Error e){e.printStackTrace();}
                // This runs even when saving threw, so the preview then shows whatever
                // loadThemeBitmap returns for that name.
                setThemeImage(true, themeManager.loadThemeBitmap(this, "theme12_bg_image.png"));
                themeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns whether the file exists in the app-private themes directory, under a folder named
     * theme plus formatTwoDigitIndex(itemIndex). As a side effect, it creates that folder when it
     * is absent.
     */
    private boolean isThemeDownloaded(int itemIndex, String bitmapName)
    {
        File outputDir = this.getDir("themes", Context.MODE_PRIVATE);
        String directoryName = "theme" + themeManager.formatTwoDigitIndex(itemIndex);
        File createdDir = new File(outputDir, directoryName);
        createdDir.mkdir();
        File downloadedFile = new File(createdDir, bitmapName);
        return downloadedFile.exists();
    }

    @Override
    public void onComplete(String bitmapName, int itemIndex, TransferObserver observer)
    {
        // The result is ignored when the observer is null or the user has since selected another
        // theme, so a late download does not replace the current preview.
        if(observer != null && itemIndex == themeManager.getThemeIndex())
        {
            try
            {
                    setThemeImage(true, themeManager.loadThemeBitmap(this, bitmapName));
                    themeAdapter.notifyDataSetChanged();
            }
            catch(Exception e){e.printStackTrace();}
        }
    }

    @Override
    public void onFailed()
    {
        // Redraws the list so the rows match the state after the failed download.
        showPassiveDialog(getResources().getString(R.string.server_error_message));
        themeAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        // The background flag follows the shared in-app navigation flag at pause time. closeTheme
        // sets that flag before finish, so leaving through it does not mark the app as in the
        // background.
        if(settingsManager.isInAppNavigation())
        {
            settingsManager.setAppInBackground(false);
        }
        else
        {
            settingsManager.setAppInBackground(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the no button: the page closes and nothing is saved here.
        closeTheme();
    }

    private void closeTheme()
    {
        settingsManager.setInAppNavigation(true);
        finish();
    }

    private void showPassiveDialog(String message)
    {
        // The text is set before the panel slides in, so it never shows an old message.
        passiveDialogMessage.setText(message);
        AppUtils.slideInLayout(this, passiveDialogLayout);
    }
}
