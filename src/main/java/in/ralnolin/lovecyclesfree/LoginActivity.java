/*
 * Shows the account sign-in screen. With no stored auth token it shows an email and password form;
 * with one it shows the signed-in email, the latest sync time and a log-out button. Login posts
 * the credentials as JSON on a background task. A 200 reply stores the token and email in the
 * shared CycleManager singleton and then starts a full data sync or, when opened from the Backup
 * page, a per-category timestamp comparison. The progress dialog opened before the request closes
 * in the failure branches or in dismissProgressDialog, reachable from CycleManager because
 * onIntialization registers this activity as its dialog listener.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements OnClickListener ,Utilities, DismissProgressDialog
{
	private ScrollView m_LoginScrollView;

	TextView LoginEmailText;
	private EditText m_LoginEmailInput;
	
	TextView loginPasswordText;
	private EditText m_LoginPasswordInput;

	private Button m_ButtonLogin;
	private Button m_ButtonLogout;
	private ImageView m_ButtonNo;
	/**
	 * Bottom message bar that shows validation and server errors. It starts hidden and is shown
	 * again for each new error, with the text set in txt_bottom_message.
	 */
	private LinearLayout message_bottom_control_bar;
	private ImageView message_but_no;
	private TextView txt_bottom_message;
	private FontManager m_FontManagerInstance;
	private CycleManager m_CycleManagerInstance;  
	private RelativeLayout m_EmailInfoLayout; 
	private TextView  m_EmailInfoTextView;  
	/**
	 * Created fresh in LoginLoaderTask.onPreExecute for each login attempt, so it stays null until
	 * the first attempt. onPause and dismissProgressDialog check for null before dismissing it.
	 */
	private Dialog progressBarDialog;
	/**
	 * Page name passed in the launching intent. It is read in onResume and later decides, after a
	 * successful login, whether the Backup timestamp path or the plain sync runs.
	 */
	private String m_SelectedPage;	
	private TextView m_LastSyncedTimeText;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_page);
		// Both managers are process-wide singletons, so settings and tokens changed here are seen
		// by the rest of the app.
		m_CycleManagerInstance = CycleManager.getSingletonObject();
		m_FontManagerInstance = FontManager.getSingletonObject();
		// Runs before onResume, which is needed because refreshLoginPage uses the views that this
		// call looks up.
		onIntialization();
	}
	
	public void onResume()
	{
		 super.onResume();
		 // The intent keeps the same extras on every resume, so the entry animation repeats each
		 // time the activity comes back to the front.
		 Bundle extras = getIntent().getExtras();
	    	if(extras !=null)
	    	{
	    		m_SelectedPage = extras.getString("SelectedPage");
	    	}
	    	if(m_SelectedPage!=null)
	    	{
	    		if(m_SelectedPage.equals("Product_tour"))
	    		{
	    			overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
	    		}
	    		else if(m_SelectedPage.equals("Backup"))
	    		{
	    			overridePendingTransition(R.anim.slide_in_left,R.anim.stay);
	    		}
	    	}	    
	    	// Refreshing on each resume picks up a token written or cleared elsewhere while this
	    	// screen was in the background.
	    	refreshLoginPage();
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		// onPause reads this flag together with the app-lock string to decide whether to finish
		// the activity.
		m_CycleManagerInstance.setClickHelpLink(true);
		//Get tracker.
		Tracker t = ((AnalyticsApplication) this.getApplication()).getAnalyticTracker();

		// Set screen name.
		t.setScreenName("Login");

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
		
	}
	
	@Override
	public void onStop() 
	{
		super.onStop();
	}

	
	public void onIntialization()
	{
		// Clears the back flag so that only a later onExit marks this screen as left by going
		// back.
		m_CycleManagerInstance.setBackPressed(false);
		// Registers this activity as the DismissProgressDialog listener, which lets CycleManager
		// close the login progress dialog once its sync reports back.
		m_CycleManagerInstance.setListenerObjectDialog(this);
		TextView loginTitleText = (TextView)findViewById(R.id.login_title_text);
		loginTitleText.setTypeface(m_FontManagerInstance.getCustomFont(this, 1));
		LoginEmailText = (TextView)findViewById(R.id.login_email_id_text);
		LoginEmailText.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));
		m_LoginEmailInput = (EditText)findViewById(R.id.login_email_id_input);
		m_LoginEmailInput.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));
		loginPasswordText = (TextView)findViewById(R.id.login_password_text);
		loginPasswordText.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));
		m_LoginPasswordInput = (EditText)findViewById(R.id.login_password_input);
		m_LoginPasswordInput.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));

		m_LoginScrollView = (ScrollView)findViewById(R.id.login_scrollview);
		// Returning false hides the keyboard without consuming the touch, so the scroll view still
		// scrolls.
		m_LoginScrollView.setOnTouchListener(new OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				hideKeyboard();
				return false;
			}
		});
		m_ButtonLogin = (Button)findViewById(R.id.login_button);
		m_ButtonLogin.setOnClickListener(this);

		m_ButtonLogout = (Button)findViewById(R.id.logout_button);
		m_ButtonLogout.setOnClickListener(this);
		
		m_ButtonNo = (ImageView)findViewById(R.id.button_no);
		m_ButtonNo.setOnClickListener(this);	 
		
		message_bottom_control_bar = (LinearLayout)findViewById(R.id.message_bottom_control_bar);
		message_bottom_control_bar.setOnClickListener(this);
		message_bottom_control_bar.setVisibility(View.GONE);

		txt_bottom_message = (TextView)findViewById(R.id.txt_bottom_message);
		txt_bottom_message.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));
		txt_bottom_message.setOnClickListener(this);


		message_but_no = (ImageView)findViewById(R.id.message_but_no);
		message_but_no.setOnClickListener(this);		

		m_LoginEmailInput.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				if(hasFocus == false)
				{
					m_LoginEmailInput.setText(m_LoginEmailInput.getText().toString().toLowerCase(Locale.US));
				}
			}
		});
		m_EmailInfoLayout = (RelativeLayout)findViewById(R.id.email_info_layout);
		m_EmailInfoTextView = (TextView)findViewById(R.id.email_info_text);
		m_EmailInfoTextView.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));
		m_LastSyncedTimeText = (TextView)findViewById(R.id.last_sync_time_text);
		m_LastSyncedTimeText.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));
	}
	
	/**
	 * Rereads the token, email and timestamps from their files and switches between the login form
	 * and the signed-in panel. A null or empty token shows the form; any other token shows the
	 * panel.
	 */
	public void refreshLoginPage()
	{
		m_CycleManagerInstance.readAuthTokenFromfile(LoginActivity.this);
		m_CycleManagerInstance.readEmailIDFromfile(LoginActivity.this);
		m_CycleManagerInstance.readTimeStampFromFile(LoginActivity.this);
		// Holds the nine per-category sync timestamps. Only the largest one is shown, as the last
		// sync time.
		ArrayList<Long> timeStampList = new ArrayList<Long>();
		timeStampList.clear();
		timeStampList.add(m_CycleManagerInstance.getCycleDataTimeStamp());
		timeStampList.add(m_CycleManagerInstance.getUserSettingTimeStamp());
		timeStampList.add(m_CycleManagerInstance.getLoveDataTimeStamp());
		timeStampList.add(m_CycleManagerInstance.getPillDataTimeStamp());
		timeStampList.add(m_CycleManagerInstance.getNoteDataTimeStamp());
		timeStampList.add(m_CycleManagerInstance.getTempDataTimeStamp());
		timeStampList.add(m_CycleManagerInstance.getWeightDataTimeStamp());
		timeStampList.add(m_CycleManagerInstance.getMoodDataTimeStamp());
		timeStampList.add(m_CycleManagerInstance.getSymptDataTimeStamp());
		if(m_CycleManagerInstance.getAuthenticationToken()!=null)
		{
			// An empty string counts as logged out, the same as a null token.
			if(!(m_CycleManagerInstance.getAuthenticationToken().equals("")))
			{
				m_LoginScrollView.setVisibility(View.GONE);
				m_EmailInfoLayout.setVisibility(View.VISIBLE);
				String emailId = m_CycleManagerInstance.getEmailID();
				// If the stored email is null or empty, the text view keeps whatever it showed
				// before.
				if(emailId !=null)
				{
					if(!(emailId.equals("")))
					{
						m_EmailInfoTextView.setText(emailId);
					}
				}
				Calendar calInstance = Calendar.getInstance();
				// The stored timestamps are in seconds, so they are scaled to milliseconds for
				// Calendar. For example, a maximum of 86400 becomes 86,400,000 ms. The list always
				// has nine entries, so Collections.max has input to work on.
				calInstance.setTimeInMillis(Collections.max(timeStampList)*1000);
				m_LastSyncedTimeText.setText(getResources().getString(R.string.last_synced_time_text)+" "+ LoginActivity.getDateTimeFormat(LoginActivity.this).format(calInstance.getTime()));
			}
			else
			{
				m_LoginScrollView.setVisibility(View.VISIBLE);
				m_EmailInfoLayout.setVisibility(View.GONE);
			}
		}
		else
		{
			m_LoginScrollView.setVisibility(View.VISIBLE);
			m_EmailInfoLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Follows the system 12/24-hour setting and returns a new formatter on each call. For example,
	 * 14:05 is shown as "14:05" when the setting is "24". When the setting is "12" or unset, the
	 * same time is shown as "02:05" plus the locale's PM marker.
	 */
	public static SimpleDateFormat getDateTimeFormat(Context context)
	{
		SimpleDateFormat timeFormater;
		String strTimeFormat = Settings.System.getString(context.getContentResolver(),Settings.System.TIME_12_24);
		if(strTimeFormat!=null)
		{
			if(strTimeFormat.equals("24"))
			{
				timeFormater = new SimpleDateFormat("dd-MMM-yyyy, HH:mm", Locale.getDefault());
				
			}
			else
			{
				timeFormater = new SimpleDateFormat("dd-MMM-yyyy, hh:mm a", Locale.getDefault());
			}
		}
		else
		{
			timeFormater = new SimpleDateFormat("dd-MMM-yyyy, hh:mm a", Locale.getDefault());
		}
		return timeFormater;
	}
	
	public void hideKeyboard()
	{
		// Clearing focus on the email field also fires its focus listener, which lowercases the
		// typed address.
		m_LoginEmailInput.clearFocus();
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Both window tokens are passed; the two fields share a window, so either call closes the
		// keyboard.
		imm.hideSoftInputFromWindow(m_LoginEmailInput.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(m_LoginPasswordInput.getWindowToken(), 0);

	}
	 
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.login_button:
		{
			// Blank checks trim the input, but the email is validated and sent untrimmed below.
			// Leading or trailing spaces in the email therefore fail isValidEmail and show the
			// email error instead.
			if(m_LoginEmailInput.getText().toString().trim().equals("") || m_LoginPasswordInput.getText().toString().trim().equals("") )
			{
				message_bottom_control_bar.setVisibility(View.VISIBLE);
				txt_bottom_message.setText(getResources().getString(R.string.empty_field_message));
			}
			else
			{
				hideKeyboard();
				String emailInput = m_LoginEmailInput.getText().toString();
				boolean isValidEmail = isValidEmail(emailInput);
				if(isValidEmail)
				{
					// Builds a body of the form {"user":{"password":...,"email":...}}. On a
					// JSONException the partly built object is still sent.
					JSONObject jsonObject=new JSONObject();
					try
					{
						JSONObject  childJson = new JSONObject();
						childJson.put("password", m_LoginPasswordInput.getText().toString());
						childJson.put("email", m_LoginEmailInput.getText().toString());
						jsonObject.put("user", childJson);
					} 
					catch (JSONException e1) 
					{
						e1.printStackTrace();
					}
					LoginLoaderTask loginTaskInstance = new LoginLoaderTask(jsonObject,m_CycleManagerInstance.getHttpHeader(false));
					// SERIAL_EXECUTOR queues repeated taps one after another, so no two login
					// requests run at the same time.
					loginTaskInstance.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
				}
				else
				{
					message_bottom_control_bar.setVisibility(View.VISIBLE);
					txt_bottom_message.setText(getResources().getString(R.string.email_error_message));
				}
			}
		}
		break;
		
		case R.id.button_no :
		{
			message_bottom_control_bar.setVisibility(View.GONE);
			// Goes through onExit so the back flag is set before finish, which onPause then reads.
			onExit();			
		}
		break;

		case R.id.message_but_no:
		{
			message_bottom_control_bar.setVisibility(View.GONE);
		}
		break;
		case R.id.logout_button:
		{
			openLogoutDialog();
		}
		break;
		}
	}
	
	/**
	 * Builds a bottom-anchored, full-width confirmation dialog that cannot be closed by tapping
	 * outside it. The listeners are attached after show(), which still works because clicks are
	 * only delivered later on the UI thread.
	 */
	public void openLogoutDialog()
	{
		final Dialog logoutDialog = new Dialog(LoginActivity.this);
		logoutDialog.getWindow();
		logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		logoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.custom_dialog1,(ViewGroup) findViewById(R.id.layout_custom_dialog1));
		TextView txtDialogTitle  =(TextView)layout.findViewById(R.id.txt_title_msg);
		txtDialogTitle .setTypeface(m_FontManagerInstance.getCustomFont(this, 1));
		txtDialogTitle .setText(getResources().getString(R.string.log_out_text));
		TextView txtDialogDesc  =(TextView)layout.findViewById(R.id.txt_dialog_desc);
		txtDialogDesc.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));
		txtDialogDesc.setText(Html.fromHtml(getResources().getString(R.string.log_description_text)));
		Button buttonYes = (Button) layout.findViewById(R.id.btn_positive);
		buttonYes.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));
		Button buttonNo = (Button) layout.findViewById(R.id.btn_negative);
		buttonNo.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));
		logoutDialog.setContentView(layout);
		logoutDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		logoutDialog.getWindow().setGravity(Gravity.BOTTOM);
		logoutDialog.setCanceledOnTouchOutside(false);			
		logoutDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		logoutDialog.show();
		
		buttonYes.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				logoutDialog.dismiss();
				// Resets the sync state in CycleManager and writes the version name, main data and
				// token files. refreshLoginPage then rereads those files, so the screen reflects
				// whatever token was just written.
				m_CycleManagerInstance.initializeSyncVariable();
				m_CycleManagerInstance.writeVersionNameToFile(LoginActivity.this);
				m_CycleManagerInstance.writeToFile(LoginActivity.this);
				m_CycleManagerInstance.writeAuthTokenToFile(LoginActivity.this);
				refreshLoginPage();
			
				}
					
		});
		  
		buttonNo.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
					logoutDialog.dismiss();
			}
		});
	  }
	
	/**
	 * A null input returns false. Any other input must match the whole Android EMAIL_ADDRESS
	 * pattern, so a valid address with trailing text around it is rejected.
	 */
	public boolean isValidEmail(CharSequence target) 
	{
		if (target == null) 
		{
			return false;
		} 
		else 
		{
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}
	
	@Override
	public void dismissProgressDialog()
	{
		if(progressBarDialog != null)
		{
		  progressBarDialog.dismiss();
		  refreshLoginPage();
		}
	}

	public void onPause() 
	{
		super.onPause();
		// Records whether the screen is being left by going back, which onExit flags. Any other
		// departure, such as pressing Home, sets the CycleManager show-password flag to true.
		if(m_CycleManagerInstance.getBackPressed())
		{
			m_CycleManagerInstance.setShowPassword(false);
		}
		else
		{
			m_CycleManagerInstance.setShowPassword(true);
		}
		// Finishes the activity when an app-lock string is set and the click-help-link flag, which
		// onStart set to true, is still on.
		if(!m_CycleManagerInstance.getAppLockString().equals("") && m_CycleManagerInstance.getClickHelpLink())
		{
			this.finish();
		}
		// Closes the progress dialog so it does not outlive the paused window. If the login task
		// finishes later, its onPostExecute can still dismiss it again.
		if(progressBarDialog != null)
		{
		  progressBarDialog.dismiss();
		} 
	}


	@Override
	public void onBackPressed() 
	{
		onExit();
	}
	
	public void onExit() 
	{
		m_CycleManagerInstance.setBackPressed(true);
		finish();
	}


	/**
	 * Posts the login JSON. The response is read on the worker thread and handled on the UI
	 * thread. The fields carry the request input in and the response out between the two phases.
	 */
	class LoginLoaderTask extends AsyncTask<URL, Integer, Long>
	{
		JSONObject jsonObject;
		String json;
		HttpResponse responceFromServer;
		Map<String, String> httpHeader;
		
		LoginLoaderTask(JSONObject jsonObject,Map<String, String> httpHeader)
		{
			this.jsonObject = jsonObject;
			this.httpHeader = httpHeader;
		}
		
		/**
		 * Full-screen dialog that cannot be cancelled, so no other taps reach the form while the
		 * request runs.
		 */
		protected void onPreExecute()
		{
			progressBarDialog = new Dialog(LoginActivity.this);
			progressBarDialog.getWindow();
			progressBarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressBarDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			LayoutInflater resetinflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
			View emailAllLayout = resetinflater.inflate(R.layout.progress_bar_dialog,(ViewGroup) findViewById(R.id.layout_progress_bar));
			progressBarDialog.setContentView(emailAllLayout);
			progressBarDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			progressBarDialog.setCanceledOnTouchOutside(false);
			progressBarDialog.setCancelable(false);
			progressBarDialog.show();
		}
		
		protected Long doInBackground(URL... urls)
		{
			try
			{
				HttpResponceManager httpResponceInstance = new HttpResponceManager();
				String loginURI = "https://203.0.113.10/login";
				// Both reading the body and any failure happen here. On any exception
				// responceFromServer may stay null, and onPostExecute treats that as a connection
				// error.
				responceFromServer = httpResponceInstance.makeRequest("Post",loginURI,httpHeader,jsonObject);
				BufferedReader reader = new BufferedReader(new InputStreamReader(responceFromServer.getEntity().getContent(), "UTF-8"));
				// Only the first line of the body is kept, so a reply spread over several lines
				// would be cut off before parsing.
				json = reader.readLine();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}
		
		protected void onProgressUpdate(Integer... progress) 
		{
		}

		protected void onPostExecute(Long result) 
		{
			// A null response means no reply was received at all; it is reported with the same
			// connection-error text as an unexpected status code.
			if(responceFromServer!=null)
			{
				int statustCode = responceFromServer.getStatusLine().getStatusCode();		
				try 
				{
					if (statustCode == 200)
					{
						JSONObject obj = new JSONObject(json);
						// The token is saved both in memory and on disk before the sync starts, so
						// the sync requests can use it.
						m_CycleManagerInstance.setAuthenticationToken(obj.getString("auth_token"));
						m_CycleManagerInstance.writeAuthTokenToFile(LoginActivity.this);
						// Clears the version name held in memory. The logout path writes this
						// value back to its file.
						m_CycleManagerInstance.setVersionName("");
						String emailID = obj.getString("email");
						if(emailID !=null)
						{
							m_CycleManagerInstance.setEmailID(emailID);
							m_CycleManagerInstance.writeEmailIDToFile(LoginActivity.this);
						}
						m_CycleManagerInstance.setRefreshCalendarUI(false);
						// Comparing the constant first keeps this working when no SelectedPage
						// extra was passed and m_SelectedPage is null.
						if("Backup".equals(m_SelectedPage))
						{
							// The header is built with true here but with false for the login
							// request itself.
							ServerTimeStampLoaderTask serverTimeStamp = new ServerTimeStampLoaderTask(m_CycleManagerInstance.getHttpHeader(true),"Get",LoginActivity.this);
							serverTimeStamp.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
						}
						else
						{
							m_CycleManagerInstance.syncData(LoginActivity.this);
						}
					}
					else if(statustCode==401)
					{
						// Any other response dismisses the dialog here. After a 200, the dialog
						// is dismissed through dismissProgressDialog once the sync calls back.
						progressBarDialog.dismiss();
						message_bottom_control_bar.setVisibility(View.VISIBLE);
						txt_bottom_message.setText(getResources().getString(R.string.email_password_invalid_message));
					}
					else if(statustCode==500)
					{
						progressBarDialog.dismiss();
						message_bottom_control_bar.setVisibility(View.VISIBLE);
						txt_bottom_message.setText(getResources().getString(R.string.server_error_message));
					}
					else
					{
						progressBarDialog.dismiss();
						message_bottom_control_bar.setVisibility(View.VISIBLE);
						txt_bottom_message.setText(getResources().getString(R.string.connection_error_message));
					}
				} 
				catch (Exception e)
				{
					// Any parse failure, such as a missing auth_token or email key, ends up here
					// and leaves the progress dialog open.
					e.printStackTrace();
				}
			}
			else
			{
				progressBarDialog.dismiss();
				message_bottom_control_bar.setVisibility(View.VISIBLE);
				txt_bottom_message.setText(getResources().getString(R.string.connection_error_message));
			}
		}
	}
	
	/**
	 * Fetches the server's per-category timestamps and reconciles each one with the local value.
	 * It is started only after a successful login opened from the Backup page.
	 */
	class ServerTimeStampLoaderTask extends AsyncTask<URL, Integer, Long>
	{
		String json;
		HttpResponse responceFromServer;
		Map<String, String> httpHeader;
		String httpMethod;
		Context context;
		
		
		ServerTimeStampLoaderTask(Map<String, String> httpHeader,String httpMethod,Context context)
		{
			this.httpHeader = httpHeader;
			this.httpMethod = httpMethod;
			this.context=context;
		}
		
		protected void onPreExecute()
		{
			
		}
		protected Long doInBackground(URL... urls)
		{
			try
			{
				HttpResponceManager httpResponceInstance = new HttpResponceManager();
				String serverTimeStampURI = "https://203.0.113.10/user/server-timestamps";
				// Sends no body; the method and headers come from the constructor. The caller
				// passes "Get".
				responceFromServer = httpResponceInstance.makeRequest(httpMethod,serverTimeStampURI,httpHeader,null);
				BufferedReader reader = new BufferedReader(new InputStreamReader(responceFromServer.getEntity().getContent(), "UTF-8"));
				json = reader.readLine();
				
			}
			catch (Exception e)
			{		
				// On failure responceFromServer may stay null. onPostExecute then does nothing,
				// and this task shows no error message.
				System.out.println("JSONException : Connection Lost");
			}
			return null;
		}
		
		protected void onProgressUpdate(Integer... progress) 
		{
		}

		protected void onPostExecute(Long result) 
		{
			if(responceFromServer!=null)
			{
				int statustCode = responceFromServer.getStatusLine().getStatusCode();
				try 
				{
					if (statustCode == 200)
					{
						// Fetched once and reused for every category whose local copy is newer
						// than the server's.
						Long defaultTimeStamp = m_CycleManagerInstance.getDefaultTimeStamp();

						JSONObject parentJson=new JSONObject(json);
						// Each category follows the same pattern. If the server value is larger,
						// sync is called with 1 and then 0. If it is smaller, sync is called with
						// 0, the local timestamp is reset to the default, and sync is called with
						// 1. Equal values skip the category. For example, server 500 against local
						// 400 takes the first branch.
						long serverCycleDataTimeStamp = Long.parseLong(parentJson.get("history_dates").toString());
						// get(...).toString() accepts the value whether the server sends it as a
						// JSON number or a string. A missing key throws, which skips this and
						// every later category.
						if(!(serverCycleDataTimeStamp == m_CycleManagerInstance.getCycleDataTimeStamp()))
						{
							if(serverCycleDataTimeStamp >m_CycleManagerInstance.getCycleDataTimeStamp())
							{
								m_CycleManagerInstance.syncHistoryDates(context,1);
								m_CycleManagerInstance.syncHistoryDates(context,0);
							}
							else
							{
								m_CycleManagerInstance.syncHistoryDates(context,0);
								// Resetting between the two calls means the second call runs with
								// the default timestamp instead of the newer local one.
								m_CycleManagerInstance.setCycleDataTimeStamp(defaultTimeStamp);
								m_CycleManagerInstance.syncHistoryDates(context,1);
							}
						}
						long serverLoveDataTimeStamp = Long.parseLong(parentJson.get("notes_love").toString());
						if(!(serverLoveDataTimeStamp == m_CycleManagerInstance.getLoveDataTimeStamp()))
						{
							if(serverLoveDataTimeStamp >m_CycleManagerInstance.getLoveDataTimeStamp())
							{ 
								m_CycleManagerInstance.syncLoveDates(context,1);
								m_CycleManagerInstance.syncLoveDates(context,0);
							}
							else
							{
								m_CycleManagerInstance.syncLoveDates(context,0);
								m_CycleManagerInstance.setLoveDataTimeStamp(defaultTimeStamp);
								m_CycleManagerInstance.syncLoveDates(context,1);
							}

						}
						long serverPillDataTimeStamp = Long.parseLong(parentJson.get("notes_pill").toString());
						if(!(serverPillDataTimeStamp == m_CycleManagerInstance.getPillDataTimeStamp()))
						{
							if(serverPillDataTimeStamp >m_CycleManagerInstance.getPillDataTimeStamp())
							{
								m_CycleManagerInstance.syncPillDates(context,1);
								m_CycleManagerInstance.syncPillDates(context,0);
							}
							else
							{
								m_CycleManagerInstance.syncPillDates(context,0);
								m_CycleManagerInstance.setPillDataTimeStamp(defaultTimeStamp);
								m_CycleManagerInstance.syncPillDates(context,1);
							}

						}
						long serverTempDataTimeStamp = Long.parseLong(parentJson.get("notes_temperature").toString());
						if(!(serverTempDataTimeStamp == m_CycleManagerInstance.getTempDataTimeStamp()))
						{
							if(serverTempDataTimeStamp >m_CycleManagerInstance.getTempDataTimeStamp())
							{
								m_CycleManagerInstance.syncTempDates(context,1);
								m_CycleManagerInstance.syncTempDates(context,0);
							}
							else
							{
								m_CycleManagerInstance.syncTempDates(context,0);
								m_CycleManagerInstance.setTempDataTimeStamp(defaultTimeStamp);
								m_CycleManagerInstance.syncTempDates(context,1);
							}

						}
						long serverWeightDataTimeStamp = Long.parseLong(parentJson.get("notes_weight").toString());
						if(!(serverWeightDataTimeStamp == m_CycleManagerInstance.getWeightDataTimeStamp()))
						{
							if(serverWeightDataTimeStamp >m_CycleManagerInstance.getWeightDataTimeStamp())
							{
								m_CycleManagerInstance.syncWeightDates(context,1);
								m_CycleManagerInstance.syncWeightDates(context,0);
							}
							else
							{
								m_CycleManagerInstance.syncWeightDates(context,0);
								m_CycleManagerInstance.setWeightDataTimeStamp(defaultTimeStamp);
								m_CycleManagerInstance.syncWeightDates(context,1);
							}

						}
						long serverNoteDataTimeStamp = Long.parseLong(parentJson.get("notes_note").toString());
						if(!(serverNoteDataTimeStamp == m_CycleManagerInstance.getNoteDataTimeStamp()))
						{
							if(serverNoteDataTimeStamp >m_CycleManagerInstance.getNoteDataTimeStamp())
							{
								m_CycleManagerInstance.syncNotesDates(context,1);
								m_CycleManagerInstance.syncNotesDates(context,0);
							}
							else
							{
								m_CycleManagerInstance.syncNotesDates(context,0);
								m_CycleManagerInstance.setNoteDataTimeStamp(defaultTimeStamp);
								m_CycleManagerInstance.syncNotesDates(context,1);
							}

						}
						long serverMoodDataTimeStamp = Long.parseLong(parentJson.get("notes_mood").toString());
						if(!(serverMoodDataTimeStamp == m_CycleManagerInstance.getMoodDataTimeStamp()))
						{
							if(serverMoodDataTimeStamp >m_CycleManagerInstance.getMoodDataTimeStamp())
							{
								m_CycleManagerInstance.syncMoodsDates(context,1);
								m_CycleManagerInstance.syncMoodsDates(context,0);
							}
							else
							{
								m_CycleManagerInstance.syncMoodsDates(context,0);
								m_CycleManagerInstance.setMoodDataTimeStamp(defaultTimeStamp);
								m_CycleManagerInstance.syncMoodsDates(context,1);
							}

						}
						long serverSymptDataTimeStamp = Long.parseLong(parentJson.get("notes_symptoms").toString());
						if(!(serverSymptDataTimeStamp == m_CycleManagerInstance.getSymptDataTimeStamp()))
						{
							if(serverSymptDataTimeStamp > m_CycleManagerInstance.getSymptDataTimeStamp())
							{
								m_CycleManagerInstance.syncSymptomsDates(context,1);
								m_CycleManagerInstance.syncSymptomsDates(context,0);
							}
							else
							{
								m_CycleManagerInstance.syncSymptomsDates(context,0);
								m_CycleManagerInstance.setSymptDataTimeStamp(defaultTimeStamp);
								m_CycleManagerInstance.syncSymptomsDates(context,1);
							}

						}
						// The key order here differs from the list in refreshLoginPage, but each
						// server key is matched only to its own local getter.
						long serverUserSettingTimeStamp = Long.parseLong(parentJson.get("user_settings").toString());
						if(!(serverUserSettingTimeStamp == m_CycleManagerInstance.getUserSettingTimeStamp()))
						{
							if(serverUserSettingTimeStamp >m_CycleManagerInstance.getUserSettingTimeStamp())
							{
								m_CycleManagerInstance.syncUserSettings(context, 1);
								m_CycleManagerInstance.syncUserSettings(context, 0);
							}
							else
							{
								m_CycleManagerInstance.syncUserSettings(context, 0);
								m_CycleManagerInstance.setUserSettingTimeStamp(defaultTimeStamp);
								m_CycleManagerInstance.syncUserSettings(context, 1);
							}

						}
						// These two run after every successful timestamp reply, whether or not any
						// category differed.
						m_CycleManagerInstance.syncUserTypeData(context,1);
						m_CycleManagerInstance.syncAnalyticData(context,0);
					}
				} 
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		}
	}
}
