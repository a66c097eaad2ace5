package app.notification2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

import in.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A message the server pushes reaches the messaging service the manifest declares for
 * Firebase's messaging event, and NotificationRouter posts it as a notification that opens home on
 * the screen the message names; a message naming no screen it knows posts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = context.getSystemService(NotificationManager.class);

    @Test
    public void aPushedMessageBecomesTheNotificationThatOpensItsScreen() throws Exception {
        FirebaseMessagingService service = declaredService();
        service.handleIntent(pushed("1", "Aboutyou").putExtra("NotificationId", "7"));

        Notification shown = shadowOf(manager).getNotification(7);
        assertEquals("Your profile", shadowOf(shown).getContentTitle().toString());
        assertEquals("Add your birth year", shadowOf(shown).getContentText().toString());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(HomeParentActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("Aboutyou", opens.getStringExtra("ScreenName"));

        service.handleIntent(pushed("2", "Forum").putExtra("NotificationId", "8").putExtra("AttributeType", "reply"));
        Notification forum = shadowOf(manager).getNotification(8);
        assertEquals("Forums", forum.getChannelId());
        assertEquals("reply", shadowOf(forum.contentIntent).getSavedIntent().getStringExtra("AttributeType"));

        service.handleIntent(pushed("3", "Elsewhere"));
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
    }

    /** The service the manifest declares for Firebase's messaging event, created as the system does. */
    private FirebaseMessagingService declaredService() throws ClassNotFoundException {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        String name = context.getPackageManager().resolveService(event, 0).serviceInfo.name;
        assertTrue(name, FirebaseMessagingService.class.isAssignableFrom(Class.forName(name)));
        return Robolectric.buildService(Class.forName(name).asSubclass(FirebaseMessagingService.class)).create().get();
    }

    /** A data message as Google Play services delivers it to the app. */
    private static Intent pushed(String messageId, String screen) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", messageId)
                .putExtra("nt", "Your profile")
                .putExtra("nm", "Add your birth year")
                .putExtra("ScreenName", screen);
    }
}
