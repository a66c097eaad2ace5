/*
 * Robolectric tests that drive the forum profile screens against a StandInServer. Each test starts
 * its own server and stops it in a finally block. Accounts, profiles, topics and bookmarks are set
 * up through the ForumScreens REST helpers. Activities are then built from intents and tapped, and
 * waitFor polls until the UI or the server shows the expected state. The private helpers read
 * follower counts and notification settings back from the server and move between screens by
 * intent or by label text. Tests share the application context and the preference key EMAIL +
 * "_ForumUserID", where the app keeps the user's forum id.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import static in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumScreens.*;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.logIn;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.started;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.tap;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import in.ralnolin.lovecyclesfree.R;
import prefs.PreferenceUtils;
import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The user creates her forum profile, follows another member from that member's profile
 * and finds herself among the member's followers; her own profile lists whom she follows, her
 * activity and bookmarks, and opens forum settings (kept on the server) and help. Unfollowing
 * reaches the server too.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumProfileTest {
    /**
     * The signed-in user's email; the tests read and write her forum id in preferences under EMAIL
     * + "_ForumUserID".
     */
    private static final String EMAIL = "anna@example.com";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void myProfileIsCreatedAndAnotherMemberIsFollowed() throws Exception {
        // Each test gets a fresh server, so accounts, topics and follows never carry over from one
        // test to the next.
        StandInServer server = StandInServer.start();
        try {
            server.forum().addChannel(1, "General");
            server.forum().addTag(11, 1, "Cramps");
            // Bea gets an account and a forum profile through the API. Later calls need her user
            // id, not her token, so it is read from her own profile.
            String bea = member(server, "bea@example.com", "bea");
            String beaId = send(server, bea, "GET", "v3/forums/users/profile", null).getAsJsonObject("profile").get("user_id").getAsString();
            // Bea's topic under tag 11 is what her profile screen must list and what Anna later
            // bookmarks.
            int beaTopic = post(server, bea, "Cramps at night", 11);
            // Anna has an account but no forum profile yet, so the create screen below has to make
            // one.
            String anna = signIn(context, server, EMAIL);

            // The trigger extra names where the screen was opened from; this test passes "Home".
            Intent fromHome = new Intent(context, ForumCreateUserProfileActivity.class).putExtra("ForumProfilePageTriggerFrom", "Home");
            ForumCreateUserProfileActivity create = Robolectric.buildActivity(ForumCreateUserProfileActivity.class, fromHome).setup().get();
            ((EditText) create.findViewById(R.id.forumUserNameEditText)).setText("anna.w");
            ((EditText) create.findViewById(R.id.forumLocationEditText)).setText("Oslo");
            // The title bar's right button submits the name and location; the screen finishes once
            // the server accepts them.
            tap(create, R.id.forum_title_right_button);
            waitFor(create::isFinishing);
            assertEquals(100, shadowOf(create).getResultCode());
            // The id is read only after the screen has finished, because the create flow is what
            // stores it under this key.
            String myId = PreferenceUtils.getString(context, EMAIL + "_ForumUserID", "");
            // Anna's post and bookmark go straight through the API, so her activity and bookmark
            // lists each have one entry to show.
            post(server, anna, "My first post", 11);
            send(server, anna, "POST", "v1/forums/topics/" + beaTopic + "/bookmarks", "{}");

            Intent beaProfile = new Intent(context, ForumUserOtherProfileActivity.class).putExtra("ForumsUserIDIntentValue", beaId);
            ForumUserOtherProfileActivity other = Robolectric.buildActivity(ForumUserOtherProfileActivity.class, beaProfile).setup().get();
            // Seeing Bea's topic title means the profile has loaded before the follow button is
            // tapped.
            waitFor(() -> texts(other).contains("Cramps at night"));
            tap(other, R.id.forumUserProfileFollowButton);
            // The follow is checked on the server, where Bea's follower count must go from 0 to 1.
            waitFor(() -> followers(server, bea, beaId) == 1);
            tap(other, R.id.forumUserProfileFollowerText);
            // open builds the follower screen from the intent the profile started, as the system
            // would launch it.
            Activity followers = open(other, ForumUserFollowerActivity.class);
            waitFor(() -> texts(followers).contains("anna.w"));

            Intent mine = new Intent(context, ForumUserMyProfileActivity.class).putExtra("ForumsUserIDIntentValue", myId);
            ForumUserMyProfileActivity profile = Robolectric.buildActivity(ForumUserMyProfileActivity.class, mine).setup().get();
            waitFor(() -> texts(profile).contains("anna.w"));
            // The same follower screen class also shows the following list, which here must list
            // Bea.
            tap(profile, R.id.forumUserProfileFollowingText);
            Activity following = open(profile, ForumUserFollowerActivity.class);
            waitFor(() -> texts(following).contains("bea"));
            // Menu entries on the profile are reached by the start of their label text through
            // tapText, not by view id.
            tapText(profile, context.getString(R.string.MyActivity));
            Activity activity = open(profile, ForumUserMyActivityList.class);
            waitFor(() -> texts(activity).contains("My first post"));
            tapText(profile, context.getString(R.string.ForumMyBookmark));
            Activity bookmarks = open(profile, ForumMyBookmarkActivity.class);
            waitFor(() -> texts(bookmarks).contains("Cramps at night"));
            tapText(profile, context.getString(R.string.ForumSettingsText));
            // The settings screen starts with notifications for her own posts turned on.
            // Unchecking the box and going back is expected to save the change on the server.
            ForumSettingsActivity settings = (ForumSettingsActivity) open(profile, ForumSettingsActivity.class);
            CheckBox myPosts = settings.findViewById(R.id.myposts_CheckBox);
            assertTrue(myPosts.isChecked());
            myPosts.performClick();
            settings.onBackPressed();
            // Boolean.FALSE.equals treats a null answer (no settings kept yet) as not done. The
            // wait therefore goes on until the server actually holds false.
            waitFor(() -> Boolean.FALSE.equals(notifiedOfMyPosts(server, anna)));
            tapText(profile, context.getString(R.string.ForumHelp));
            Activity help = open(profile, ForumHelpActivity.class);
            // The FAQ entry is checked through the extras of the activity it starts, which must
            // contain the /forum/faq path.
            help.findViewById(R.id.forum_faq_text).performClick();
            assertTrue(shadowOf(help).getNextStartedActivity().getExtras().toString().contains("/forum/faq"));

            // Bea's profile screen is still alive from earlier. Tapping its button again
            // unfollows, and the server count must drop back to 0.
            tap(other, R.id.forumUserProfileFollowButton);
            waitFor(() -> followers(server, bea, beaId) == 0);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aNameAnotherMemberHasIsRefused() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            // Bea already holds the alias anna.w before Anna tries to take it.
            member(server, "bea@example.com", "anna.w");
            signIn(context, server, EMAIL);
            ForumCreateUserProfileActivity create = Robolectric.buildActivity(ForumCreateUserProfileActivity.class).setup().get();
            EditText name = create.findViewById(R.id.forumUserNameEditText);
            // This name differs only in letter case and is still expected to count as taken.
            name.setText("Anna.W");
            tap(create, R.id.forum_title_right_button);
            // The refusal shows as an error on the name field, and no forum id may be stored for
            // Anna.
            waitFor(() -> name.getError() != null);
            assertEquals(context.getString(R.string.DuplicateUserNameError), name.getError().toString());
            assertEquals("", PreferenceUtils.getString(context, EMAIL + "_ForumUserID", ""));
        } finally {
            server.stop();
        }
    }

    /** Empty follower and following lists tell apart the user's own lists and another member's. */
    @Test
    public void emptyFollowListsSayWhoseTheyAre() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            // member returns Bea's token, which the profile call uses to read her user id.
            String beaId = send(server, member(server, "bea@example.com", "bea"), "GET", "v3/forums/users/profile", null)
                    .getAsJsonObject("profile").get("user_id").getAsString();
            // Anna gets her forum profile through the API before logging in. The id read from
            // preferences below therefore depends on the login having stored it.
            member(server, EMAIL, "anna.w");
            logIn("SignupPage", EMAIL, "secret");
            Intent mine = new Intent(context, ForumUserMyProfileActivity.class)
                    .putExtra("ForumsUserIDIntentValue", PreferenceUtils.getString(context, EMAIL + "_ForumUserID", ""));
            ForumUserMyProfileActivity profile = Robolectric.buildActivity(ForumUserMyProfileActivity.class, mine).setup().get();
            waitFor(() -> texts(profile).contains("anna.w"));
            tap(profile, R.id.forumUserProfileFollowerText);
            // Her own empty follower list must show the follower message, and her empty following
            // list a different one.
            assertEmptyMessage(open(profile, ForumUserFollowerActivity.class), R.string.EmptyMessageForFollower);
            tap(profile, R.id.forumUserProfileFollowingText);
            assertEmptyMessage(open(profile, ForumUserFollowerActivity.class), R.string.EmptyMessageForFollowing);

            Intent beaProfile = new Intent(context, ForumUserOtherProfileActivity.class).putExtra("ForumsUserIDIntentValue", beaId);
            ForumUserOtherProfileActivity other = Robolectric.buildActivity(ForumUserOtherProfileActivity.class, beaProfile).setup().get();
            waitFor(() -> texts(other).contains("bea"));
            tap(other, R.id.forumUserProfileFollowerText);
            // Bea's empty follower list must show the message meant for another member's list.
            assertEmptyMessage(open(other, ForumUserFollowerActivity.class), R.string.OtherUserFollowerEmptyMsg);
        } finally {
            server.stop();
        }
    }

    /** A member's profile reloaded after her followers changed lists each of her posts once. */
    @Test
    public void aReloadedProfileListsEachPostOnce() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            server.forum().addChannel(1, "General");
            server.forum().addTag(11, 1, "Cramps");
            String bea = member(server, "bea@example.com", "bea");
            String beaId = send(server, bea, "GET", "v3/forums/users/profile", null).getAsJsonObject("profile").get("user_id").getAsString();
            // Bea has exactly one post, so a second row after the reload would be a repeat.
            post(server, bea, "Cramps at night", 11);
            signIn(context, server, EMAIL);
            Intent beaProfile = new Intent(context, ForumUserOtherProfileActivity.class).putExtra("ForumsUserIDIntentValue", beaId);
            ForumUserOtherProfileActivity other = Robolectric.buildActivity(ForumUserOtherProfileActivity.class, beaProfile).setup().get();
            waitFor(() -> texts(other).contains("Cramps at night"));
            tap(other, R.id.forumUserProfileFollowerText);
            // Sending result code 105 back from the follower screen makes the profile reload.
            shadowOf(other).receiveResult(started(other, ForumUserFollowerActivity.class), 105, null);
            settle();
            // One post should give one row, so the reload must replace the list rather than add to
            // it.
            assertEquals(1, ((RecyclerView) other.findViewById(R.id.forumUserProfileRecyclerView)).getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }

    private void assertEmptyMessage(Activity list, int message) throws InterruptedException {
        // The message is looked for only inside the list's ErrorView. waitFor keeps polling
        // because the list loads from the server.
        waitFor(() -> texts(list.findViewById(R.id.ErrorView)).contains(context.getString(message)));
    }

    /**
     * Bea's follower count as the server reports it. Checked exceptions become AssertionError so
     * the call fits inside a waitFor lambda.
     */
    private static int followers(StandInServer server, String token, String userId) {
        try {
            return send(server, token, "GET", "v3/forums/users/" + userId + "/profile", null).getAsJsonObject("profile").get("followers_count").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the forum settings the server keeps for the user notify her of her own posts; null without settings. */
    private static Boolean notifiedOfMyPosts(StandInServer server, String token) {
        try {
            JsonObject answer = send(server, token, "GET", "v1/forums/users/settings", null);
            // Before any settings are saved, community_settings may be missing or not an object.
            // That case returns null instead of failing on the deeper lookups.
            if (!answer.has("community_settings") || !answer.get("community_settings").isJsonObject()) return null;
            return answer.getAsJsonObject("community_settings").getAsJsonObject("settings").getAsJsonObject("notification").get("my_posts").getAsBoolean();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the given one started, opened as the system would. */
    private static Activity open(Activity from, Class<? extends Activity> screen) throws InterruptedException {
        // started gives the intent the from screen launched for that class. setup then runs the
        // new activity's lifecycle through resume.
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** Taps the first shown text that begins with the given words. */
    private static void tapText(Activity screen, String text) throws InterruptedException {
        // The search starts at the decor view, so it covers the screen's whole view tree.
        View found = find(screen.getWindow().getDecorView(), text);
        found.performClick();
        settle();
    }

    /**
     * Searches depth-first in child order, so an earlier branch's match wins over a later one.
     * When nothing matches, null comes back and tapText's performClick throws, failing the test.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
