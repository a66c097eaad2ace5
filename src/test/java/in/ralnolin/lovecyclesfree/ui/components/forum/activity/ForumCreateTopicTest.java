/*
 * Robolectric tests for the topic-writing screens against a local forum server. The main test
 * seeds a channel and tag, signs a member in, and fills title and body. It picks a gallery
 * picture, then goes through tag selection to post, and checks the server's topic content, tag id
 * 11 and an image key that serves the picture. It then edits that topic through the detail
 * screen's overflow menu and checks the id, tag and image are kept. Other tests cover drafts
 * surviving the destroyed screen, the empty-title refusal, rotating an Exif-marked JPEG and the
 * camera intent's output URI. find() searches views depth-first by text, and waitFor polls a
 * condition.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import static in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumScreens.*;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.logIn;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.started;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.tap;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import app.util.ImagePicker;
import in.ralnolin.lovecyclesfree.R;
import prefs.PreferenceUtils;
import standin.StandInServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A topic is written with a title, a body, a tag and a picture and posted; the author edits it;
 * a topic left unsent is kept as a draft and reopens in the create screen; an empty title is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumCreateTopicTest {
    private static final String EMAIL = "anna@example.com";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aTopicWithTagAndImageIsPostedThenEdited() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            server.forum().addChannel(1, "General");
            server.forum().addTag(11, 1, "Cramps");
            // The returned string is used later as the X_AUTHENTICATION_TOKEN when fetching the
            // uploaded image.
            String anna = member(server, EMAIL, "anna");
            logIn("SignupPage", EMAIL, "secret");

            ForumCreateTopicActivity create = Robolectric.buildActivity(ForumCreateTopicActivity.class).setup().get();
            ((EditText) create.findViewById(R.id.textTitle)).setText("Cramps at night");
            ((EditText) create.findViewById(R.id.textContent)).setText("Does anyone else get them?");
            pickPicture(create);
            tag(create, "Cramps");
            // The post arrives asynchronously, so this waits until exactly one topic with this
            // title exists on the server.
            waitFor(() -> server.forum().topicsTitled("Cramps at night").size() == 1);
            JsonObject posted = server.forum().topicsTitled("Cramps at night").get(0);
            assertEquals("Does anyone else get them?", posted.get("content").getAsString());
            // 11 is the tag id registered above under channel 1, which shows the tapped tag was
            // sent.
            assertEquals(11, posted.getAsJsonArray("tags").get(0).getAsJsonObject().get("id").getAsInt());
            String imageKey = posted.getAsJsonArray("image_keys").get(0).getAsString();
            // A 200 from the media endpoint shows an image is stored under the key the topic
            // carries.
            assertEquals(200, picture(server, anna, imageKey));

            // The topic id is passed as text, built from the server's integer id.
            Intent open = new Intent(context, ForumTopicDetailViewActivity.class).putExtra("Topic_Id", "" + posted.get("id").getAsInt());
            ForumTopicDetailViewActivity detail = Robolectric.buildActivity(ForumTopicDetailViewActivity.class, open).setup().get();
            waitFor(() -> texts(detail).contains("Cramps at night"));
            // Picks the menu entry whose text is the EditText string resource.
            chooseFromMenu(detail, R.string.EditText);
            ForumCreateTopicActivity edit = Robolectric.buildActivity(ForumCreateTopicActivity.class, started(detail, ForumCreateTopicActivity.class)).setup().get();
            assertEquals("Cramps at night", ((EditText) edit.findViewById(R.id.textTitle)).getText().toString());
            ((EditText) edit.findViewById(R.id.textTitle)).setText("Cramps at night, solved");
            // With null no tag is tapped, so the checks below show the edit kept the topic's tag
            // and image.
            tag(edit, null);
            waitFor(() -> server.forum().topicsTitled("Cramps at night, solved").size() == 1);
            JsonObject edited = server.forum().topicsTitled("Cramps at night, solved").get(0);
            // The same id means the edit updated the existing topic instead of posting a second
            // one.
            assertEquals(posted.get("id").getAsInt(), edited.get("id").getAsInt());
            assertEquals(11, edited.getAsJsonArray("tags").get(0).getAsJsonObject().get("id").getAsInt());
            assertEquals(imageKey, edited.getAsJsonArray("image_keys").get(0).getAsString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aTopicLeftUnsentComesBackFromTheDrafts() throws Exception {
        PreferenceUtils.putString(context, "ActiveAccount", EMAIL);
        ActivityController<ForumCreateTopicActivity> create = Robolectric.buildActivity(ForumCreateTopicActivity.class).setup();
        ((EditText) create.get().findViewById(R.id.textTitle)).setText("Cramps");
        ((EditText) create.get().findViewById(R.id.textContent)).setText("Half written");
        // The left button leaves the screen, and the full teardown that follows means the draft
        // must be read back from storage, not from the destroyed activity.
        tap(create.get(), R.id.forum_title_left_button);
        create.pause().stop().destroy();

        ForumUserDraftActivity drafts = Robolectric.buildActivity(ForumUserDraftActivity.class).setup().get();
        settle();
        // The drafts list must contain a view whose text includes the draft's title.
        assertNotNull(find(drafts.getWindow().getDecorView(), "Cramps"));
        // Tapping the draft row starts the create screen, and its intent is used to reopen the
        // draft.
        tap(drafts, R.id.forumDraftPageLayout);
        ForumCreateTopicActivity reopened = Robolectric.buildActivity(ForumCreateTopicActivity.class, started(drafts, ForumCreateTopicActivity.class)).setup().get();
        assertEquals("Cramps", ((EditText) reopened.findViewById(R.id.textTitle)).getText().toString());
        assertEquals("Half written", ((EditText) reopened.findViewById(R.id.textContent)).getText().toString());
    }

    @Test
    public void aTopicWithoutTitleIsRefusedAndWithOneGoesOnToTags() {
        PreferenceUtils.putString(context, "ActiveAccount", EMAIL);
        ForumCreateTopicActivity create = Robolectric.buildActivity(ForumCreateTopicActivity.class).setup().get();
        EditText title = create.findViewById(R.id.textTitle);
        ((EditText) create.findViewById(R.id.textContent)).setText("Does anyone else get cramps?");

        // With an empty title, the click must put an error on the field and start nothing.
        create.findViewById(R.id.forum_title_right_button).performClick();
        assertNotNull(title.getError());
        assertNull(shadowOf(create).getNextStartedActivity());

        // Once a title is set, the same button goes on to tag selection; no server is needed for
        // this.
        title.setText("Cramps");
        create.findViewById(R.id.forum_title_right_button).performClick();
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(ForumTagSelectionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPortraitPhotoIsCompressedUpright() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 40 by 20 image written as JPEG by desktop ImageIO, which runs on the test JVM.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        byte[] body = jpeg.toByteArray();
        // An Exif segment with orientation 6 (turn 90 degrees), as a camera writes it for a portrait shot.
        byte[] exif = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
                0, 1, 1, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0};
        File photo = new File(context.getCacheDir(), "portrait.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The first two bytes are the JPEG start marker. The Exif segment is written right
            // after it, where readers look for it, and the rest of the image follows.
            out.write(body, 0, 2);
            out.write(exif);
            out.write(body, 2, body.length - 2);
        }
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // compressImage returns a path, and decoding with inJustDecodeBounds reads only the size
        // of the result.
        BitmapFactory.decodeFile(new ImagePicker(context).compressImage(photo.getPath(), 1), size);
        // Width and height come out swapped (40x20 becomes 20x40), so the orientation was applied
        // to the pixels.
        assertEquals(20, size.outWidth);
        assertEquals(40, size.outHeight);
    }

    @Test
    public void theCameraButtonHandsTheCameraAFileToWriteTo() {
        PreferenceUtils.putString(context, "ActiveAccount", EMAIL);
        // Granted before the click, so the camera button can go straight to the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ForumCreateTopicActivity create = Robolectric.buildActivity(ForumCreateTopicActivity.class).setup().get();
        create.findViewById(R.id.CameraImageView).performClick();
        Intent camera = shadowOf(create).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // "output" is the extra the capture action reads for where to write the photo, and here it
        // must be a content URI.
        assertEquals("content", ((Uri) camera.getParcelableExtra("output")).getScheme());
    }

    /** Taps the gallery button and answers the picker with a picture on the device. */
    private void pickPicture(Activity create) throws Exception {
        File png = new File(context.getCacheDir(), "cramps.png");
        // Writes fixed PNG bytes into the cache directory, to serve as the picked picture.
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        create.findViewById(R.id.GalleryImageView).performClick();
        Intent picker = shadowOf(create).getNextStartedActivity();
        // Answers the request that started the picker with RESULT_OK and the file's URI as data.
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** The answer code of the server's image under this key. */
    private static int picture(StandInServer server, String token, String key) throws Exception {
        // Only the status code is read; the token header is the one the endpoint is called with.
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "/v1/forums/media/" + key).openConnection();
        http.setRequestProperty("X_AUTHENTICATION_TOKEN", token);
        return http.getResponseCode();
    }

    /** Goes on to tag selection, taps the tag of this name (none: keeps the topic's tags) and posts. */
    private void tag(Activity create, String name) throws Exception {
        // The right title button leads to tag selection, and that screen is built from the intent
        // it started.
        tap(create, R.id.forum_title_right_button);
        ForumTagSelectionActivity tags = Robolectric.buildActivity(ForumTagSelectionActivity.class, started(create, ForumTagSelectionActivity.class)).setup().get();
        GridView grid = tags.findViewById(R.id.TagsDialogRecyclerView);
        // The adapter is set asynchronously, so the loop below waits until it exists.
        waitFor(() -> grid.getAdapter() != null);
        // A null name skips the loop. Otherwise each row's view is made fresh from the adapter,
        // and every row containing the name gets clicked.
        for (int i = 0; name != null && i < grid.getAdapter().getCount(); i++) {
            View tag = find(grid.getAdapter().getView(i, null, grid), name);
            if (tag != null) tag.performClick();
        }
        // Submitting from tag selection is what posts or updates the topic.
        tap(tags, R.id.tagSelectionSubmitButton);
    }

    private static View find(View view, String text) {
        // Matching uses contains, so "Cramps" also matches "Cramps at night"; the first match in
        // depth-first order is returned.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void chooseFromMenu(Activity screen, int text) throws InterruptedException {
        // The more icon is looked up inside the title layout; the popup it opens is read back as
        // the application's latest popup window.
        screen.findViewById(R.id.forum_title_layout).findViewById(R.id.image_more).performClick();
        android.widget.ListView menu = shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.PopupWindowListView);
        // Every item whose texts include the label is clicked, not only the first.
        for (int i = 0; i < menu.getCount(); i++) {
            if (texts(menu.getAdapter().getView(i, null, menu)).contains(screen.getString(text))) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        // Called after the clicks, so the started screen's intent is available to the caller.
        settle();
    }
}
