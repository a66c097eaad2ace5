package app.util;

import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.ralnolin.lovecyclesfree.ui.components.calendar.CalendarActivity;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity;
import in.ralnolin.lovecyclesfree.ui.components.sigin.SignupLoginActivity;
import in.ralnolin.lovecyclesfree.ui.components.sigin.UnauthorizedActivity;
import in.ralnolin.lovecyclesfree.ui.components.splash.SplashActivity;

/** A deep link reaches the app and opens its screen; an empty link opens the splash. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void linkReachesHomeAndOpensItsScreen() {
        Context context = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("maya-app://calendar")).setPackage(context.getPackageName());
        assertEquals(HomeParentActivity.class.getName(),
                context.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // As a link in a forum post does: the navigator opens the screen and closes the one it is on.
        Activity screen = Robolectric.buildActivity(UnauthorizedActivity.class).setup().get();
        new DeepLinkNavigator(screen).handleDeepLink("maya-app://calendar");
        assertEquals(CalendarActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linkInAViewWithAWrappedContextOpensItsScreen() {
        // A forum post's view may hold a wrapper around its activity rather than the activity.
        Activity screen = Robolectric.buildActivity(UnauthorizedActivity.class).setup().get();
        new DeepLinkNavigator(new ContextThemeWrapper(screen, 0)).handleDeepLink("maya-app://calendar");
        assertEquals(CalendarActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLaterStartWithoutATokenStillOpensLogin() throws Exception {
        // Signed out, a link's start closes home without the login screen; the next plain start shows it.
        Robolectric.buildActivity(HomeParentActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("maya-app://calendar"))).setup();
        HomeParentActivity home = Robolectric.buildActivity(HomeParentActivity.class).setup().get();
        assertEquals(SignupLoginActivity.class.getName(), started(home, SignupLoginActivity.class).getComponent().getClassName());
    }

    @Test
    public void emptyLinkOpensSplash() {
        Activity root = Robolectric.buildActivity(UnauthorizedActivity.class).setup().get();
        new DeepLinkNavigator(root).handleDeepLink("");
        assertEquals(SplashActivity.class.getName(), shadowOf(root).getNextStartedActivity().getComponent().getClassName());
    }
}
