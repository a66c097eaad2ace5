/*
 * Blocks entry to the app until the stored app-lock code is entered. onCreate wires up the
 * password field, done button and forgot link, and may turn fingerprint unlock on after an app
 * update. onResume resets the form. On Android M or later, when fingerprint is enabled and usable,
 * it starts a FingerprintHelper and shows the fingerprint image. A matching code hides the
 * keyboard and opens the product tour or the home screen. A wrong code shows an error and clears
 * the field.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.AppHelper;
import in.ralnolin.lovecyclesfree.general.CycleCalculator;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.FingerprintHelper;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

/**
 *Class To show Applock
 */

public class ApplockActivity extends Activity implements View.OnClickListener
{
	/**
	 * Class Object declarations
	 */
	private CycleCalculator accountManager;
	private FontManager fontManager;
	private ThemeManager backgroundManager;
	private AppHelper settingsManager;
	private ImageView pageImage;
	private  ImageView appLockImage;
	private EditText passwordInput;
	TextView errorMessage;
	private TextView forgetText;
	private Button doneButton;
	private Resources resources;
	boolean wrongAttempt=false;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.applock_activity);
		resources = getResources();
		accountManager = CycleCalculator.getInstance(this);
		fontManager = FontManager.getInstance();
		backgroundManager=ThemeManager.getInstance();
		settingsManager = AppHelper.getInstance(this);
		// Runs in onCreate, before the "FingerPrintEnabled" check in onResume reads the value.
		enableFingerprintIfNewVersion();
		//Init Backgound Image
		pageImage = ((ImageView) findViewById(R.id.app_lock_page_image_view));
		TextView websiteTextView =(TextView)findViewById(R.id.website_text_view);
		websiteTextView.setText("www.periodtracker.example");
		websiteTextView.setTypeface(fontManager.loadTypeface(this, 2));
		errorMessage=(TextView)findViewById(R.id.txt_error_message);
		errorMessage.setTypeface(fontManager.loadTypeface(this, 2));
		errorMessage.setVisibility(View.GONE);
		passwordInput = (EditText)findViewById(R.id.txt_edit_applock);
		passwordInput.setOnClickListener(this);
		appLockImage = (ImageView) findViewById(R.id.applock_image_view);
		doneButton = (Button)findViewById(R.id.button_done);
		doneButton.setTypeface(fontManager.loadTypeface(this, 2));
		doneButton.setOnClickListener(this);
		forgetText =(TextView)findViewById(R.id.forget_app_lock_text);
		forgetText.setTypeface(fontManager.loadTypeface(this, 2));
		forgetText.setOnClickListener(this);
		passwordInput.setTypeface(fontManager.loadTypeface(this, 2));
		passwordInput.setOnKeyListener(new ApplockKeyListener(this));
		passwordInput.addTextChangedListener(new ApplockTextWatcher(this));


	}

	/**
	 * Compares the installed versionCode with the stored "WhatsNewDisplayVersionCode", which
	 * defaults to 0. For example, with stored 0 and installed 12, on Android M or later,
	 * "FingerPrintEnabled" goes from unset (-1) to 1. A stored 0 or 1 is left alone. The stored
	 * version code is not updated here.
	 */
	private void enableFingerprintIfNewVersion() {
		int versionCode = 0;
		try {
			PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		}
		catch (Exception e) { }

		int existingVersionCode = SharedPrefs.getInt(this, "WhatsNewDisplayVersionCode", 0);
		if(existingVersionCode < versionCode) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if(SharedPrefs.getInt(this, "FingerPrintEnabled", -1) == -1)
					SharedPrefs.putInt(this, "FingerPrintEnabled", 1);
			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		overridePendingTransition(R.anim.stay,R.anim.slide_out_bottom);
		// All three must hold: Android M or later, the preference equal to 1, and
		// FingerprintHelper.canUseFingerprint true. Otherwise the splash logo is shown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
				SharedPrefs.getInt(this, "FingerPrintEnabled", -1) == 1 && FingerprintHelper.canUseFingerprint(this)) {
			// The helper is created with this activity, and its reference is not kept here.
			new FingerprintHelper(this);
			appLockImage.setBackgroundResource(R.drawable.img_fingerprint);
		} else
			appLockImage.setBackgroundResource(R.drawable.img_logo_splash);

		backgroundManager.applyBackground(pageImage);
		// Sets the selected language before the strings below are read, so the forgot link, error,
		// hint and button text follow it.
		settingsManager.setLocale(this, settingsManager.getSelectedLanguage(this));
		forgetText.setText(AppUtils.underlineText(getResources().getString(R.string.forget_app_lock_text)));
		errorMessage.setVisibility(View.GONE);
		errorMessage.setText(resources.getString(R.string.app_lock_error_msg2));
		passwordInput.setFocusable(true);
		passwordInput.setHint(resources.getString(R.string.enter_app_lock_text));
		// The field is emptied on every resume, so text typed before leaving the screen never
		// survives a return.
		passwordInput.setText("");
		doneButton.setText(resources.getString(R.string.done_button_text));
	}
	@Override
	public void onStart()
	{
		super.onStart();
		AnalyticsTracker.trackScreen("AppLockPage", this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			// Tapping the field clears the hint and sets the typeface again.
			case R.id.txt_edit_applock:
				passwordInput.setHint("");
				passwordInput.setTypeface(fontManager.loadTypeface(this, 2));
				break;
			case R.id.forget_app_lock_text:
				InputMethodManager keyboardManager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				keyboardManager.hideSoftInputFromWindow(passwordInput.getWindowToken(),0);
				// With a user id present, the forgot flow opens ForgotApplockActivity. Otherwise
				// it hands off to AppUtils.sendEmail, using the forget text as one of its
				// arguments.
				if(accountManager.getUserId() != null) {
					startActivity(new Intent(this, ForgotApplockActivity.class));
				}
				else {
					AppUtils.sendEmail(this,"email/gmail",getResources().getString(R.string.forget_app_lock_text),"");
				}
				break;
			case R.id.button_done:
				verifyPassword();
				break;
			default:
				break;
		}
	}
	/**
	 * Compares the field text with the "AppLock" preference as an exact, case-sensitive match,
	 * with no trimming. On a mismatch the error is shown, the hint is restored and the field is
	 * cleared.
	 */
	public void verifyPassword()
	{
		String pass = passwordInput.getText().toString();
		// Accepts the stored app lock
		if ((SharedPrefs.getString(this,"AppLock","")).equals(pass))
		{
			InputMethodManager keyboardManager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			keyboardManager.hideSoftInputFromWindow(passwordInput.getWindowToken(),0);
			openNextScreen();
		}
		else
		{
			errorMessage.setVisibility(View.VISIBLE);
			errorMessage.setText(resources.getString(R.string.app_lock_error_msg2));
			passwordInput.setFocusable(true);
			passwordInput.setHint(resources.getString(R.string.enter_app_lock_text));
			passwordInput.setText("");
			wrongAttempt=true;
		}
	}
	/**
	 * "ShowProductTour" defaults to true, so the tour opens until that preference is set to false.
	 * finish removes this screen so back does not return to the lock.
	 */
	public void openNextScreen()
	{
		if(SharedPrefs.getBoolean(this, "ShowProductTour", true)) {
			Intent productTour = new Intent(this, ProductTourActivity.class);
			startActivity(productTour);
		}
		else {
			Intent homeIntent = new Intent(this, HomeActivity.class);
			startActivity(homeIntent);
		}
		finish();
	}


	@Override
	public void onPause()
	{
		super.onPause();
		// Unlike the other screens here, this always sets flag D to false, whatever flag E holds.
		settingsManager.setFlagD(false);
	}
}
