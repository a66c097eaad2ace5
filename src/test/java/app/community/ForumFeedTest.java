package app.community;

import static in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumScreens.*;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.homeTab;
import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.texts;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity;
import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Home fetches the forum's channels; the forum tab then shows the channel's topics from
 * the server, newest first, twenty at a time, and scrolling to the end loads the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumFeedTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void channelsAndTopicsLoadPageByPage() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            server.forum().addChannel(1, "General");
            server.forum().addTag(11, 1, "Cramps");
            String bea = member(server, "bea@example.com", "bea");
            for (int i = 1; i <= 21; i++) post(server, bea, "Topic " + i, 11);
            signIn(context, server, "anna@example.com");
            Robolectric.buildActivity(HomeParentActivity.class).setup();
            settle();

            HomeParentActivity home = homeTab("Forums");
            RecyclerView topics = home.findViewById(R.id.TopicListRecyclerView);
            waitFor(() -> topics.getAdapter().getItemCount() == 20);
            assertTrue(texts(topics).contains("Topic 21\n"));

            topics.scrollBy(0, 100000);
            waitFor(() -> topics.getAdapter().getItemCount() == 21);
            topics.scrollBy(0, 100000);
            settle();
            assertTrue(texts(topics).contains("Topic 1\n"));
        } finally {
            server.stop();
        }
    }
}
