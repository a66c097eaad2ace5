/*
 * Lets the user enter an email address and ask the server to send a reminder of the app lock.
 * onIntialization binds the views and listeners. onClick checks the field, wraps the trimmed text
 * as {"user":{"email":...}} and starts ForgotApplockLoaderTask. The task shows a blocking progress
 * dialog, sends a "Put" request through HttpResponceManager on a worker thread, then, back on the
 * UI thread, dismisses the dialog and maps the result to a message in the bottom bar.
 * progressBarDialog is shared between the activity and the task, and onPause dismisses it if one
 * was created.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.net.URL;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click listener for its own views; onClick tells them apart by view id.
 */
public class ForgotApplockActivity extends Activity implements OnClickListener,Utilities {
	/**
	 * Shared singleton that holds app-wide flags and supplies the HTTP header map for the request.
	 */
	private CycleManager m_CycleManagerInstance;
	/**
	 * Supplies typefaces: getCustomFont is called with 1 for the title and with 2 for every other
	 * text here.
	 */
	private FontManager m_FontManagerInstance;

	private EditText m_ForgotApplockEmailIdInput;
	private TextView m_forgotApplockText;
	private Button m_ButtonDone;
	private ImageView m_ButtonNo;
	/**
	 * The only place feedback is shown: it starts hidden, is made visible with txt_bottom_message
	 * set for each outcome, and is hidden again by message_but_no or button_no.
	 */
	private LinearLayout message_bottom_control_bar;
	private TextView txt_bottom_message;
	private ImageView message_but_no;
	/**
	 * Stays null until the first request, because it is created in the task's onPreExecute; it is
	 * dismissed by onPostExecute and by onPause.
	 */
	private Dialog progressBarDialog;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because requesting a window feature after the content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forgot_applock_page);
		
		// Both singletons are fetched before onIntialization, because it reads the font manager
		// and the cycle manager.
		m_CycleManagerInstance = CycleManager.getSingletonObject();
		m_FontManagerInstance = FontManager.getSingletonObject();		
		onIntialization();
	}
	@Override
	public void onResume() {
		super.onResume();
		// The slide-up animation is applied on every resume, not only on first entry.
		overridePendingTransition(R.anim.slide_in_up,R.anim.stay);
	}		
	@Override
	public void onStart()
	{
		super.onStart();
		// Sets the help-link flag on every start; ForgotPasswordActivity.onPause reads the same
		// flag.
		m_CycleManagerInstance.setClickHelpLink(true);
		// Reports a "ForgotApplock" screen view to the tracker held by the application object; the
		// cast requires the application class to be AnalyticsApplication.
		Tracker t = ((AnalyticsApplication) getApplication()).getAnalyticTracker();
		t.setScreenName("ForgotApplock");
		t.send(new HitBuilders.AppViewBuilder().build());		
	}	
	@Override
	public void onStop()
	{
		super.onStop();
	}	
	//*************************** Common function ************************//
	//Initialize the variables of this activity
	public void onIntialization() {
		// Clears the back-pressed flag on entry; onExit in this class never sets it back to true.
		m_CycleManagerInstance.setBackPressed(false);
		TextView forgotApplockTitleText=(TextView)findViewById(R.id.forgot_applock_title_text);
		forgotApplockTitleText.setTypeface(m_FontManagerInstance.getCustomFont(this,1));
		m_forgotApplockText=(TextView)findViewById(R.id.forgot_applock_email_id_text);
		m_forgotApplockText.setTypeface(m_FontManagerInstance.getCustomFont(this,2));
		m_ForgotApplockEmailIdInput = (EditText)findViewById(R.id.forgot_applock_email_id_input);
		m_ForgotApplockEmailIdInput.setTypeface(m_FontManagerInstance.getCustomFont(this,2));
		ScrollView forgotApplockLayout=(ScrollView)findViewById(R.id.forgot_applock_scrollview);
		// Any touch on the scroll area hides the keyboard; returning false leaves the event to the
		// ScrollView, so scrolling still works.
		forgotApplockLayout.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				return false;
			}
		});		
		m_ButtonDone = (Button)findViewById(R.id.button_done);
		m_ButtonDone.setOnClickListener(this);
		m_ButtonNo = (ImageView)findViewById(R.id.button_no);
		m_ButtonNo.setOnClickListener(this);
		message_bottom_control_bar=(LinearLayout)findViewById(R.id.message_bottom_control_bar);
		message_bottom_control_bar.setOnClickListener(this);
		message_bottom_control_bar.setVisibility(View.GONE);
		txt_bottom_message=(TextView)findViewById(R.id.txt_bottom_message);
		txt_bottom_message.setTypeface(m_FontManagerInstance.getCustomFont(this,2));
		// The bar and this text are registered as click targets, but onClick has no case for them,
		// so they fall to default and do nothing.
		txt_bottom_message.setOnClickListener(this);	
		message_but_no=(ImageView)findViewById(R.id.message_but_no);
		message_but_no.setOnClickListener(this);	
		m_ForgotApplockEmailIdInput.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus)
				{
					m_ForgotApplockEmailIdInput.setText(m_ForgotApplockEmailIdInput.getText().toString().toLowerCase(Locale.US));
				}

			}
		});
	}   
	
	public void hideKeyboard()
	{
		// Clearing focus fires the focus listener above, which lowercases the field. The soft
		// keyboard is then hidden through the field's window token.
		m_ForgotApplockEmailIdInput.clearFocus();
		InputMethodManager imm =  (InputMethodManager)getSystemService(
				INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(m_ForgotApplockEmailIdInput.getWindowToken(), 0);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) 
		{
			case R.id.button_done:
			// Whitespace-only input counts as empty. The text that is sent is trimmed.
			if(m_ForgotApplockEmailIdInput.getText().toString().trim().equals(""))
			{
				message_bottom_control_bar.setVisibility(View.VISIBLE);	
				txt_bottom_message.setText(getResources().getString(R.string.empty_field_message));
			}
			else 
			{
				// Runs before the text is read, so the focus change lowercases the field before it
				// goes into the body.
				hideKeyboard();
				// If a put throws, the error is only printed and the task still runs with whatever
				// was added to the object.
				JSONObject jsonObject=new JSONObject();		
				try {
						JSONObject childJson=new JSONObject();
						childJson.put("email", m_ForgotApplockEmailIdInput.getText().toString().trim());
						jsonObject.put("user",childJson );
					} 
						catch (JSONException e1) 
					{
							e1.printStackTrace();
					}
					// The header map is taken from the shared CycleManager at the time of the
					// click.
					ForgotApplockLoaderTask loginTypeLoaderTask = new ForgotApplockLoaderTask(jsonObject,m_CycleManagerInstance.getHttpHeader(false));
					// The serial executor runs queued tasks one at a time. No URLs are passed
					// because the task builds its own address.
					loginTypeLoaderTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[]{});

			}
			break;
			case R.id.button_no:
					message_bottom_control_bar.setVisibility(View.GONE);
					 onExit();
			    break;
			case R.id.message_but_no:
				message_bottom_control_bar.setVisibility(View.GONE);
				break;
			default:
	        	break;
		}
	
	}	
	@Override
	public void onPause()
	{
		super.onPause();	
		// The dialog exists only after a request has started; dismissing it here keeps it from
		// outliving the activity window.
		if(progressBarDialog!=null)
        {
        	progressBarDialog.dismiss();
        }
	}
	/**
	 * The back key closes the screen the same way button_no does.
	 */
	public void onBackPressed()
	{
		onExit();
	}
	
	//***********************************Custom sub routine*******************************************************//
	public void onExit()
	{
		finish();
	}
	//***************************************Class to request the app lock reminder from server******************************************//
		class ForgotApplockLoaderTask extends AsyncTask<URL, Integer, Long> {
			JSONObject jsonObject;
			/**
			 * Stays null if the request throws, and onPostExecute treats null as a connection
			 * error.
			 */
			HttpResponse responceFromServer;
			Map<String, String> httpHeader;
			ForgotApplockLoaderTask(JSONObject jsonObject,Map<String, String> httpHeader)
			{
				this.jsonObject=jsonObject;
				this.httpHeader=httpHeader;
			}

			/** Shows the progress dialog in the UI thread before the request starts */
			protected void onPreExecute()
			{
				progressBarDialog = new Dialog(ForgotApplockActivity.this);
				 progressBarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				 progressBarDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		         LayoutInflater resetinflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		         View emailAllLayout = resetinflater.inflate(R.layout.progress_bar_dialog, (ViewGroup) findViewById(R.id.layout_progress_bar));
		         progressBarDialog.setContentView(emailAllLayout);   
		         // A full-screen, transparent dialog that cannot be cancelled blocks all input,
		         // including back, until it is dismissed.
		         progressBarDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		         progressBarDialog.setCanceledOnTouchOutside(false);
		         progressBarDialog.setCancelable(false);
		         progressBarDialog.show();
			}

			/** The system calls this to perform work in a worker thread and
		      * delivers it the parameters given to AsyncTask.execute() */
		    protected Long doInBackground(URL... urls) {
		    	try {
		    		
		    		HttpResponceManager httpResponceInstance = new HttpResponceManager();
                    String loginURI="https://203.0.113.10/forgot-applock";
                    // Any exception from the request is swallowed here, so responceFromServer
                    // stays null and the method still returns null.
                    responceFromServer=httpResponceInstance.makeRequest("Put",loginURI,httpHeader,jsonObject);

		    	} catch (Exception e) {
		    		System.out.println("JSONException : Connection Lost");
		    	}
				return null;
		    }

		    protected void onProgressUpdate(Integer... progress)
		    {
		    }

		    /** The system calls this to perform work in the UI thread and delivers
		      * the result from doInBackground() */
		    protected void onPostExecute(Long result) {
		    	// With a response, the dialog is dismissed and the status code chosen: 200 gives
		    	// the sent message, 401 gives account-not-found, 500 gives a server error. Any
		    	// other code, for example 404, leaves the bar as it was.
		    	if(responceFromServer != null)
		    	{	
		    		progressBarDialog.dismiss();
		    		int statustCode = responceFromServer.getStatusLine().getStatusCode();		    		
					try {
						if(statustCode == 200)
						{
							
							message_bottom_control_bar.setVisibility(View.VISIBLE);
								txt_bottom_message.setText(getResources().getString(R.string.applock_send_message));
							
						}
						if(statustCode == 401)
						{
							message_bottom_control_bar.setVisibility(View.VISIBLE);
							txt_bottom_message.setText(getResources().getString(R.string.account_not_exist_message));
						}
						if(statustCode == 500)
						{
							message_bottom_control_bar.setVisibility(View.VISIBLE);
							txt_bottom_message.setText(getResources().getString(R.string.server_error_message));
						}
		    		    
					} catch (Exception e) {
						e.printStackTrace();
					}
				} 
					else
					{
						// Reached when the request threw or returned nothing.
						progressBarDialog.dismiss();
						message_bottom_control_bar.setVisibility(View.VISIBLE);
						txt_bottom_message.setText(getResources().getString(R.string.connection_error_message));
					}	
		    	}
		    }

}
