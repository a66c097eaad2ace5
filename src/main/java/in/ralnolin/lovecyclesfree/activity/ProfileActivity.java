/*
 * Shows the profile form and lets the user edit a nickname, birth year, one of three user modes
 * and a location setting, all read from and saved to the CycleCalculator store. The four fields
 * map to flags in filledSections, and refreshProgress turns those flags into a percentage and a
 * background highlight per section. Save checks the birth year range, then stores the profile,
 * logs an analytics event, starts a profile sync and finishes. On API 23 and up, turning location
 * on goes through LocationHelper, the permission result callback and onLocationReceived. onPause
 * works with the exit flag and locationRequested to decide whether the screen needs a lock and
 * whether it must close.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.AppHelper;
import in.ralnolin.lovecyclesfree.general.CycleCalculator;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.LocationHelper;
import in.ralnolin.lovecyclesfree.util.LocationResultListener;
import in.ralnolin.lovecyclesfree.util.ProfileSyncUtils;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

import java.util.HashMap;

public class ProfileActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener, LocationResultListener
{
	private CycleCalculator profileStore;
	private FontManager fontProvider;
	private ThemeManager imageAnimator;
	private AppHelper appSettings;
	private ImageView profileImage;
	private TextView activeAccountText, activeAccountDescText;
	private ImageView progressImage;
	private TextView progressText;
	private LinearLayout nickNameLayout;
	private EditText nickNameEdit;
	private LinearLayout birthYearLayout;
	private EditText birthYearEdit;
	private LinearLayout userModeLayout;
	private RelativeLayout userModeCheckbox1Layout;
	private RelativeLayout userModeCheckbox2Layout;
	private RelativeLayout userModeCheckbox3Layout;
	private RadioButton userModeCheckbox1,userModeCheckbox2,userModeCheckbox3;
	private LinearLayout locationLayout;
	private RadioButton locationCheckbox;
	private RelativeLayout locationCheckboxLayout;
	/**
	 * -1 means no mode chosen; loadProfile changes it only for stored values 0, 1 or 2, so an
	 * untouched form saves -1.
	 */
	private int userMode = -1;
	private int sdkVersion;
	/**
	 * Values used here: 1 for on, 0 for not yet set, -1 when the user unchecks location; the value
	 * is saved as is with the profile.
	 */
	private int locationMode=0;
	/**
	 * Starts as the stored location and is replaced only when onLocationReceived delivers a new
	 * one.
	 */
	private String location = "";
	private LocationHelper locationPermissionHelper;

	/**
	 * Index 0 is nickname, 1 birth year, 2 user mode, 3 location; each true entry adds 25 to the
	 * progress shown.
	 */
	boolean[] filledSections = {false,false,false,false};
	/**
	 * Set when the location row is tapped, so that a pause caused by the permission dialog does
	 * not close the screen; cleared again in onResume.
	 */
	private boolean locationRequested;
	
	private RelativeLayout passiveDialogLayout;
	private TextView passiveDialogMessage;
	private ImageView passiveDialogCloseButton;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.profile_page);
				
		this.profileStore = CycleCalculator.getInstance(this);
		this.fontProvider = FontManager.getInstance();
		this.imageAnimator = ThemeManager.getInstance();
		this.appSettings = AppHelper.getInstance(this);
		// onPause reads this flag, so it starts false and only exitProfile sets it; any other
		// pause then counts as leaving the app.
		this.appSettings.setExitTriggered(false);
		
		this.profileImage = (ImageView)findViewById(R.id.profile_page_image_view);

		TextView headerTitle = (TextView)findViewById(R.id.activity_header_text);
		headerTitle.setTypeface(this.fontProvider.getTypeface(this, 1));
		headerTitle.setText(getResources().getString(R.string.profile_text));

		ImageView profileSaveButton = (ImageView)findViewById(R.id.activity_title_right_button);
		profileSaveButton.setOnClickListener(this);

		ImageView profileCancelButton = (ImageView)findViewById(R.id.activity_title_left_button);
		profileCancelButton.setVisibility(View.VISIBLE);
		profileCancelButton.setOnClickListener(this);

		ImageView divider = (ImageView)findViewById(R.id.activity_image_divider);
		divider.setVisibility(View.GONE);

		this.activeAccountText = (TextView)findViewById(R.id.profile_page_active_account_text);
		this.activeAccountText.setTypeface(this.fontProvider.getTypeface(this, 2));

		this.activeAccountDescText = (TextView)findViewById(R.id.profile_page_active_account_desc_text);
		this.activeAccountDescText.setTypeface(this.fontProvider.getTypeface(this, 2));

		this.progressImage = (ImageView)findViewById(R.id.profile_page_progress_image_view);

		this.progressText = (TextView)findViewById(R.id.profile_page_progress_text_view);

		
		//Nickname name layout setup
		nickNameLayout = (LinearLayout)findViewById(R.id.profile_page_nick_name_layout);

		TextView nickNameTextView = (TextView)findViewById(R.id.profile_page_nick_name_text);
		nickNameTextView.setTypeface(this.fontProvider.getTypeface(this, 2));

		this.nickNameEdit = (EditText)findViewById(R.id.profile_page_nick_name_edit_text);
		this.nickNameEdit.setTypeface(this.fontProvider.getTypeface(this, 2));
		this.nickNameEdit.setOnFocusChangeListener(this);
		
		//Birth year layout setup
		birthYearLayout = (LinearLayout)findViewById(R.id.profile_page_birth_year_layout);

		TextView WhyBirthYear=(TextView)findViewById(R.id.why_birth_year_text);
		WhyBirthYear.setTypeface(this.fontProvider.getTypeface(this, 2));
		WhyBirthYear.setOnClickListener(this);
		
		TextView birthYearTextView = (TextView)findViewById(R.id.profile_page_birth_year_text);
		birthYearTextView.setTypeface(this.fontProvider.getTypeface(this, 2));

		this.birthYearEdit = (EditText)findViewById(R.id.profile_page_birth_year_edit_text);
		this.birthYearEdit.setTypeface(this.fontProvider.getTypeface(this, 2));
		this.birthYearEdit.setOnFocusChangeListener(this);
		

		//user mode layout setup
		userModeLayout = (LinearLayout)findViewById(R.id.profile_page_user_mode_layout);

		TextView userModeHeadertextView = (TextView)findViewById(R.id.profile_page_user_mode_header_text);
		userModeHeadertextView.setTypeface(this.fontProvider.getTypeface(this, 2));

		userModeCheckbox1Layout = (RelativeLayout)findViewById(R.id.profile_page_user_mode_checkbox_layout1);
		userModeCheckbox1Layout.setOnClickListener(this);

		TextView userModeText1 = (TextView)findViewById(R.id.profile_page_user_mode_text1);
		userModeText1.setTypeface(this.fontProvider.getTypeface(this, 2));

		this.userModeCheckbox1 = (RadioButton)findViewById(R.id.profile_page_user_mode_checkbox1);
		this.userModeCheckbox1.setChecked(false);

		userModeCheckbox2Layout = (RelativeLayout)findViewById(R.id.profile_page_user_mode_checkbox_layout2);
		userModeCheckbox2Layout.setOnClickListener(this);

		TextView userModeText2 = (TextView)findViewById(R.id.profile_page_user_mode_text2);
		userModeText2.setTypeface(this.fontProvider.getTypeface(this, 2));

		this.userModeCheckbox2 = (RadioButton)findViewById(R.id.profile_page_user_mode_checkbox2);
		this.userModeCheckbox2.setChecked(false);
		
		userModeCheckbox3Layout = (RelativeLayout)findViewById(R.id.profile_page_user_mode_checkbox_layout3);
		userModeCheckbox3Layout.setOnClickListener(this);

		TextView userModeText3 = (TextView)findViewById(R.id.profile_page_user_mode_text3);
		userModeText3.setTypeface(this.fontProvider.getTypeface(this, 2));

		this.userModeCheckbox3 = (RadioButton)findViewById(R.id.profile_page_user_mode_checkbox3);
		this.userModeCheckbox3.setChecked(false);
		
		//Location layout setup
		
		locationCheckboxLayout = (RelativeLayout)findViewById(R.id.profile_page_location_checkbox_layout);
		locationCheckboxLayout.setOnClickListener(this);

		TextView whyUserMode=(TextView)findViewById(R.id.why_user_mode_text);
		whyUserMode.setTypeface(this.fontProvider.getTypeface(this, 2));
		whyUserMode.setOnClickListener(this);
		

		locationLayout = (LinearLayout)findViewById(R.id.profile_page_location_layout);
		TextView whyLocation=(TextView)findViewById(R.id.why_location_text);
		whyLocation.setTypeface(this.fontProvider.getTypeface(this, 2));
		whyLocation.setOnClickListener(this);
		
		TextView locationTextView = (TextView)findViewById(R.id.profile_page_location_text);
		locationTextView.setTypeface(this.fontProvider.getTypeface(this, 2));
		this.locationCheckbox=(RadioButton)findViewById(R.id.profile_page_location_checkbox);

		this.passiveDialogLayout = (RelativeLayout)findViewById(R.id.passive_dialog_layout);
		this.passiveDialogLayout.setVisibility(View.GONE);

		RelativeLayout passiveDialogDoodle = (RelativeLayout)findViewById(R.id.passive_dialog_doodle_layout);
		passiveDialogDoodle.setVisibility(View.GONE);

		this.passiveDialogCloseButton = (ImageView) findViewById(R.id.passive_dialog_close_button);
		this.passiveDialogCloseButton.setOnClickListener(this);

		RelativeLayout passiveDialogContainer = (RelativeLayout)findViewById(R.id.passive_dialog_container);
		// The shared dialog content is inflated separately and added to this page's dialog
		// container; showPassiveDialog later fills its message view.
		View passiveDialogContent = AppUtils.inflateView(this, R.layout.common_passive_dialog_content, R.id.common_passive_dialog_layout);
		this.passiveDialogMessage = (TextView) passiveDialogContent.findViewById(R.id.common_passive_dialog_bottom_message);
		this.passiveDialogMessage.setTypeface(this.fontProvider.getTypeface(this, 2));
		passiveDialogContainer.addView(passiveDialogContent);

		// Runs last because it writes into every view found above.
		this.loadProfile();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
		// Once the user is back from the permission dialog, a later pause with an app lock set
		// closes the screen again.
		locationRequested = false;
		this.imageAnimator.applyTheme(this.profileImage);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		AnalyticsTracker.trackScreen("ProfilePage", this);
	}
	
	private void loadProfile()
	{
		// Kept in a field because onClick also uses it to choose between the runtime permission
		// flow and direct enabling.
		sdkVersion=Build.VERSION.SDK_INT;
		this.activeAccountText.setText(SharedPrefs.getString(this, "ActiveAccount", ""));
		this.activeAccountDescText.setText(getResources().getString(R.string.profile_desc_text));

		String nickName = this.profileStore.getNickName();
		if(!TextUtils.isEmpty(nickName))
		{
			this.filledSections[0] = true;
			this.nickNameEdit.setText(nickName);
		}

		// 0 is treated as no birth year, so the field stays empty and section 1 counts as
		// unfilled.
		int birthYear = this.profileStore.getBirthYear();
		if(birthYear != 0)
		{
			this.filledSections[1] = true;
			this.birthYearEdit.setText(Integer.valueOf(birthYear).toString());
		}

		int currentUserMode = this.profileStore.getUserMode();
		// Any other stored value, -1 included, leaves all three buttons unchecked and userMode at
		// -1.
		switch(currentUserMode)
		{
			case 0:
				this.userModeCheckbox1.setChecked(true);
				this.userMode = 0;
				this.filledSections[2] = true;
				break;

			case 1:
				this.userModeCheckbox2.setChecked(true);
				this.userMode = 1;
				this.filledSections[2] = true;
				break;

			case 2:
				this.userModeCheckbox3.setChecked(true);
				this.userMode = 2;
				this.filledSections[2] = true;
				break;
		}
		
		locationMode=this.profileStore.getLocationMode();
		
		// A stored 1 counts only while fine location permission is still granted; if it was
		// revoked, the mode drops to 0 in memory and is written back only on Save.
		if(locationMode==1)
		{
			boolean isPermissionGranted = appSettings.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
			if(isPermissionGranted)
			{
				this.locationCheckbox.setChecked(true);
				this.filledSections[3] = true;
			}
			else
			{
				locationMode = 0;
				locationCheckbox.setChecked(false);
			}
		}
		else if(locationMode==0)
		{
			// Below API 23 location permission is granted at install time, so a mode of 0 becomes
			// 1 and counts as filled. A stored -1 matches neither branch, so the checkbox keeps
			// its layout state and section 3 stays unfilled.
			if(sdkVersion >=23)
			{
				locationCheckbox.setChecked(false);
			}
			else
			{
				locationCheckbox.setChecked(true);
				locationMode=1;
				this.filledSections[3] = true;	
			}
		}
		
		location=this.profileStore.getLocation();
		
		this.refreshProgress();
	}

	@Override
	public void onClick(View v)
	{
		boolean isRedraw = false;
		// Clearing focus makes onFocusChange run for a field that was being edited, so its flag is
		// current before this click is handled.
		this.nickNameEdit.clearFocus();
		this.birthYearEdit.clearFocus();
		if(v.getId() == R.id.profile_page_user_mode_checkbox_layout1)
		{
			// Tapping the mode that is already checked does nothing, so once a mode is chosen the
			// user can switch it but not clear it.
			if(!this.userModeCheckbox1.isChecked())
			{
				this.clearUserModeChecks();
				this.userModeCheckbox1.setChecked(true);
				this.userMode = 0;
				this.filledSections[2] = true;
				isRedraw = true;
			}
		}
		else if(v.getId() == R.id.profile_page_user_mode_checkbox_layout2)
		{
			if(!this.userModeCheckbox2.isChecked())
			{
				this.clearUserModeChecks();
				this.userModeCheckbox2.setChecked(true);
				this.userMode = 1;
				this.filledSections[2] = true;
				isRedraw = true;
			}
		}
		else if(v.getId() == R.id.profile_page_user_mode_checkbox_layout3)
		{
			if(!this.userModeCheckbox3.isChecked())
			{
				this.clearUserModeChecks();
				this.userModeCheckbox3.setChecked(true);
				this.userMode = 2;
				this.filledSections[2] = true;
				isRedraw = true;
			}
		}
		
		else if(v.getId() == R.id.profile_page_location_checkbox_layout)
		{
			// Set before any permission request starts, so the pause caused by the system dialog
			// does not finish the activity in onPause.
			locationRequested = true;

			if(locationCheckbox.isChecked())
			{
				locationCheckbox.setChecked(false);
				// -1 records that the user turned location off, as distinct from 0, which
				// loadProfile reads as not yet set.
				this.locationMode=-1;
				filledSections[3]=false;
				isRedraw = true;

			}
			else
			{
				if(sdkVersion >=23)
				{
					// The checkbox is not ticked here; it is ticked only when onLocationReceived
					// runs, so isRedraw stays false on this path.
					locationPermissionHelper = new LocationHelper(this, true, this);
					if(locationPermissionHelper != null) locationPermissionHelper.requestLocation();
				}
				else
				{
					locationCheckbox.setChecked(true);
					this.locationMode=1;
					this.filledSections[3]=true;		
					isRedraw = true;
				}
			}
		}

		else if(v.getId() == R.id.activity_title_right_button)
		{
			// An empty field saves 0, which loadProfile later reads as no birth year.
			int birthYear = 0;
			boolean isProceed = true;
			if(!TextUtils.isEmpty(this.birthYearEdit.getText().toString().trim()))
			{
				try
				{
					birthYear = Integer.parseInt(birthYearEdit.getText().toString().trim());
				}
				catch(NumberFormatException e)
				{
					// A value that cannot be read as a year fails the range check below.
					birthYear = -1;
				}
				// accepted birth years: between 60 and 10 years before the current year
				int minLimit = AppUtils.getCurrentYear() - 60;
				int maxLimit = AppUtils.getCurrentYear() - 10;
				// Both bounds are inclusive: a year exactly 10 or exactly 60 years back passes,
				// and the -1 from a parse failure always fails.
				if(birthYear < minLimit || birthYear > maxLimit)
				{
					this.showPassiveDialog(getResources().getString(R.string.invalid_year_text));
					isProceed = false;
				}
			}
			if(isProceed)
			{
				// The nickname is trimmed before saving, and location and locationMode are saved
				// as currently held, even if a location fix never arrived.
				this.profileStore.saveProfile(this,false,SharedPrefs.getString(this, "ActiveAccount", ""),AppUtils.getCurrentDate(), this.userMode, this.nickNameEdit.getText().toString().trim(), birthYear,this.location,this.locationMode);
				HashMap<String,Object> props=new HashMap<String,Object>();
				props.put("UserMode",this.userMode);
				// Unlike the saved value, the nickname sent to analytics is not trimmed.
				if(nickNameEdit.getText()!=null)props.put("NickName",this.nickNameEdit.getText().toString());
				props.put("BirthYear",birthYear);
				props.put("Location ",location);
				props.put("isLocationEnabled",this.locationMode);
				AnalyticsTracker.trackEvent(this,"Profile Updated",props);
				ProfileSyncUtils.syncProfile(this);
				this.profileStore.setSyncStatus(this,0);
				// exitProfile sets the exit flag, so the pause that follows clears the lock
				// requirement.
				this.exitProfile();
			}
		}
		else if(v.getId() == R.id.activity_title_left_button)
		{
			this.exitProfile();
		}
		else if(v.getId() == R.id.passive_dialog_close_button)
		{
			AppUtils.hidePassiveDialog(this, this.passiveDialogLayout);
		}
		else if(v.getId() == R.id.why_birth_year_text)
		{
			showPassiveDialog(this.getResources().getString(R.string.why_birth_year_text));
		}
		else if(v.getId() == R.id.why_user_mode_text)
		{
			showPassiveDialog(this.getResources().getString(R.string.why_user_mode_text));
		}
		else if(v.getId() == R.id.why_location_text)
		{
			showPassiveDialog(this.getResources().getString(R.string.why_location_text));
		}
		// Only the mode and location branches change flags; the dialog and exit branches leave
		// progress as it is.
		if(isRedraw) this.refreshProgress();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if(v.getId() == R.id.profile_page_nick_name_edit_text)
		{
			if(!hasFocus)
			{
				// Flags for the text fields are updated only when focus leaves them, so typing
				// alone does not change the progress until focus moves.
				if(TextUtils.isEmpty(this.nickNameEdit.getText().toString().trim()))
				{
					this.filledSections[0] = false;
				}
				else
				{
					this.filledSections[0] = true;
				}
			}
		}
		else if(v.getId() == R.id.profile_page_birth_year_edit_text)
		{
			if(!hasFocus)
			{
				// Any non-empty text counts as filled here, even a year that Save would later
				// reject.
				if(TextUtils.isEmpty(this.birthYearEdit.getText().toString().trim()))
				{
					this.filledSections[1] = false;
				}
				else
				{
					this.filledSections[1] = true;
				}
			}
		}
		// Also runs when a field gains focus; the flags are unchanged then, so the display stays
		// the same.
		this.refreshProgress();
	}

	private void refreshProgress()
	{
		// All four backgrounds are reset to transparent first, so a section whose flag went false
		// loses its highlight.
		this.nickNameLayout.setBackgroundColor(0);
		this.birthYearLayout.setBackgroundColor(0);
		this.userModeLayout.setBackgroundColor(0);
		this.locationLayout.setBackgroundColor(0);

		int count = 0;
		for(int i=0; i<this.filledSections.length; i++)
		{
			if(this.filledSections[i])
			{
				count++;
				if(i == 0)
				{
					this.highlightLayout(this.nickNameLayout);
				}
				else if(i == 1)
				{
					this.highlightLayout(this.birthYearLayout);
				}
				else if(i == 2)
				{
					this.highlightLayout(this.userModeLayout);
				}
				else if(i == 3)
				{
					this.highlightLayout(this.locationLayout);
				}
			}
		}

		// Each filled section is worth 25, so three filled sections show "75%"; the progress image
		// is chosen by the raw count from 0 to 4.
		this.progressText.setText(Integer.valueOf(count * 25).toString() + "%");
		this.progressImage.setBackgroundResource(AppUtils.getProgressImageResource(count));
	}

	private void clearUserModeChecks()
	{
		this.userModeCheckbox1.setChecked(false);
		this.userModeCheckbox2.setChecked(false);
		this.userModeCheckbox3.setChecked(false);
	}
	
	private void highlightLayout(LinearLayout layout)
	{
		// The first byte of the ARGB string is the alpha, which makes the tint mostly transparent.
		layout.setBackgroundColor(Color.parseColor("#1A49b2d6"));
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch(requestCode)
		{
			// location permission request
			case 100:
				// Only request code 100 is handled, and other codes are ignored. An empty result
				// array, which comes from a cancelled request, is treated as a denial.
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					if(locationPermissionHelper != null) locationPermissionHelper.startLocationUpdates();
				}
				else
				{
					if(permissions.length > 0)
					{
						// After a denial this call returns false when the system will no longer
						// show the prompt, and only then is the message shown.
						boolean isRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
						if(!isRationale)
						{
							this.showPassiveDialog(getResources().getString(R.string.location_grant_message));
						}
					}
					// On denial the checkbox stays unchecked and locationMode keeps its earlier
					// value.
					this.stopLocationRequest();
				}
				break;
		}
	}

	@Override
	public void onLocationReceived(String mylocation)
	{
		// Updates are stopped on the first fix, so only one location is taken for each request.
		this.stopLocationRequest();
		locationCheckbox.setChecked(true);
		location=mylocation;
		locationMode=1;
		// Setting the flag directly does not go through onClick, so progress is refreshed here.
		this.filledSections[3]=true;	
		this.refreshProgress();
	}
	
	@Override
	protected void onStop()
	{
		// Stops location updates whenever the screen is no longer visible; this does nothing if no
		// request was ever made.
		this.stopLocationRequest();
		super.onStop();
	}
	
	private void stopLocationRequest()
	{
		if(this.locationPermissionHelper != null)
		{
			this.locationPermissionHelper.stopLocationUpdates();
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Leaving through save, cancel or back clears the lock requirement, while any other pause,
		// such as switching apps, sets it.
		if(this.appSettings.isExitTriggered())
		{
			this.appSettings.setLockRequired(false);
		}
		else
		{
			this.appSettings.setLockRequired(true);
		}
		
		// With an app lock set, the screen closes on any pause except one caused by the location
		// permission flow.
		if(!TextUtils.isEmpty(SharedPrefs.getString(this, "AppLock", "")) && !locationRequested)
		{
			finish();
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back behaves like cancel and discards edits that were not saved.
		this.exitProfile();
	}

	private void exitProfile()
	{
		this.appSettings.setExitTriggered(true);
		finish();
	}

	private void showPassiveDialog(String message)
	{
		this.passiveDialogMessage.setText(message);
		AppUtils.showPassiveDialog(this, this.passiveDialogLayout);
	}
}
