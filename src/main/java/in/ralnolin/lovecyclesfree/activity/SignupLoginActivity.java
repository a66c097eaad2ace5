/*
 * Shows the entry screen with sign-up, login, a why-sign-up explanation and a help link, all set
 * in the shared font. Sign-up and login both pass SelectedPage SignupPage and finish this screen,
 * so SignupActivity's exitSignup has to recreate it when sign-up is abandoned. Each resume also
 * reloads stored data for the active account.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.general.UserDataManager;
import in.ralnolin.lovecyclesfree.util.CommonUtil;
import in.ralnolin.lovecyclesfree.util.PreferenceUtil;

public class SignupLoginActivity extends Activity implements View.OnClickListener
{
    private UserDataManager userStore;
    private FontManager fontManager;
    /**
     * Account name read from preferences on each resume; empty when none is stored.
     */
    private String activeAccount;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.signup_login_page);
        userStore = UserDataManager.getInstance(this);
        fontManager = FontManager.getInstance();

        TextView newHereText = (TextView) findViewById(R.id.new_here_text);
        newHereText.setTypeface(fontManager.getTypeface(this, 2));

        Button signUpButton = (Button) findViewById(R.id.sign_up_button);
        signUpButton.setTypeface(fontManager.getTypeface(this, 2));
        signUpButton.setOnClickListener(this);

        TextView alreadyHaveAccountText = (TextView) findViewById(R.id.have_account_text);
        alreadyHaveAccountText.setTypeface(fontManager.getTypeface(this, 2));

        TextView whySignUpText = (TextView) findViewById(R.id.why_signup_text);
        whySignUpText.setText(CommonUtil.toStyledText(getResources().getString(R.string.why_signup_text)));
        whySignUpText.setTypeface(fontManager.getTypeface(this, 2));
        whySignUpText.setOnClickListener(this);

        // The login button, held in a variable named signupButton.
        Button signupButton = (Button) findViewById(R.id.login_button);
        signupButton.setTypeface(fontManager.getTypeface(this, 2));
        signupButton.setOnClickListener(this);

        TextView helpText = (TextView)findViewById(R.id.help_text);
        helpText.setText(CommonUtil.toStyledText(getResources().getString(R.string.help_header_text)));
        helpText.setTypeface(fontManager.getTypeface(this, 2));
        // The help text gets its own listener object instead of going through this activity's
        // onClick.
        helpText.setOnClickListener(new SignupLoginShareClickListener(this));
    }

    public void onResume()
    {
        super.onResume();
        // The transition is overridden on every resume, including returns from the why-sign-up
        // screen.
        overridePendingTransition(R.anim.stay,R.anim.slide_out_bottom);
        // Reloaded on every resume so the active account's data is current after returning from
        // another screen; an empty name is passed through when no account is set.
        activeAccount = PreferenceUtil.getString2(this, "ActiveAccount", "");
        userStore.loadAllData(this,activeAccount);
    }

    public void onClick(View the_view)
    {
        Bundle navigationBundle;
        Intent intent;
        switch (the_view.getId()){
            case R.id.sign_up_button:
                navigationBundle = new Bundle();
                navigationBundle.putString("SelectedPage", "SignupPage");
                intent = new Intent(this, SignupActivity.class);
                intent.putExtras(navigationBundle);
                startActivity(intent);
                // Because this screen finishes here, SignupActivity's exit path must start a new
                // instance to come back.
                finish();
                break;
            case R.id.why_signup_text:
                // Not finished, so Back from the explanation returns here.
                Intent whySignupIntent = new Intent(this,WhySignupActivity.class);
                startActivity(whySignupIntent);
                break;
            case R.id.login_button:
                navigationBundle = new Bundle();
                navigationBundle.putString("SelectedPage", "SignupPage");
                intent = new Intent(this, LoginActivity.class);
                intent.putExtras(navigationBundle);
                startActivity(intent);
                finish();
                break;

        }
    }
}
