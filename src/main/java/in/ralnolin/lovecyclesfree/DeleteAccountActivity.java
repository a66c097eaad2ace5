/*
 * Shows a confirmation screen for deleting the user's server account and sends the delete request
 * when the user agrees. onIntialization loads the saved auth token and wires every clickable view
 * to onClick. The OK button starts DeleteAccountLoaderTask, which shows a blocking progress
 * dialog, sends an HTTP DELETE on a worker thread and reports the outcome in a bottom message bar.
 * State is shared through the CycleManager singleton: the auth token, the back-pressed and
 * help-link flags read in onPause, and the sync data that is reset and written to files after a
 * successful delete.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.net.URL;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.impl.client.DefaultHttpClient;

import in.ralnolin.lovecyclesfree.general.FontManager;
import standin.HostRedirect;

public class DeleteAccountActivity extends Activity implements OnClickListener, Utilities
{
	/**
	 * Created in onPreExecute and dismissed either in onPostExecute or in onPause, so the dialog
	 * is not left showing when the screen goes to the background.
	 */
	private Dialog progressBarDialog;
	private CycleManager m_CycleManagerInstance;
	private FontManager m_FontManagerInstance;
	TextView m_DeleteMessageText1, m_DeleteMessageText2, m_DeleteMessageText3;
	private Button m_ButtonOk;
	private ImageView m_ButtonNo;
	private LinearLayout message_bottom_control_bar;
	private TextView txt_bottom_message;
	private ImageView message_but_no;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.delete_account_page);
		m_CycleManagerInstance = CycleManager.getSingletonObject();
		m_FontManagerInstance = FontManager.getSingletonObject();
		onIntialization();

	}
	@Override
	public void onResume() 
	{
		super.onResume();
		overridePendingTransition(R.anim.slide_in_left,R.anim.stay);
	}
	@Override
	public void onStart()
	{
		super.onStart();
		// onPause reads this flag; together with a non-empty app lock string it makes the screen
		// finish when it is paused.
		m_CycleManagerInstance.setClickHelpLink(true);
		Tracker t = ((AnalyticsApplication) getApplication()).getAnalyticTracker();
		t.setScreenName("DeleteAccount");
		t.send(new HitBuilders.AppViewBuilder().build());
	}
	@Override
	public void onStop()
	{
		super.onStop();
	}
	public void onIntialization()
	{
		m_CycleManagerInstance.setBackPressed(false);
		// The token must be read from file before getAuthenticationToken is checked below, or the
		// check would see whatever the singleton held before.
		m_CycleManagerInstance.readAuthTokenFromfile(this);

		TextView deleteAccountTitleText = (TextView)findViewById(R.id.delete_account_title_text);		
		deleteAccountTitleText.setTypeface(m_FontManagerInstance.getCustomFont(this,1));

		
		m_DeleteMessageText1 = (TextView)findViewById(R.id.delete_message_text1);
		m_DeleteMessageText1.setTypeface(m_FontManagerInstance.getCustomFont(this,2));

		
		m_DeleteMessageText2 = (TextView)findViewById(R.id.delete_message_text2);
		m_DeleteMessageText2.setTypeface(m_FontManagerInstance.getCustomFont(this,2));
		
		
		m_DeleteMessageText3 = (TextView)findViewById(R.id.delete_message_text3);
		m_DeleteMessageText3.setTypeface(m_FontManagerInstance.getCustomFont(this,2));

		
		m_ButtonOk = (Button)findViewById(R.id.button_ok);		
		m_ButtonOk.setOnClickListener(this);
		
		// Without a stored auth token there is no account to delete
		String authToken = m_CycleManagerInstance.getAuthenticationToken();
		if(authToken == null)
		{
			// A grey text colour plus the disabled drawable make the disabled state visible, not
			// just unclickable.
			m_ButtonOk.setEnabled(false);
			m_ButtonOk.setTextColor(Color.parseColor("#a5a5a5"));
			m_ButtonOk.setBackgroundResource(R.drawable.btn_walkthrough_blue_disabled);
		}
		
		m_ButtonNo = (ImageView)findViewById(R.id.button_no);		
		m_ButtonNo.setOnClickListener(this);
		
		message_bottom_control_bar = (LinearLayout) findViewById(R.id.message_bottom_control_bar);
		message_bottom_control_bar.setOnClickListener(this);
		
		// The bar stays hidden until a result or error message is put into txt_bottom_message.
		message_bottom_control_bar.setVisibility(View.GONE);
		
		txt_bottom_message =(TextView) findViewById(R.id.txt_bottom_message);
		txt_bottom_message.setTypeface(m_FontManagerInstance.getCustomFont(this,2));
		txt_bottom_message.setOnClickListener(this);
		
		message_but_no =(ImageView) findViewById(R.id.message_but_no);
		message_but_no.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) 
	{
		switch ( v.getId())
		{
			case R.id.button_ok:
			{
				// The token is checked again at click time, so a null token shows the not-exist
				// message instead of sending a request.
				String authToken = m_CycleManagerInstance.getAuthenticationToken();
				if(authToken != null)
				{
					// SERIAL_EXECUTOR runs tasks one after another, so a second request waits for
					// the first to finish.
					new DeleteAccountLoaderTask(m_CycleManagerInstance.getHttpHeader(true)).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
				}else{
					// Shows the same message that a 401 reply shows after a request.
					message_bottom_control_bar.setVisibility(View.VISIBLE);
					txt_bottom_message.setText(getResources().getString(R.string.account_not_exist_message) );
				}
			}
			break;
			
			case R.id.button_no:
				message_bottom_control_bar.setVisibility(View.GONE);
				onExit();
			break;
			// Only hides the bar; the bar and its text also have this listener but match no case,
			// so clicking them does nothing.
			case R.id.message_but_no:
				message_bottom_control_bar.setVisibility(View.GONE);
			break;	
		}
	}
	@Override
	public void onPause() 
	{
		super.onPause();
		// Leaving by back or the no button sets showPassword to false; any other pause sets it to
		// true.
		if(m_CycleManagerInstance.getBackPressed())
		{
			m_CycleManagerInstance.setShowPassword(false);
		}else{
			m_CycleManagerInstance.setShowPassword(true);
		}
		// With an app lock set, pausing after onStart has raised the help-link flag closes this
		// screen.
		if(!m_CycleManagerInstance.getAppLockString().equals("")){
			if(m_CycleManagerInstance.getClickHelpLink()){
				finish();
			}
		}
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
	class DeleteAccountLoaderTask extends AsyncTask<URL, Integer, Long>
	{
		/**
		 * Set on the worker thread and read in onPostExecute; it stays null when the request
		 * throws before a reply arrives, which selects the connection-error branch.
		 */
		HttpResponse responceFromServer;
		Map<String, String> httpHeader;
		DeleteAccountLoaderTask(Map<String, String> httpHeader)
		{
			this.httpHeader = httpHeader;
		}
		@Override
		protected void onPreExecute() {
			 // Full-screen, transparent and not cancelable, so the user cannot touch the page
			 // until onPostExecute or onPause dismisses it.
			 progressBarDialog = new Dialog(DeleteAccountActivity.this);
			 progressBarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			 progressBarDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			 LayoutInflater resetinflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
			 View emailAllLayout = resetinflater.inflate(R.layout.progress_bar_dialog,(ViewGroup) findViewById(R.id.layout_progress_bar));
			 progressBarDialog.setContentView(emailAllLayout);
			 progressBarDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			 progressBarDialog.setCanceledOnTouchOutside(false);
			 progressBarDialog.setCancelable(false);
			 progressBarDialog.show();
		}
		@Override
		protected Long doInBackground(URL... params) {
			HttpDelete httdelete;
			DefaultHttpClient HttpClient = null;
			try
			{
				String signUpUri = "https://203.0.113.10/delete-account";
				HttpClient = new DefaultHttpClient();
				// The URI is passed through HostRedirect.redirect before being used as the request
				// target.
				httdelete = new HttpDelete(HostRedirect.redirect(signUpUri));
				// Copies each header from the map built by getHttpHeader(true); a null map would
				// throw and be handled as a connection error.
				for(String key: httpHeader.keySet())
				{
					String value = httpHeader.get(key);
					httdelete.setHeader(key,value);	
				}		
				responceFromServer = HttpClient.execute(httdelete);
				if(responceFromServer.getEntity() != null)
				{
					// Reading the body to the end frees the connection before the manager is shut
					// down in finally.
					responceFromServer.getEntity().consumeContent();
				}
			}catch (Exception e) 
			{
				System.out.println("JSONException : Connection Lost");
			}finally
			{
				if(HttpClient != null)
				{
					HttpClient.getConnectionManager().shutdown();
				}
			}
			// The return value is unused; onPostExecute works only from responceFromServer.
			return null;
		}
		@Override
		protected void onProgressUpdate(Integer... progress) {
		}
		@Override
		protected void onPostExecute(Long result) 
		{
			int statustCode;
			if(responceFromServer != null)
			{
				progressBarDialog.dismiss();
				statustCode = responceFromServer.getStatusLine().getStatusCode();
				try{
					// A successful delete resets the local sync state and writes it back through
					// the version, data and token files, then disables OK so the same delete
					// cannot be sent again.
					if(statustCode == 200)
					{
						m_CycleManagerInstance.initializeSyncVariable();
						m_CycleManagerInstance.writeVersionNameToFile(DeleteAccountActivity.this);
						m_CycleManagerInstance.writeToFile(DeleteAccountActivity.this);
						m_CycleManagerInstance.writeAuthTokenToFile(DeleteAccountActivity.this);
						
						m_ButtonOk.setEnabled(false);
						m_ButtonOk.setTextColor(Color.parseColor("#a5a5a5"));
						m_ButtonOk.setBackgroundResource(R.drawable.btn_walkthrough_blue_disabled);
						message_bottom_control_bar.setVisibility(View.VISIBLE);
						txt_bottom_message.setText(getResources().getString(R.string.account_deleted_text) );
					}
					// Separate checks rather than else-if; a status other than 200, 401 or 500,
					// such as 404, only closes the dialog and shows no message.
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
				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				// Reached when no HTTP reply was received at all, for example when execute threw.
				progressBarDialog.dismiss();
				message_bottom_control_bar.setVisibility(View.VISIBLE);
				txt_bottom_message.setText(getResources().getString(R.string.connection_error_message));
			}
		}
	}

}
