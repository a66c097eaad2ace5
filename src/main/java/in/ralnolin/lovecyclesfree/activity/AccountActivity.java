/*
 * Manages the signed-in account. It lists every stored account, with a footer row for adding one.
 * It shows the last sync time in a slide-in dialog and starts logout or deletion once onConfirm is
 * called. refreshAccounts reads the active account from preferences, loads its data and rebuilds
 * the list. It runs on every resume, after a logout completes and after a successful delete
 * response, and it closes the screen when no account is active. The same slide-in dialog is reused
 * for sync status and for error messages, and onPause closes the screen when an app lock value is
 * stored and no sub-page is being opened.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.adapter.EmailListAdapter;
import in.ralnolin.lovecyclesfree.task.DeleteAccountTask;
import in.ralnolin.lovecyclesfree.task.LogoutCallback;
import in.ralnolin.lovecyclesfree.task.LogoutTask2;
import in.ralnolin.lovecyclesfree.task.ResultCallback;
import in.ralnolin.lovecyclesfree.db.DatabaseOps;
import in.ralnolin.lovecyclesfree.general.AppHelper;
import in.ralnolin.lovecyclesfree.general.CycleCalculator;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.ConfirmationCallback;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;

public class AccountActivity extends Activity implements View.OnClickListener, ResultCallback, LogoutCallback, ConfirmationCallback
{
	CycleCalculator sessionManager;
	private FontManager fontManager;
	private AppHelper settingsStore;
	private ThemeManager viewAnimator;
	String activeAccount;
	private ImageView backButton;
	private ImageView infoButton;
	private ImageView pageImageView;
	private TextView addAccountText;
	private ListView accountList;
	EmailListAdapter accountAdapter;
	private Button logoutButton;
	private Button changePasswordButton;
	private Button deleteAccountButton;
	private Button statusButton;
	private Button emailButton;
	private ScrollView scrollView;
	private RelativeLayout passiveDialogLayout;
	private ImageView passiveDialogCloseButton;
	private TextView stageDisplayText, emailIdText, bottomMessageText;
	/**
	 * Set true at the end of each refreshAccounts and false when the add-account row is tapped.
	 */
	boolean accountsRefreshed = false;
	/**
	 * True while a sub-page of this screen is being opened. It controls the resume animation, and
	 * it stops onPause from finishing the screen under an app lock.
	 */
	private boolean launchingSubPage = false;
	
	/**
	 * Picks the task onConfirm starts: true runs the account delete, false runs the logout.
	 */
	boolean deleteMode = false;
	
	/**
	 * The logout and delete buttons get these long-click handlers, while a plain click on either
	 * only shows a toast.
	 */
	View.OnLongClickListener logoutLongClickListener = new AccountLogOutLongClickListener(this); 
	View.OnLongClickListener deleteLongClickListener = new AccountDeleteLongClickListener(this);
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The screen is locked to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.account_activity);
		sessionManager = CycleCalculator.getInstance(this);
		fontManager = FontManager.getInstance();
		settingsStore = AppHelper.getInstance(this);
		viewAnimator = ThemeManager.getInstance();
		settingsStore.setFlagE(false);
		
		pageImageView = (ImageView)findViewById(R.id.account_page_image_view);

		TextView tv = (TextView) findViewById(R.id.txt_backup_header);
		tv.setTypeface(fontManager.loadTypeface(this, 1));
		
		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(new AccountClickListener(this));

		infoButton = (ImageView) findViewById(R.id.btn_info);
		infoButton.setOnClickListener(this);

		accountList = (ListView) findViewById(R.id.show_all_email_list_view);		
		// The footer is added here in onCreate, before refreshAccounts first calls setAdapter from
		// onResume. Older ListView versions require footers to be added before an adapter is set.
		View addAccountView = LayoutInflater.from(this).inflate(R.layout.footer_layout, null);
		accountList.addFooterView(addAccountView);
		
		passiveDialogLayout = (RelativeLayout) findViewById(R.id.passive_dialog_layout);
		// The slide-in dialog starts hidden. AppUtils.slideInLayout and slideOutLayout show and
		// hide it.
		passiveDialogLayout.setVisibility(View.GONE);
		
		passiveDialogCloseButton = (ImageView) findViewById(R.id.passive_dialog_close_button);
		passiveDialogCloseButton.setOnClickListener(this);
		
		RelativeLayout passiveDialogContainer = (RelativeLayout)findViewById(R.id.passive_dialog_container);
		
		// The dialog body is inflated once, and its three text views are kept in fields so the
		// status view and showDialogMessage can reuse them.
		View dataView = AppUtils.inflateLayout(this, R.layout.account_passive_dialog_content, R.id.account_passive_dialog_layout);
		
		emailIdText = (TextView)dataView.findViewById(R.id.account_passive_dialog_email_id);
		emailIdText.setTypeface(fontManager.loadTypeface(this, 2));
		stageDisplayText = (TextView)dataView.findViewById(R.id.account_passive_dialog_stage_display);
		
		bottomMessageText = (TextView)dataView.findViewById(R.id.account_passive_dialog_bottom_message);
		bottomMessageText.setTypeface(fontManager.loadTypeface(this, 2));
		
		passiveDialogContainer.addView(dataView);
		
		tv = (TextView)findViewById(R.id.email_all_data_text_view);
		tv.setTypeface(fontManager.loadTypeface(this, 2));

		emailButton = (Button)findViewById(R.id.btn_email);
		emailButton.setTypeface(fontManager.loadTypeface(this, 2));
		emailButton.setOnClickListener(this);
		
		statusButton = (Button) findViewById(R.id.status_button);
		statusButton.setTypeface(fontManager.loadTypeface(this, 2));
		statusButton.setOnClickListener(this);
		
		logoutButton = (Button) findViewById(R.id.logout_button);
		logoutButton.setTypeface(fontManager.loadTypeface(this, 2));
		logoutButton.setOnClickListener(this);
		logoutButton.setOnLongClickListener(logoutLongClickListener);

		changePasswordButton = (Button) findViewById(R.id.change_password_button);
		changePasswordButton.setTypeface(fontManager.loadTypeface(this, 2));
		changePasswordButton.setOnClickListener(this);

		deleteAccountButton = (Button) findViewById(R.id.delete_account_button);
		deleteAccountButton.setTypeface(fontManager.loadTypeface(this, 2));
		deleteAccountButton.setOnClickListener(this);
		deleteAccountButton.setOnLongClickListener(deleteLongClickListener);
		
		scrollView = (ScrollView)findViewById(R.id.account_scrollview_layout);
		scrollView.setOnTouchListener(new AccountTouchListener(this));

		addAccountText = (TextView)addAccountView.findViewById(R.id.add_account_text_view);
		addAccountText.setTypeface(fontManager.loadTypeface(this, 2));
		addAccountText.setOnClickListener(this);

		accountList.setOnItemClickListener(new AccountItemClickListener(this));
	}

	@Override
	public void onResume()
	{
		super.onResume();		
		if(launchingSubPage)
		{
			overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
		}
		else
		{
			overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
		}
		viewAnimator.applyBackground(pageImageView);
		launchingSubPage = false;
		// The account list is rebuilt on every resume, so an account added or changed on a
		// sub-page shows when the user comes back.
		refreshAccounts();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		AnalyticsTracker.trackPage("AccountPage", this);
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	/**
	 * Loads the active account's data into CycleCalculator, then fills the list from the database.
	 * An empty active-account value finishes the screen instead, because there is no account to
	 * manage. The database is closed on both paths, after the list is built.
	 */
	public void refreshAccounts()
	{
		activeAccount = SharedPrefs.getString(this, "ActiveAccount", "");
		
		sessionManager.loadAllData(this, activeAccount);

		DatabaseOps dbOps = new DatabaseOps(this);
		dbOps.openDatabase();
		if(activeAccount != null)
		{
			if(!activeAccount.equals(""))
			{
				List<String> accountsList = dbOps.getAllUserAccounts();
				accountAdapter = new EmailListAdapter(this, accountsList);
				accountList.setAdapter(accountAdapter);
			}
			else
			{
				finish();
			}
		}
		
		dbOps.closeDatabase();
		accountList.setVisibility(View.VISIBLE);
		accountsRefreshed = true;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_email:
			AppUtils.showEmailDialog(this);
			break;
			
		case R.id.change_password_button:
			launchingSubPage = true;
			Intent changePasswordIntent = new Intent(this, ChangePasswordActivity.class);
			startActivity(changePasswordIntent);
			break;

		case R.id.logout_button:
			// A short click on logout only shows a toast. The long-click listener set in onCreate
			// is the separate path attached to this button.
			Toast toastMessage = Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.logout_toast_message), Toast.LENGTH_SHORT);
			toastMessage.show();
			break;

		case R.id.delete_account_button:
			Toast toastMessage1 = Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.delete_act_toast_message), Toast.LENGTH_SHORT);
			toastMessage1.show();
			break;

		case R.id.status_button:
			// Reads the active account's last sync timestamp and shows it under a "last synced"
			// label. The stored value is in seconds, so it is multiplied by 1000; for example
			// 1,000 becomes 1,000,000 ms for Calendar.
			DatabaseOps dbOps = new DatabaseOps(this);
			dbOps.openDatabase();
			long lastSyncSaveTime = dbOps.getLastSyncTimestamp(activeAccount);
			Calendar lastSyncSaveCal = Calendar.getInstance();
			// the stored timestamp is in seconds
			lastSyncSaveCal.setTimeInMillis((long) lastSyncSaveTime * 1000); 
			
			StringBuffer syncStatusText = new StringBuffer();
			String lastSyncText = getResources().getString(R.string.last_synced_time_text);
			
			syncStatusText.append(lastSyncText + "<br>");
			syncStatusText.append(buildTimeFormat(this).format(lastSyncSaveCal.getTime()));
			
			// Both views are made visible again because showDialogMessage may have hidden them for
			// an earlier error.
			emailIdText.setVisibility(View.VISIBLE);
			stageDisplayText.setVisibility(View.VISIBLE);
			emailIdText.setText(activeAccount);
			// Html.fromHtml turns the "<br>" into a line break, and toString drops any styling, so
			// the label and the date land on separate lines as plain text.
			bottomMessageText.setText(Html.fromHtml(syncStatusText.toString()).toString());
			AppUtils.slideInLayout(this, passiveDialogLayout);				
			dbOps.closeDatabase();
			break;

		case R.id.add_account_text_view:
			{
				launchingSubPage = true;
				
				DatabaseOps dbOpsAccount = new DatabaseOps(this);
				dbOpsAccount.openDatabase();
				List<String> accountsList = dbOpsAccount.getAllUserAccounts();
				dbOpsAccount.closeDatabase();
				// At most three accounts are allowed. With 0 to 2 stored, AddAccountActivity
				// opens. With 3, the limit message is shown and launchingSubPage goes back to
				// false, because no sub-page opened.
				if (accountsList.size() < 3)
				{
					Intent addAccountIntentTemp = new Intent(this,AddAccountActivity.class);
					startActivity(addAccountIntentTemp);
				}
				else
				{
					launchingSubPage = false;
					showDialogMessage(getResources().getString(R.string.email_max_account_text) + " 3");
				}
				accountsRefreshed = false;
			}
			break;
		
		case R.id.passive_dialog_close_button:
			AppUtils.slideOutLayout(this, passiveDialogLayout);	
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void onLogoutComplete()
	{	
		refreshAccounts();
	}
	
	@Override
	public void onResult(String email, HttpResponse result, int statusCode)
	{
		try
		{
			if(result != null)
			{
				switch(statusCode)
				{
					case 200:
						refreshAccounts();
						break;
						
					case 401:
						showDialogMessage(getResources().getString(R.string.account_not_exist_message));
						break;
						
					default:
						showDialogMessage(getResources().getString(R.string.server_error_message));
						break;
				}
			}
			else
			{
				showDialogMessage(getResources().getString(R.string.connection_error_message));
			}
		}
		catch(Exception ex)
		{
			
		}
		
	}
	
	public SimpleDateFormat buildTimeFormat(Context context)
	{
	    // The format follows the system 12/24-hour setting. Only the value "24" gives HH:mm, so
	    // 14:05 shows as "14:05". "12", any other value or a missing setting gives hh:mm a, which
	    // shows "02:05 PM". The date part is dd-MMM-yyyy in the locale AppHelper returns.
	    Locale locale = AppHelper.getInstance(this).getLocale(this);
	    String strTimeFormat = android.provider.Settings.System.getString(context.getContentResolver(), android.provider.Settings.System.TIME_12_24);
	    
	    if(strTimeFormat != null)
	    {
		    if(strTimeFormat.equals("24"))
		    {
		    	return new SimpleDateFormat("dd-MMM-yyyy, HH:mm", locale);
		    }
		    else
		    {
		    	return new SimpleDateFormat("dd-MMM-yyyy, hh:mm a", locale);
		    }
	    }
	    else
	    {
	    	return new SimpleDateFormat("dd-MMM-yyyy, hh:mm a", locale);
	    }		    	    
	}
	
	/**
	 * Hides the email and stage views so the dialog shows only the message. Html markup in the
	 * message is rendered and then flattened to plain text.
	 */
	private void showDialogMessage(String message)
	{
		stageDisplayText.setVisibility(View.GONE);
		emailIdText.setVisibility(View.GONE);
		bottomMessageText.setText(Html.fromHtml(message).toString());
		AppUtils.slideInLayout(this, passiveDialogLayout);
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// Flag D is set to the inverse of flag E, as in the other screens. closeActivity sets E
		// before finishing, so D is false after a Back exit and true after any other pause.
		if(settingsStore.getFlagE())
		{
			settingsStore.setFlagD(false);
		}
		else
		{
			settingsStore.setFlagD(true);
		}
		
		// When an app lock value is stored, any pause that is not opening a sub-page finishes this
		// screen. Tapping change password or add account keeps it, but leaving the app or opening
		// the email dialog's target does not.
		if(!TextUtils.isEmpty(SharedPrefs.getString(this, "AppLock", "")))
		{
			if(!launchingSubPage)
			{
				finish();
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		closeActivity();
	}
	
	public void closeActivity()
	{
		settingsStore.setFlagE(true);
		this.finish();
	}
	
	/**
	 * Lets code outside this class mark that a sub-page is being opened, so onPause does not
	 * finish the screen under an app lock.
	 */
	public void setLaunchingSubPage(boolean launchingSubPage)
	{
		this.launchingSubPage = launchingSubPage;
	}

	@Override
    public void onConfirm()
    {
	    // Both tasks run on AsyncTask.SERIAL_EXECUTOR, so they run one after another with other
	    // serial tasks. Delete sends headers built by CycleCalculator and reports to onResult,
	    // while logout reports to onLogoutComplete.
	    if(deleteMode)
	    {
			new DeleteAccountTask(true, this, activeAccount, this, sessionManager.buildHeaders(true)).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[0]);
	    }
	    else
	    {
			new LogoutTask2(AccountActivity.this,activeAccount,this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[0]);
	    }
    }

	@Override
    public void onCancel()
    {
    }
}
