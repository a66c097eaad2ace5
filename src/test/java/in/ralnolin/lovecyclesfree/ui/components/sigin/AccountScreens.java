package in.ralnolin.lovecyclesfree.ui.components.sigin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity;
import prefs.PreferenceUtils;

import in.ralnolin.lovecyclesfree.R;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** What the account tests do on a screen: type, tap, wait for the stand-in server, read the texts. */
public final class AccountScreens {
    private AccountScreens() {
    }

    /** Lets the main looper and the requests to the stand-in server finish. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void tap(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Every text the screen shows, one string. */
    public static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** What the login screen keeps of a successful login. */
    public static void loggedIn(Context context, String email, String token) {
        PreferenceUtils.putString(context, "ActiveAccount", email);
        PreferenceUtils.putString(context, "PrimaryAccount", email);
        CycleTracker.getInstance(context).setAuthToken(token);
        CycleTracker.getInstance(context).saveAuthToken(context, email);
    }

    /** Home with the tab of the given tag ("Analysis", "Forums", "Profile") chosen, once it has settled. */
    public static HomeParentActivity homeTab(String tag) throws InterruptedException {
        HomeParentActivity home = Robolectric.buildActivity(HomeParentActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tag.equals(tabs.getTabAt(i).getTag())) tabs.getTabAt(i).select();
        }
        settle();
        return home;
    }

    /** Logs in on the login screen, opened as the given page ("SignupPage", "AddAccountPage") opens it. */
    public static LoginActivity logIn(String page, String email, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("SelectedPage", page)).setup().get();
        type(login, R.id.login_email_id_input, email);
        type(login, R.id.login_password_input, password);
        tap(login, R.id.login_next_button);
        return login;
    }

    /** The first start of the given screen, skipping others, waiting for one a background thread makes. */
    public static Intent started(Activity activity, Class<? extends Activity> screen) throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Intent intent;
            while ((intent = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) return intent;
            }
            settle();
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }
}
