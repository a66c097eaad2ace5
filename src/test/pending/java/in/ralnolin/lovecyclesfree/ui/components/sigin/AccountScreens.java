package in.ralnolin.lovecyclesfree.ui.components.sigin;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.general.CycleTracker;
import prefs.PreferenceUtils;

import org.robolectric.shadows.ShadowLooper;

/** What the account tests do on a screen: type, tap, wait for the stand-in server, read the texts. */
final class AccountScreens {
    private AccountScreens() {
    }

    /** Lets the main looper and the requests to the stand-in server finish. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Every text the screen shows, one string. */
    static String texts(View view) {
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

    static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** What the login screen keeps of a successful login. */
    static void loggedIn(Context context, String email, String token) {
        PreferenceUtils.putString(context, "ActiveAccount", email);
        PreferenceUtils.putString(context, "PrimaryAccount", email);
        CycleTracker.getInstance(context).setAuthToken(token);
        CycleTracker.getInstance(context).saveAuthToken(context, email);
    }
}
