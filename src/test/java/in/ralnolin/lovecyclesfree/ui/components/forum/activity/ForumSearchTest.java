/*
 * Robolectric tests of the forum search screen against a StandInServer that each test starts and
 * stops in a finally block. Channels, tags, members and topics are set up on the server through
 * the ForumScreens helpers. A query is then typed and the search image tapped, and waitFor polls
 * until results render. The checks cover how many rows each result list holds, when the see-more
 * links and the empty message show, and which screens open from a result.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import static in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumScreens.*;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.started;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.tap;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.ralnolin.lovecyclesfree.R;
import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A search finds topics, tags and users on the server and shows three of each at most;
 * "see more" lists all matching tags, and a tag opens its detail with its topics.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumSearchTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void topicsTagsAndUsersAreFoundAndTheirListsOpen() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            server.forum().addChannel(1, "General");
            // All four tag names contain "cramp" when case is ignored, one more than the three the
            // results list shows, so its see-more link must appear.
            String[] tags = {"Cramps", "Cramp relief", "Cramping", "Cramps at work"};
            // Tag ids run from 11 to 14, all in channel 1.
            for (int i = 0; i < tags.length; i++) server.forum().addTag(11 + i, 1, tags[i]);
            // Bea's alias also contains "cramp", so the users list has a match too.
            String bea = member(server, "bea@example.com", "cramp.fighter");
            post(server, bea, "Cramps at night", 11);
            signIn(context, server, "anna@example.com");

            ForumSearchActivity search = Robolectric.buildActivity(ForumSearchActivity.class).setup().get();
            ((EditText) search.findViewById(R.id.forum_search_edit_button)).setText("cramp");
            tap(search, R.id.forum_search_image);
            // Waiting on the topic list first means the search answer has arrived before the other
            // lists are read without waiting.
            waitFor(() -> texts(search.findViewById(R.id.search_post_recycler_view)).contains("Cramps at night"));
            assertTrue(texts(search.findViewById(R.id.search_user_recycler_view)).contains("cramp.fighter"));
            RecyclerView foundTags = search.findViewById(R.id.search_tags_recycler_view);
            assertEquals(3, foundTags.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, search.findViewById(R.id.search_tags_see_more).getVisibility());

            tap(search, R.id.search_tags_see_more);
            ForumSearchSeeMoreActivity more = Robolectric.buildActivity(ForumSearchSeeMoreActivity.class,
                    started(search, ForumSearchSeeMoreActivity.class)).setup().get();
            RecyclerView allTags = more.findViewById(R.id.forum_search_see_more_recycler_view);
            // The see-more screen fetches its own list, so its count of 4 is waited for rather
            // than read at once.
            waitFor(() -> allTags.getAdapter().getItemCount() == 4);

            // The first row of the three-row list is tapped. The tag screen is expected to be
            // titled "#Cramps" and to list Bea's topic.
            foundTags.getChildAt(0).findViewById(R.id.ForumCommonLayout).performClick();
            ForumTagDetailActivity tag = Robolectric.buildActivity(ForumTagDetailActivity.class,
                    started(search, ForumTagDetailActivity.class)).setup().get();
            waitFor(() -> texts(tag.findViewById(R.id.tag_recycler_view)).contains("Cramps at night"));
            assertEquals("#Cramps", ((TextView) tag.findViewById(R.id.forum_title_layout).findViewById(R.id.forum_title_header_text)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aSearchWithoutMatchesSaysSo() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            signIn(context, server, "anna@example.com");
            ForumSearchActivity search = Robolectric.buildActivity(ForumSearchActivity.class).setup().get();
            ((EditText) search.findViewById(R.id.forum_search_edit_button)).setText("zebra");
            tap(search, R.id.forum_search_image);
            // With no matches, the empty message shows in ErrorView and the topics section is
            // hidden.
            waitFor(() -> texts(search.findViewById(R.id.ErrorView)).contains(context.getString(R.string.SearchEmptyText)));
            assertEquals(View.GONE, search.findViewById(R.id.search_topic_layout).getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aNarrowerSearchDropsTheTopicsSeeMore() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            server.forum().addChannel(1, "General");
            server.forum().addTag(11, 1, "Cramps");
            String bea = member(server, "bea@example.com", "bea");
            // Four topics match "cramps", enough for the topics see-more link to appear.
            for (String title : new String[] {"Cramps at night", "Cramps at work", "Cramps after tea", "Cramps and pills"}) {
                post(server, bea, title, 11);
            }
            signIn(context, server, "anna@example.com");
            ForumSearchActivity search = Robolectric.buildActivity(ForumSearchActivity.class).setup().get();
            RecyclerView topics = search.findViewById(R.id.search_post_recycler_view);
            ((EditText) search.findViewById(R.id.forum_search_edit_button)).setText("cramps");
            tap(search, R.id.forum_search_image);
            waitFor(() -> search.findViewById(R.id.search_post_see_more).getVisibility() == View.VISIBLE);

            ((EditText) search.findViewById(R.id.forum_search_edit_button)).setText("night");
            // The second query on the same screen matches one topic, and the link must hide again
            // instead of keeping its earlier state.
            tap(search, R.id.forum_search_image);
            waitFor(() -> topics.getAdapter().getItemCount() == 1);
            assertEquals(View.GONE, search.findViewById(R.id.search_post_see_more).getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aSecondTapOnSearchLeavesNoProgressShowing() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            server.forum().addChannel(1, "General");
            server.forum().addTag(11, 1, "Cramps");
            signIn(context, server, "anna@example.com");
            ForumSearchActivity search = Robolectric.buildActivity(ForumSearchActivity.class).setup().get();
            ((EditText) search.findViewById(R.id.forum_search_edit_button)).setText("cramp");
            // Two quick taps send two searches. Once results show, no dialog the screen opened,
            // such as a progress one, may still be showing.
            search.findViewById(R.id.forum_search_image).performClick();
            search.findViewById(R.id.forum_search_image).performClick();
            waitFor(() -> search.findViewById(R.id.search_tag_layout).getVisibility() == View.VISIBLE);
            settle();
            // ShadowDialog keeps every dialog shown during the test, so each one is checked.
            for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing());
        } finally {
            server.stop();
        }
    }
}
