package in.ralnolin.lovecyclesfree.ui.components.sigin;

import android.content.Context;

import app.database.DatabaseFacade;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import standin.StandInServer;

import org.robolectric.RuntimeEnvironment;

/**
 * A paying user, as the tests make one: the stand-in server's tier says gold (set by the test
 * alone), log-in fetches that tier as it does on a new phone, and the tier is read as home's start
 * reads it.
 */
public final class PaidLogin {
    private PaidLogin() {
    }

    /** Logs the server's account in on the login screen (opened from sign-up) as a gold user. */
    public static LoginActivity logIn(StandInServer server, String email, String password) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        server.setTier(email, "GOLD");
        LoginActivity login = AccountScreens.logIn("SignupPage", email, password);
        for (int i = 0; i < 30 && new DatabaseFacade().getUserTier(context, email) == null; i++) {
            AccountScreens.settle();
        }
        CycleTracker.getInstance(context).loadUserTier(context, email);
        return login;
    }
}
