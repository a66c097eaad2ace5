/*
 * Shows a login form, fills the email field from the launching intent, and submits the email and
 * password as a nested JSON body through a LoginTask on the serial executor. Blank fields, no
 * network and the task itself all report through one sliding passive dialog, whose message view is
 * inflated into a container in onCreate. The screen is left only through exitPage. After onFailure
 * has marked it authorized, exitPage opens LoadingActivity; when launched with the "TestPage"
 * marker it simply finishes; otherwise back and the no button do nothing. The shared
 * internal-navigation flag is cleared on create and set before finishing, and onPause turns it
 * into setSentToBackground.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.AppHelper;
import in.ralnolin.lovecyclesfree.general.CycleCalculator;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import in.ralnolin.lovecyclesfree.task.LoginCallback;
import in.ralnolin.lovecyclesfree.task.LoginTask;
import in.ralnolin.lovecyclesfree.util.AppUtils;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class UnauthorizedActivity extends Activity implements View.OnClickListener, LoginCallback
{
    private CycleCalculator sessionManager;
	private FontManager fontManager;
	private ThemeManager imageLoader;
    private AppHelper appStateManager;

	private RelativeLayout pageLayout;
    private ImageView pageImage;
	private TextView emailLabel;
	/**
	 * Package-visible rather than private, unlike the other inputs.
	 */
	EditText emailInput;
	private TextView passwordLabel;
	private EditText passwordInput;
	private Button doneButton;
	private ImageView noButton;
    private TextView promptText;
    private TextView forgetPasswordText;

    private RelativeLayout passiveDialogLayout;
    private TextView passiveDialogMessage;
    private ImageView passiveDialogCloseButton;
	
	/**
	 * Filled from the "UnauthorizeEmailID" extra in onResume. The literal "TestPage" both skips
	 * prefilling and lets exitPage finish without logging in.
	 */
	private String unauthorizedEmail = "";
    /**
     * Package-visible so classes in this package can set it. When true, onResume plays the
     * slide-out animation, then resets it to false.
     */
    boolean transitionBack = false;
    /**
     * Set only by onFailure. It switches exitPage to the branch that opens LoadingActivity.
     */
    private boolean authorized = false;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unauthorized_page);

        sessionManager = CycleCalculator.getInstance(this);
        fontManager = FontManager.getInstance();
        imageLoader = ThemeManager.getInstance();
        appStateManager = AppHelper.getInstance(this);

        // Cleared here so that onPause reports the app as sent to background unless a navigation
        // path sets the flag first.
        appStateManager.setInternalNavigation(false);

        pageLayout = (RelativeLayout) findViewById(R.id.unauthorize_page_layout);
        pageImage = (ImageView) findViewById(R.id.unauthorize_page_image_view);

		TextView titleText = (TextView) findViewById(R.id.login_title_text);
		titleText.setTypeface(fontManager.loadTypeface(this, 1));

        emailLabel = (TextView) findViewById(R.id.login_email_id_text);
        emailLabel.setTypeface(fontManager.loadTypeface(this, 2));

		emailInput = (EditText)this.findViewById(R.id.login_email_id_input);
		emailInput.setTypeface(fontManager.loadTypeface(this, 2));

        passwordLabel = (TextView) findViewById(R.id.login_password_text);
        passwordLabel.setTypeface(fontManager.loadTypeface(this, 2));

		promptText = (TextView) findViewById(R.id.unauthorized_promt_text);
        // Two string resources are joined before HTML parsing, so markup may span both of them.
        promptText.setText(Html.fromHtml(getResources().getString(R.string.unauthorized_promt_text1) + getResources().getString(R.string.unauthorized_promt_text2)));
		promptText.setTypeface(fontManager.loadTypeface(this,2));
		
		forgetPasswordText = (TextView) findViewById(R.id.forget_password_text);
		forgetPasswordText.setTypeface(fontManager.loadTypeface(this,2));
        forgetPasswordText.setText(AppUtils.underlineText(getResources().getString(R.string.forget_password_but_text)));
		forgetPasswordText.setOnClickListener(new UnauthorizedForgotListener(this));
			
		passwordInput = (EditText) findViewById(R.id.login_password_input);
		passwordInput.setTypeface(fontManager.loadTypeface(this, 2));

		// Touches on the page background go to UnauthorizedTouchListener, which receives this
		// activity.
		pageLayout.setOnTouchListener(new UnauthorizedTouchListener(this));
        doneButton = (Button) findViewById(R.id.button_done);
		doneButton.setOnClickListener(this);
        noButton = (ImageView) findViewById(R.id.button_no);
		noButton.setOnClickListener(this);

        passiveDialogLayout = (RelativeLayout) findViewById(R.id.passive_dialog_layout);
        // The dialog starts hidden. showError slides it in, and its close button slides it out
        // again.
        passiveDialogLayout.setVisibility(View.GONE);
        passiveDialogCloseButton = (ImageView) findViewById(R.id.passive_dialog_close_button);
        passiveDialogCloseButton.setOnClickListener(this);
        RelativeLayout passiveDialogContainer = (RelativeLayout) findViewById(R.id.passive_dialog_container);
        // The shared dialog content is inflated separately and added to the container. Only its
        // message view is kept, for showError and LoginTask.
        View passiveDialogContent = AppUtils.inflateLayout(this, R.layout.common_passive_dialog_content, R.id.common_passive_dialog_layout);
        passiveDialogMessage = (TextView) passiveDialogContent.findViewById(R.id.common_passive_dialog_bottom_message);
        passiveDialogMessage.setTypeface(fontManager.loadTypeface(this, 2));
        passiveDialogContainer.addView(passiveDialogContent);

		emailInput.setOnFocusChangeListener(new UnauthorizedFocusListener(this));
	}

	public void onResume()
    {
		super.onResume();
		Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            unauthorizedEmail = extras.getString("UnauthorizeEmailID");
        }
        // Empty input and the TestPage marker leave the field as laid out. Otherwise the cursor
        // goes to the end; for example, a 12-character email gives selection 12.
        if (!unauthorizedEmail.equals("") && !unauthorizedEmail.equals("TestPage"))
        {
            emailInput.setText(unauthorizedEmail);
            emailInput.setSelection(unauthorizedEmail.length());
        }
        // Chooses the entry animation from transitionBack. The flag is then reset so that later
        // resumes use the slide-up default.
        if (transitionBack)
            overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        else
            overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        imageLoader.applyBackground(pageImage);
        transitionBack = false;
	}

	public void onStart()
    {
		super.onStart();
	}

	public void onStop()
    {
		super.onStop();
	}

    /**
     * Clears the email focus, then hides the soft keyboard for the window of each input, so
     * neither field keeps it open.
     */
    public void hideKeyboard()
    {
        emailInput.clearFocus();
        InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
        keyboard.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
    }

	@Override
	public void onClick(View v)
    {
		switch (v.getId())
        {
			case R.id.button_done :
				// Both fields must be non-blank after trimming, but the untrimmed text is what
				// gets sent.
				if(!emailInput.getText().toString().trim().equals("") && !passwordInput.getText().toString().trim().equals(""))
                {
                    // The keyboard is hidden before any result or error appears, so it does not
                    // cover the passive dialog.
                    hideKeyboard();
                    if (AppUtils.isNetworkAvailable(this))
                    {
                        try
                        {
                            // Builds the body {"user": {"password": ..., "email": ...}}.
                            JSONObject passJSON = new JSONObject();
                            passJSON.put("password", passwordInput.getText().toString());
                            passJSON.put("email", emailInput.getText().toString());
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("user", passJSON);
                            // LoginTask gets the dialog views to show its own messages, headers
                            // from buildHeaders(false) and this activity as its callback. The
                            // serial executor runs queued tasks one at a time, in order, and no
                            // URL parameters are passed.
                            new LoginTask(this, passiveDialogLayout, passiveDialogMessage, "", sessionManager.buildHeaders(false), jsonObject, "https://203.0.113.10/login", this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[]{});
                        }
                        catch (JSONException e)
                        {
                            // A JSON build failure is only logged; the user sees no message.
                            Log.e("Exception", "JSON Creation unauthorize page");
                        }
                    }
                    else
                    {
                        showError(getResources().getString(R.string.connection_error_message));
                    }
                }
                else
                {
                    showError(getResources().getString(R.string.empty_field_message));
                }
                break;
			case R.id.button_no :
				exitPage();
				break;
            // The dialog's close button is handled by this same onClick.
            case R.id.passive_dialog_close_button:
                AppUtils.slideOutLayout(this, passiveDialogLayout);
                break;
		}
	}

    @Override
    public void onFailure(String message)
    {
        // Detaches the session manager's listener, marks the screen authorized and exits, which
        // takes the LoadingActivity branch of exitPage.
        sessionManager.setListener(null);
        authorized = true;
        exitPage();
    }

    public void onPause()
    {
        super.onPause();
        // Internal navigation means the pause came from moving between screens. Any other pause is
        // recorded as the app going to the background.
        if(appStateManager.isInternalNavigation())
            appStateManager.setSentToBackground(false);
        else
            appStateManager.setSentToBackground(true);
    }

	public void onBackPressed()
    {
		exitPage();
	}
	
	public void exitPage()
    {
		if(authorized)
        {
            Intent intent = new Intent(UnauthorizedActivity.this, LoadingActivity.class);
            startActivity(intent);
            // The flag is set after startActivity and before finish, so this activity's own
            // onPause reports internal navigation.
            appStateManager.setInternalNavigation(true);
            finish();
        }
		else if(unauthorizedEmail.equals("TestPage"))
        {
			appStateManager.setInternalNavigation(true);
            finish();
		}
	}

    private void showError(String message)
    {
        passiveDialogMessage.setText(message);
        AppUtils.slideInLayout(this, passiveDialogLayout);
    }
}
