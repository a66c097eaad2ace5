/*
 * Robolectric tests of the forum topic detail screen and the screens it opens, run against a
 * StandInServer started per test and stopped in a finally block. Topics, images and profiles are
 * set up through the ForumScreens REST helpers. The test user then comments, replies, votes,
 * bookmarks, reports and zooms through the UI. Results are checked both on screen and in the
 * server's stored comments, reports and topic state. The private helpers work the title bar's
 * popup menu, the report dialog and the comment list's scroll position.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import static in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumScreens.*;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.logIn;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.started;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.tap;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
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
import org.robolectric.shadows.ShadowToast;

/**
 * A topic opened by its id shows with its image; the user comments on it, replies to the
 * comment, votes for it, bookmarks and reports it, and opens its image zoomed. All reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumTopicDetailTest {
    private static final String EMAIL = "anna@example.com";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aTopicIsCommentedRepliedVotedBookmarkedReportedAndZoomed() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            server.forum().addChannel(1, "General");
            server.forum().addTag(11, 1, "Cramps");
            String bea = member(server, "bea@example.com", "bea");
            // Bea uploads a picture and attaches its key, so the topic has an image to show and
            // zoom.
            int topicId = post(server, bea, "Cramps at night", 11, uploadPicture(server, bea));
            // Anna's forum profile is made before she logs in, so sending a comment does not lead
            // to the create-profile screen.
            String anna = member(server, EMAIL, "anna");
            logIn("SignupPage", EMAIL, "secret");

            // The topic id goes into the intent as a String extra.
            Intent open = new Intent(context, ForumTopicDetailViewActivity.class).putExtra("Topic_Id", "" + topicId);
            ForumTopicDetailViewActivity detail = Robolectric.buildActivity(ForumTopicDetailViewActivity.class, open).setup().get();
            waitFor(() -> texts(detail).contains("Cramps at night"));
            settle(); // the topic's first page of comments answers before she writes hers
            ((EditText) detail.findViewById(R.id.textComment)).setText("A warm bath helps");
            tap(detail, R.id.sendComment);
            // The new comment is added at the end of the list, so the list scrolls there to bind
            // its row before the text is searched.
            showLast(detail);
            waitFor(() -> texts(detail.findViewById(R.id.TopicDetailRecyclerView)).contains("A warm bath helps"));

            // The replies screen is built from the intent the detail screen started for it.
            tap(detail, R.id.textReplies);
            Intent replies = started(detail, ForumRepliesCommentActivity.class);
            ForumRepliesCommentActivity reply = Robolectric.buildActivity(ForumRepliesCommentActivity.class, replies).setup().get();
            ((EditText) reply.findViewById(R.id.replies_comment_input)).setText("Thanks, it does");
            tap(reply, R.id.replies_comment_send_button);
            // The server counts the comment and the reply together for this topic, so 2 means the
            // reply has arrived.
            waitFor(() -> server.forum().commentsOn(topicId).size() == 2);
            waitFor(() -> texts(reply.findViewById(R.id.replies_comment_recycler_view)).contains("Thanks, it does"));

            // The vote, bookmark and report all happen before one server read checks the upvote
            // count and bookmark flag.
            tap(detail, R.id.textlike);
            chooseFromMenu(detail, R.string.BookmarkText);
            reportForAnOtherReason(detail, "Selling pills");
            waitFor(() -> server.forum().reports().size() == 1);
            // The text typed for the "Other" reason is what the server keeps as the report's
            // reason.
            assertEquals("Selling pills", server.forum().reports().get(0).get("reason").getAsString());
            JsonObject kept = send(server, anna, "GET", "v1/forums/topics/detail/" + topicId, null).getAsJsonObject("topic");
            assertEquals(1, kept.get("upvotes").getAsInt());
            assertTrue(kept.get("is_bookmarked").getAsBoolean());

            // The zoomed image loads after setup, so its drawable is waited for.
            tap(detail, R.id.image_topic);
            Intent zoom = started(detail, ForumZoomImageActivity.class);
            ImageView image = Robolectric.buildActivity(ForumZoomImageActivity.class, zoom).setup().get().findViewById(R.id.zoom_image);
            waitFor(() -> image.getDrawable() != null);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aTopicNoLongerOnTheServerIsReportedNotFound() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            signIn(context, server, EMAIL);
            // This server has no channels or topics, so id 404 cannot exist.
            Intent open = new Intent(context, ForumTopicDetailViewActivity.class).putExtra("Topic_Id", "404");
            ForumTopicDetailViewActivity detail = Robolectric.buildActivity(ForumTopicDetailViewActivity.class, open).setup().get();
                waitFor(() -> texts(detail.findViewById(R.id.ErrorView)).contains(context.getString(R.string.TopicNotFoundMessage)));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aCommentNeedsAForumProfileAndText() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            server.forum().addChannel(1, "General");
            server.forum().addTag(11, 1, "Cramps");
            int topicId = post(server, member(server, "bea@example.com", "bea"), "Cramps at night", 11);
            signIn(context, server, EMAIL);
            Intent open = new Intent(context, ForumTopicDetailViewActivity.class).putExtra("Topic_Id", "" + topicId);
            ForumTopicDetailViewActivity detail = Robolectric.buildActivity(ForumTopicDetailViewActivity.class, open).setup().get();
            waitFor(() -> texts(detail).contains("Cramps at night"));
            ((EditText) detail.findViewById(R.id.textComment)).setText("A warm bath helps");
            // Anna has no forum profile, so instead of sending the comment the detail screen must
            // start the create-profile screen.
            tap(detail, R.id.sendComment);
            started(detail, ForumCreateUserProfileActivity.class);

            // With a forum id stored under the key the app reads, the next send passes the profile
            // check and only the blank text can stop it.
            PreferenceUtils.putString(context, EMAIL + "_ForumUserID", "2");
            ((EditText) detail.findViewById(R.id.textComment)).setText("   ");
            // Text made only of spaces counts as empty: a toast explains this and the server gets
            // no comment.
            tap(detail, R.id.sendComment);
            assertEquals(context.getString(R.string.ForumCommentErrorMessage), ShadowToast.getTextOfLatestToast());
            assertTrue(server.forum().commentsOn(topicId).isEmpty());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aReportForAnOtherReasonNeedsItsText() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            server.forum().addChannel(1, "General");
            server.forum().addTag(11, 1, "Cramps");
            int topicId = post(server, member(server, "bea@example.com", "bea"), "Cramps at night", 11);
            member(server, EMAIL, "anna");
            logIn("SignupPage", EMAIL, "secret");
            Intent open = new Intent(context, ForumTopicDetailViewActivity.class).putExtra("Topic_Id", "" + topicId);
            ForumTopicDetailViewActivity detail = Robolectric.buildActivity(ForumTopicDetailViewActivity.class, open).setup().get();
            waitFor(() -> texts(detail).contains("Cramps at night"));
            // An empty text for "Other" must mark the field with an error, keep the dialog open
            // and send nothing.
            DialogFragment report = reportForAnOtherReason(detail, "");
            assertNotNull(((EditText) report.getDialog().findViewById(R.id.textReportAbuse)).getError());
            assertTrue(report.getDialog().isShowing());
            assertTrue(server.forum().reports().isEmpty());
        } finally {
            server.stop();
        }
    }

    /** Reports the topic from its menu, choosing the last reason ("Other") and typing the text. */
    private static DialogFragment reportForAnOtherReason(ForumTopicDetailViewActivity detail, String text) throws InterruptedException {
        chooseFromMenu(detail, R.string.ReportAbuseText);
        // The report dialog is looked up by its fragment tag "dialog".
        DialogFragment report = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("dialog");
        ListView reasons = report.getDialog().findViewById(R.id.ReportAbuselistView);
        // The last reason is clicked through a view the adapter makes for that position. With five
        // reasons, for example, that is index 4.
        reasons.performItemClick(reasons.getAdapter().getView(reasons.getCount() - 1, null, reasons), reasons.getCount() - 1, 0);
        // Settling lets the dialog react to the chosen reason before its text field is filled.
        settle();
        ((EditText) report.getDialog().findViewById(R.id.textReportAbuse)).setText(text);
        report.getDialog().findViewById(R.id.submitButton).performClick();
        settle();
        return report;
    }

    /** Scrolls the topic's list to its last row. */
    private static void showLast(Activity screen) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.TopicDetailRecyclerView);
        // Position count - 1 is the last row, where a newly sent comment is expected.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    /** Opens the topic's menu in the title bar and taps the entry with this text. */
    private static void chooseFromMenu(Activity screen, int text) throws InterruptedException {
        screen.findViewById(R.id.forum_title_layout).findViewById(R.id.image_more).performClick();
        // The menu lives in a popup window outside the activity's view tree, so it is reached
        // through the application's latest popup.
        ListView menu = shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.PopupWindowListView);
        // Every entry whose text contains the label is clicked, because the loop goes on after a
        // match.
        for (int i = 0; i < menu.getCount(); i++) {
            // Each row is made by the adapter without a recycled view, only to read its text.
            if (texts(menu.getAdapter().getView(i, null, menu)).contains(screen.getString(text))) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        settle();
    }
}
