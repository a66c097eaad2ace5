/*
 * Calls DeepLinkParser.parseDeepLink with a callback that collects every NavigationTarget it
 * delivers, then checks each target's type and entity id. It covers link names the app knows, a
 * name it does not know, an empty link and a post link missing its id.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import in.ralnolin.lovecyclesfree.model.NavigationTarget;
import in.ralnolin.lovecyclesfree.type.NavigationTargetType;

/** The deep-link rules that DeepLinkNavigator routes on. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkParserTest {

    private static List<NavigationTarget> parse(String link) {
        Context context = RuntimeEnvironment.getApplication();
        List<NavigationTarget> targets = new ArrayList<>();
        // The callback may run zero or more times; the list records each delivery in order,
        // including a null.
        DeepLinkParser.parseDeepLink(context, link, targets::add);
        return targets;
    }

    @Test
    public void appLinksNameTheirScreenAndEntity() {
        // The query string is not part of the entity id, which is the path segment after post.
        NavigationTarget post = parse("maya-app://post/42?utm_source=mail").get(0);
        assertEquals(NavigationTargetType.FORUM_TOPIC_DETAIL, post.getTargetType());
        assertEquals("42", post.getEntityId());
        assertEquals(NavigationTargetType.CALENDAR, parse("maya-app://calendar").get(0).getTargetType());
        // A name the app does not know opens home.
        assertEquals(NavigationTargetType.HOME, parse("maya-app://nonsense").get(0).getTargetType());
    }

    @Test
    public void emptyOrIncompleteLinksGiveNoScreen() {
        List<NavigationTarget> empty = parse("");
        assertEquals(1, empty.size());
        // An empty link still calls back once, passing null rather than making no call.
        assertNull(empty.get(0));
        // A post link without the post's id is dropped.
        assertTrue(parse("maya-app://post").isEmpty());
    }
}
