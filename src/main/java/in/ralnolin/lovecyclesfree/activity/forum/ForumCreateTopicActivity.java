/*
 * Runs the screen for writing a forum post: a title, body text and one attached image, prefilled
 * from a passed ForumTopic or from a send intent carrying text or an image. Images come from the
 * gallery, the camera or the shared stream, and each path ends in imagePath as a processed file
 * path, or, for a topic image when topicHttpMethod isn't 1, in imageKey. While the user hasn't
 * submitted, onPause saves a draft through CreatePostTask and keeps the returned topic id in
 * forumTopic, so later saves reuse that id. The save button stores the post and hands the topic,
 * image values and flags to ForumTagSelectionActivity under request code 102, and the result code
 * it returns decides whether this screen stays open, closes, or closes after passing a result
 * back.
 */
package in.ralnolin.lovecyclesfree.activity.forum;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.commonviews.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.navigation.ActivityNavigator;
import in.ralnolin.lovecyclesfree.server.forum.CreatePostTask;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopic;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.ImageLoader;
import in.ralnolin.lovecyclesfree.util.ImagePicker;
import in.ralnolin.lovecyclesfree.util.Logger;

import java.util.ArrayList;

public class ForumCreateTopicActivity extends BaseActivity implements View.OnClickListener {
    private ImageView createTopicView;
    private EditText titleEditText;
    private EditText contentEditText;
    private ForumTopic forumTopic;
    private ImageView uploadImageView;
    private ImageView deleteImageView;
    private ImagePicker imagePicker;
    /**
     * Path of the attached image, after ImagePicker processing where that succeeds; null or empty
     * counts as no image in saveTopic's emptiness check.
     */
    private String imagePath;
    /**
     * Set only from an existing topic's image when topicHttpMethod isn't 1, cleared by the delete
     * button, and forwarded to tag selection.
     */
    private String imageKey;
    /**
     * Defaults to 1, and an extra of 0 (also what getInt returns when the key is absent) is mapped
     * back to 1; fillFromTopic uses it to decide whether a topic image becomes imagePath or
     * imageKey.
     */
    private int topicHttpMethod = 1;
    /**
     * Set by the save button so the onPause that follows the move to tag selection doesn't save a
     * second time; onResume clears it again.
     */
    private boolean submitted = false;
    private boolean isFromShopList;
    private CommonPassiveDialogView passiveDialogView;
    /**
     * The launching intent, kept for loadSharedImage and loadSharedText, since the image load may
     * run later from a permission callback.
     */
    private Intent intent;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_create_topic);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        final RelativeLayout createTopicLayout = (RelativeLayout) findViewById(R.id.create_topic_layout);
        createTopicLayout.setOnClickListener(this);
        TextView mTitle = (TextView) findViewById(R.id.forum_title_header_text);
        mTitle.setText(getResources().getString(R.string.NewPost));
        createTopicView = (ImageView) findViewById(R.id.createTopicView);
        titleEditText = (EditText) findViewById(R.id.textTitle);
        contentEditText = (EditText) findViewById(R.id.textContent);
        TextView saveButton = (TextView) findViewById(R.id.forum_title_right_button);
        saveButton.setVisibility(View.VISIBLE);
        AppUtils.styleButton(this, saveButton, R.drawable.but_date_picker_yes_selector, Color.WHITE);
        saveButton.setOnClickListener(this);
        TextView backButton = (TextView) findViewById(R.id.forum_title_left_button);
        backButton.setVisibility(View.VISIBLE);
        AppUtils.styleButton(this, backButton, R.drawable.but_prev_selector, Color.WHITE);
        backButton.setOnClickListener(this);
        ImageView selectImageView = (ImageView) findViewById(R.id.GalleryImageView);
        selectImageView.setOnClickListener(this);
        ImageView imageView = (ImageView) findViewById(R.id.CameraImageView);
        imageView.setOnClickListener(this);
        uploadImageView = (ImageView) findViewById(R.id.uploadImageView);
        deleteImageView = (ImageView) findViewById(R.id.DeleteImageView);
        deleteImageView.setOnClickListener(this);
        deleteImageView.setVisibility(View.GONE);
        passiveDialogView=findViewById(R.id.common_passive_dialog_view);
        // Extras are read and the topic is shown before the send-intent check, so shared text
        // below replaces any content filled in from the topic.
        final Bundle extra = getIntent().getExtras();
        if (extra != null) {
            topicHttpMethod = extra.getInt("TopicHttpMethod");
            if (topicHttpMethod == 0)
                topicHttpMethod = 1;
            forumTopic = (ForumTopic) extra.getSerializable("ForumTopicIntentValue");
            if (extra.containsKey("IsFromShopList")) {
                // extra.get returns an Object, unboxed here to the flag that is passed on
                // unchanged to tag selection.
                isFromShopList =(boolean) extra.get("IsFromShopList");
            }
            fillFromTopic();
        }

        intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                loadSharedText();
            } else if (type.startsWith("image/")) {
                requestStoragePermission();

            }
        }
    }

    /**
     * Sets image from intent
     */
    private void loadSharedImage(){
        // Remembered so that a failure anywhere below restores the path the screen had before, for
        // example an earlier gallery pick.
        String previousImagePath = imagePath;
        try {
            if (intent != null) {
                Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri != null) {
                    imagePicker = new ImagePicker(this, 0);
                    String imageFilePath = imagePicker.getFilePathFromUri(this, imageUri);
                    if (imageFilePath != null) {
                         // When the URI resolves to no file path, imagePath keeps its earlier
                         // value, yet the preview below is still decoded from the URI itself.
                         imagePath = ImagePicker.getProcessedImagePath(imagePicker.getFilePathFromUri(this, imageUri), 1);
                    }
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                    deleteImageView.setVisibility(View.VISIBLE);
                    showImagePreview(bitmap);
                }
            }
            }catch(Exception e){
                // Any exception, such as an unreadable stream in getBitmap, restores the earlier
                // path and shows the image error toast.
                e.printStackTrace();
                imagePath = previousImagePath;
                Toast.makeText(ForumCreateTopicActivity.this, getString(R.string.ImageErrorMessage), Toast.LENGTH_SHORT).show();
            }
    }

    /**
     * Requests storage permission on API 23 and above, otherwise loads the shared image directly
     */
    private void  requestStoragePermission(){
        // From API 23 storage access is asked for at runtime under request code 105, whose grant
        // calls loadSharedImage in onRequestPermissionsResult; older versions grant it at install,
        // so the image loads at once.
        if(Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 105);
        } else {
            loadSharedImage();
        }
    }

    /**
     * sets topic content from intent
     */
    private void fillFromTopic() {
        if (forumTopic != null) {
            // Title and content are filled only when the topic carries the matching key, and the
            // cursor is moved to the end of the text.
            if (!TextUtils.isEmpty(forumTopic.getTitleKey())) {
                titleEditText.setText(forumTopic.getTitle());
                titleEditText.setSelection(titleEditText.getText().length());
            }
            if (!TextUtils.isEmpty(forumTopic.getContentKey())) {
                contentEditText.setText(forumTopic.getContent());
                contentEditText.setSelection(contentEditText.getText().length());
            }
            String[] image = forumTopic.getImagePaths();
            if (image != null) {
                if (image.length > 0) {
                    // Each non-null entry overwrites the previous one, so only the last non-null
                    // image stays attached and shown; for example entries {a, null, b} leave b.
                    for(String imageSource : image) {
                        if(imageSource != null) {
                            deleteImageView.setVisibility(View.VISIBLE);
                            // For method 1 the entry is kept in imagePath and loaded as an image
                            // source; otherwise it is kept as imageKey and loaded with the cycle
                            // type from cycleSettings.
                            if(topicHttpMethod == 1) {
                                imagePath = imageSource;
                                ImageLoader.loadImage(imageSource, uploadImageView);
                            } else {
                                imageKey = imageSource;
                                uploadImageView.setVisibility(View.VISIBLE);
                                ImageLoader.loadCycleImage(imageSource, uploadImageView, cycleSettings.getCycleType());
                            }
                        }
                    }
                }
            }
        }
    }

    @Override public void onPause() {
        super.onPause();
        // Autosaves a draft whenever the screen leaves the foreground unless the save button
        // already saved; a new topic gets id -1 before its first save.
        if (!submitted) {
            if (forumTopic == null) {
                forumTopic = new ForumTopic();
                forumTopic.setTopicId(-1);
            }
            saveTopic();
        }
    }

    /**
     * saves topic
     */
    private void saveTopic() {
        // Skips saving only when the trimmed title, the trimmed content and imagePath are all
        // empty; a blank title with some content still saves. forumTopic must already be set,
        // since its id is read here.
        if (!(TextUtils.isEmpty(titleEditText.getText().toString().trim()) && TextUtils.isEmpty(contentEditText.getText().toString().trim()) &&
                TextUtils.isEmpty(imagePath))) {
            CreatePostTask createTopicTask = new CreatePostTask(this, titleEditText.getText().toString().trim(),
                    contentEditText.getText().toString().trim(), imagePath, forumTopic.getTopicId(), new ArrayList<>());
            // execute returns the topic id, stored back so the next save passes it instead of -1.
            int topicId = createTopicTask.execute();
            forumTopic.setTopicId(topicId);
        }
    }

    /**
     * Display the Image bitmap
     *
     * @param bitmap Selected Image bitmap
     */
    private void showImagePreview( Bitmap bitmap){
        // Catches Error rather than Exception, so errors such as running out of memory while
        // setting a large bitmap are printed instead of propagating.
        try {
            uploadImageView.setVisibility(View.VISIBLE);
            uploadImageView.setImageBitmap(bitmap);
        }catch(Error error){
            error.printStackTrace();
        }
    }

    @Override public void onClick(View v) {
        switch(v.getId()){
            case R.id.GalleryImageView : {
                imagePicker = new ImagePicker(this, 1);
                imagePicker.start();
            }
            break;
            case R.id.CameraImageView : {
                // With the camera permission already held the picker starts at once; otherwise,
                // from API 23 the request goes out under code 104 and the picker starts in the
                // callback, while below API 23 nothing happens.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    imagePicker = new ImagePicker(this, 2);
                    imagePicker.start();
                } else {
                    if(Build.VERSION.SDK_INT >= 23) {
                        ActivityNavigator.setScreenLocked(this, true);
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 104);
                    }
                }
            }
                break;
            case R.id.create_topic_layout:
                // Tapping the background hides the keyboard for both text fields.
                AppUtils.hideKeyboard(this, contentEditText);
                AppUtils.hideKeyboard(this, titleEditText);
                break;
            case R.id.forum_title_right_button: {
                // A trimmed non-empty title is required; content and image are optional.
                if (!TextUtils.isEmpty(titleEditText.getText().toString().trim())) {
                    submitted = true;
                    if (forumTopic == null) {
                        forumTopic = new ForumTopic();
                        forumTopic.setTopicId(-1);
                    }
                    // Saved before the title and content are copied into forumTopic, so the object
                    // handed to tag selection carries the id returned by this save.
                    saveTopic();
                    forumTopic.setTitle(titleEditText.getText().toString());
                    forumTopic.setContent(contentEditText.getText().toString());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ForumTopicIntentValue", forumTopic);
                    bundle.putString("Topic_Image_Path", imagePath);
                    bundle.putString("ForumTopicImageKey", imageKey);
                    bundle.putInt("TopicHttpMethod", topicHttpMethod);
                    bundle.putBoolean("IsFromShopList", isFromShopList);
                    Intent mIntent = new Intent(this, ForumTagSelectionActivity.class);
                    mIntent.putExtras(bundle);
                    // Request code 102 routes the result to the first branch of onActivityResult.
                    ActivityNavigator.startActivityForResult(this, 102, mIntent, true);
                } else {
                    AppUtils.showEmptyFieldMessage(titleEditText, getResources().getString(R.string.empty_field_message), Color.BLACK);
                }
            }
            break;
            case R.id.forum_title_left_button:
                closeScreen();
                break;
            case R.id.DeleteImageView: {
                // Clears both imagePath and imageKey and hides the preview and this button, so a
                // later save sends no image.
                deleteImageView.setVisibility(View.GONE);
                uploadImageView.setVisibility(View.GONE);
                imagePath = null;
                imageKey = null;
            }
            break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        ActivityNavigator.setScreenLocked(this, true);
        // Results from tag selection: 100 keeps this screen open for more editing, 101 just closes
        // it, 109 closes and returns the topic id as a string, and 110 closes and passes 110 on;
        // any other code does nothing.
        if (requestCode == 102) {
            if (resultCode == 100) {
                return;
            } else if (resultCode == 101) {
                closeScreen();
            } else if (resultCode == 109) {
                Intent returnIntent = new Intent();
                if(forumTopic != null) {
                    returnIntent.putExtra("Topic_Id", forumTopic.getTopicId() + "");
                }
                setResult(109, returnIntent);
                closeScreen();
            } else if(resultCode == 110){
                setResult(110);
                closeScreen();
            }
        } else if (requestCode == 1) {
            // Gallery result: the URI is turned into a file path, the preview is loaded from the
            // URI string, and imagePath is then replaced by the processed path; if processing
            // throws, imagePath keeps the unprocessed path.
            if ((resultCode == Activity.RESULT_OK) && (data != null) && (data.getData() != null)) {
                Uri dataImageUri = data.getData();
                if ((dataImageUri != null) && (imagePicker != null)) {
                    imagePath = imagePicker.getFilePathFromUri(this, dataImageUri);
                    if (!TextUtils.isEmpty(imagePath)) {
                        try {
                            uploadImageView.setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(dataImageUri.toString(), uploadImageView);
                            deleteImageView.setVisibility(View.VISIBLE);
                            Logger.debug("ForumCreateTopicActivity", "from Gallery mImageFilePath = " + imagePath);
                            imagePath = ImagePicker.getProcessedImagePath( imagePath, 1);

                            } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(ForumCreateTopicActivity.this, getString(R.string.ImageErrorMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (requestCode == 2) {
            // Camera result: the picker's camera file supplies the path, which is shown directly
            // and then swapped for the processed path, with the same fallback to the raw path if
            // processing throws.
            if ((resultCode == Activity.RESULT_OK) && (imagePicker != null)) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                imagePath = imagePicker.getCameraImageFile().getPath();
                if (!TextUtils.isEmpty(imagePath)) {
                    deleteImageView.setVisibility(View.VISIBLE);
                    uploadImageView.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(imagePath, uploadImageView);
                    try {
                        Logger.debug("ForumCreateTopicActivity", "from Camera mImageFilePath = " + imagePath);
                        imagePath =  ImagePicker.getProcessedImagePath(imagePath, 1);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(ForumCreateTopicActivity.this, getString(R.string.ImageErrorMessage), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override public void onResume() {
        super.onResume();
        imageUtils.clearImage(createTopicView);
        // Clearing submitted here turns the onPause autosave back on once the user returns from
        // tag selection or any other screen.
        submitted = false;
    }

    @Override public void onRequestPermissionsResult(int permsRequestCode, String[] permissionArray, int[] grantResult) {
        super.onRequestPermissionsResult(permsRequestCode,permissionArray,grantResult);

        // An empty grantResult, as when the request is interrupted, counts as denied. 104 starts
        // the camera picker, 105 loads the shared image, and 103 resumes the existing picker in
        // the mode it was made with, opening the gallery for mode 1 or the camera for mode 2.
        switch(permsRequestCode){
            case 104:
                if(( grantResult.length>0) && (grantResult[0] == PackageManager.PERMISSION_GRANTED)){
                    imagePicker = new ImagePicker(this, 2);
                    imagePicker.start();
                }
                else{
                    handlePermissionDenied(permissionArray,getResources().getString(R.string.camera_permission_grant_message));
                }
                break;
            case 103:
                if(( grantResult.length>0) && (grantResult[0] == PackageManager.PERMISSION_GRANTED)){
                    if (imagePicker != null) {
                        if (imagePicker.getMode() == 1) {
                            imagePicker.openGallery();
                        } else if (imagePicker.getMode() == 2) {
                            imagePicker.openCamera();
                        }
                    }
                }
                else{
                    handlePermissionDenied(permissionArray,getResources().getString(R.string.storage_permission_grant_message));
                }
                break;
            case 105:
                if(( grantResult.length>0) && (grantResult[0] == PackageManager.PERMISSION_GRANTED)){
                    loadSharedImage();
                }
                else{
                    handlePermissionDenied(permissionArray,getResources().getString(R.string.storage_permission_grant_message));
                }
                break;
        }
    }

    /**
     * Handles permission denial; shows the message when no rationale should be shown for the permission
     * @param mPermissionNeverAskCheck Requested permissions
     * @param mPermissionMessage Message to be displayed
     */
    private void handlePermissionDenied(String[] mPermissionNeverAskCheck, String mPermissionMessage){
        // Only the first requested permission is checked. Right after a denial,
        // shouldShowRequestPermissionRationale returns false when the user chose not to be asked
        // again, so the dialog explaining how to grant it appears then; a denial that can still be
        // asked again shows nothing.
        if (mPermissionNeverAskCheck.length > 0) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, mPermissionNeverAskCheck[0])) {
                passiveDialogView.showMessageWithDoodle(mPermissionMessage);
            }
        }
    }
    /**
     * Sets text from intent
     */
    private void loadSharedText() {
        if (intent != null) {
            String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
            // Only a present EXTRA_TEXT replaces the body; the title is left as it was.
            if (sharedText != null) {
                contentEditText.setText(sharedText);
            }
        }
    }

}
