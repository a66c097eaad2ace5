/*
 * Runs one account flow end to end against a StandInServer. Two accounts exist on the server and
 * the first is logged in. The second is added from the accounts screen through the add-account and
 * login screens, then selected in the list, its password changed, and the account deleted. Each
 * screen is built fresh, some from the intent the previous screen started, and helpers from
 * AccountScreens tap, type and settle between steps. The server is stopped in finally even when a
 * step fails.
 */
package in.ralnolin.lovecyclesfree.ui.components.sigin;

import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import adapters.EmailAccountAdapter;

import android.content.Context;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import in.ralnolin.lovecyclesfree.R;
import prefs.PreferenceUtils;
import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A second account is added through the accounts screen (a premium feature: the server's
 * tier says gold, set by the test, and log-in fetches it), the list switches between the two, the
 * password is changed at the server, and the account is deleted there.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    @Test
    public void addSwitchChangePasswordAndDelete() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.start();
        try {
            server.addAccount("anna@example.com", "secret");
            server.addAccount("bea@example.com", "secret2");
            PaidLogin.logIn(server, "anna@example.com", "secret");

            AccountActivity accounts = Robolectric.buildActivity(AccountActivity.class).setup().get();
            tap(accounts, R.id.add_account_text_view);
            AddAccountActivity add = Robolectric.buildActivity(AddAccountActivity.class, started(accounts, AddAccountActivity.class)).setup().get();
            tap(add, R.id.login_button);
            // The login screen is started with "AddAccountPage" as its page, and logIn is given
            // the same page.
            assertEquals("AddAccountPage", started(add, LoginActivity.class).getStringExtra("SelectedPage"));
            logIn("AddAccountPage", "bea@example.com", "secret2");

            // A new accounts screen is built so its list is loaded after the second account was
            // added.
            accounts = Robolectric.buildActivity(AccountActivity.class).setup().get();
            ListView list = accounts.findViewById(R.id.show_all_email_list_view);
            // The list's adapter wraps the email adapter for a header, so the email adapter is
            // taken from inside it to read the count and the emails.
            EmailAccountAdapter rows = (EmailAccountAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            assertEquals(2, rows.getCount());
            // Row order is not assumed; the row holding the second account is found by its email.
            int bea = "bea@example.com".equals(rows.getEmail(0)) ? 0 : 1;
            list.performItemClick(list.getAdapter().getView(bea, null, list), bea, bea);
            settle();
            // Selecting the row makes that account the active one in the preferences.
            assertEquals("bea@example.com", PreferenceUtils.getString(context, "ActiveAccount", ""));

            ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
            type(change, R.id.email_id_input, "bea@example.com");
            type(change, R.id.old_paswrd_input, "secret2");
            type(change, R.id.new_paswrd_input, "secret3");
            type(change, R.id.confirm_paswrd_input, "secret3");
            tap(change, R.id.button_done);
            // Success is checked by the screen showing the password-changed text.
            assertTrue(texts(change).contains(change.getString(R.string.PasswordChangedText)));

            accounts = Robolectric.buildActivity(AccountActivity.class).setup().get();
            // Delete needs a long click and then a confirmation in the dialog tagged "dialog".
            accounts.findViewById(R.id.delete_account_button).performLongClick();
            settle();
            DialogFragment confirm = (DialogFragment) accounts.getSupportFragmentManager().findFragmentByTag("dialog");
            confirm.requireView().findViewById(R.id.active_dialog_apply_button).performClick();
            settle();
            // Only the active account, the one switched to above, is deleted at the server; the
            // first account stays.
            assertFalse(server.hasAccount("bea@example.com"));
            assertTrue(server.hasAccount("anna@example.com"));
        } finally {
            server.stop();
        }
    }
}
