/*
 * Runs the app's main screen: a right-side sliding drawer of navigation items, a bottom tab bar
 * that switches among three layout-declared fragments (calendar, history, notes), a banner ad and
 * an interstitial ad. Each resume builds a billing helper whose successful inventory query chains
 * into a subscription helper query, and any matching purchase sets m_DismissAds and re-runs
 * showHideAds. Cycle data lives in the shared CycleManager singleton: onStart reloads it from file
 * and shows the current tab, and onPause writes it back and refreshes widgets. Flags on
 * CycleManager are set before each navigation so that the next onPause and onResume take the
 * matching branch.
 */
package in.ralnolin.lovecyclesfree;

import android.app.FragmentTransaction;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import androidx.fragment.app.FragmentActivity;

import in.ralnolin.lovecyclesfree.util.IabHelper;
import in.ralnolin.lovecyclesfree.util.IabResult;
import in.ralnolin.lovecyclesfree.util.Inventory;
import in.ralnolin.lovecyclesfree.util.SubsHelper;
import in.ralnolin.lovecyclesfree.util.SubsResult;
import in.ralnolin.lovecyclesfree.fragment.CalendarFragment;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.HelpActivity;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.SettingsActivity;
import in.ralnolin.lovecyclesfree.ui.components.applock.ApplockActivity;
import in.ralnolin.lovecyclesfree.ui.components.reminders.PhasesRemindersActivity;
import in.ralnolin.lovecyclesfree.ui.components.sigin.AccountActivity;
import in.ralnolin.lovecyclesfree.ui.components.sigin.UnauthorizedActivity;

/**
 * onCreate hands this activity to CycleManager through setListenerObject, so the public refresh
 * and open methods below can be reached from outside the activity's own clicks.
 */
public class SlidingMenuActivity extends FragmentActivity implements AdapterView.OnItemClickListener,View.OnClickListener,Utilities, RefreshCalendarUI, CalFragmtListener
{

	/**
	 * These are tab identifiers held in m_CurrentFragment and compared in setFragment. Any other
	 * value matches no branch there, so no fragment's visibility changes.
	 */
	private static final int Calendar_Fragment=1001;
	private static final int History_Fragment=1002;
	private static final int Notes_Fragment=1003;
	
	private SlidingMenu m_SlidingMenu;
	private String[] m_SlidingMenuItem;
	private ListView  m_SlidingMenuList;
	private SlidingMenuAdapter m_SlidingMenuAdater;
	private ImageView m_DrawerButton;
	private ImageView m_CalendarButton;
	private ImageView m_HistoryButton;
	private ImageView m_NotesButton;
	private ImageView m_CalendarDoodle;
	
	private CycleManager m_CycleManagerInstance;
	private FontManager m_FontManagerInstance;
	private CalendarFragment m_CalendarFragment;
	private HistoryFragment m_HistoryFragment;
	private NotesFragment m_NotesFragment;
	private LinearLayout m_LayoutMessageBottom;
	/**
	 * FragmentTransaction objects can be committed only once, so setFragment begins a fresh one on
	 * every call and stores it here.
	 */
	FragmentTransaction m_FragmentTransaction;
	
	private AdView m_AdView;
	
	/**
	 * This is set true by the lifetime, monthly or annual purchase checks, or by refreshAdsView
	 * with a paid type. Nothing in this class sets it back to false.
	 */
	private boolean m_DismissAds=false;
	/**
	 * The value survives onStop and onStart, so returning to the activity reopens the last tab
	 * through onStart's setFragment call.
	 */
	private int m_CurrentFragment=Calendar_Fragment;
	private Resources m_res;
	private SubsHelper m_SubsHelper;
	private IabHelper m_IabHelper;
	private RelativeLayout m_BottomControlBar;
	private LinearLayout m_AdViewLayout;
	private InterstitialAd  m_InterstitialAd;
	/**
	 * The opened and closed listeners keep this in step with the drawer, and onBackPressed reads
	 * it to choose between closing the drawer and finishing.
	 */
	private boolean m_IsDrawerOpen;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sliding_menu_activity);
		m_IsDrawerOpen = false;
		
		m_CycleManagerInstance = CycleManager.getSingletonObject();
		m_FontManagerInstance = FontManager.getSingletonObject();
		
		m_SlidingMenu = new SlidingMenu(this);
        m_SlidingMenu.setMode(SlidingMenu.RIGHT);
        // With margin touch mode, the drawer can be dragged open only from the screen edge, which
        // leaves swipes inside the fragments free.
        m_SlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        m_SlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        m_SlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        m_SlidingMenu.setFadeDegree(0.35f);
        // Only the content view slides, so the menu appears beside the activity content rather
        // than over the whole window.
        m_SlidingMenu.attachToActivity(this,SlidingMenu.SLIDING_CONTENT);
        m_SlidingMenu.setMenu(R.layout.sliding_menu_list);
        
        // The array order must match the switch cases 0 to 6 in selectItem, because a click's list
        // position is used directly as the case value.
        m_SlidingMenuItem = getResources().getStringArray(R.array.drawer_list_item);
		m_SlidingMenuList = (ListView) findViewById(R.id.left_drawer);
		m_SlidingMenuList.setBackgroundResource(R.drawable.back_image_nav);
		m_SlidingMenuAdater = new SlidingMenuAdapter(this, m_SlidingMenuItem);
		m_SlidingMenuList.setAdapter(m_SlidingMenuAdater);
		m_SlidingMenuList.setOnItemClickListener(this);
		m_DrawerButton = (ImageView) findViewById(R.id.nav_drawer_button);
		m_DrawerButton.setOnClickListener(this);
		m_CalendarButton = (ImageView)findViewById(R.id.calendar_button);
		m_CalendarButton.setOnClickListener(this);
		m_HistoryButton = (ImageView)findViewById(R.id.history_button);
		m_HistoryButton.setOnClickListener(this);
		m_NotesButton = (ImageView)findViewById(R.id.notes_button);
		m_NotesButton.setOnClickListener(this);
		m_CalendarDoodle = (ImageView)findViewById(R.id.doodle_cal);
		m_CalendarDoodle.setVisibility(View.VISIBLE);
		m_BottomControlBar = (RelativeLayout)findViewById(R.id.bottom_control_bar);
		
		m_AdViewLayout = (LinearLayout)findViewById(R.id.ad_view_layout);
		// The banner is built in code and not placed in the layout here; showHideAds adds it to
		// m_AdViewLayout only when ads should appear.
		m_AdView = new AdView(this);
		m_AdView.setAdSize(AdSize.BANNER);
		m_AdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		
		/* Interstitial Ad */
		m_InterstitialAd = new InterstitialAd(this);
		m_InterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		
		AdRequest adRequest = new AdRequest.Builder().build();
		// The first interstitial is requested at creation so that one can already be loaded when
		// showInterstitialAd first runs.
		m_InterstitialAd.loadAd(adRequest);
		m_InterstitialAd.setAdListener(new AdListener() 
		{
			@Override
			public void onAdClosed() 
			{
				// Closing the interstitial clears the show-password flag that onPause set while
				// the ad covered the screen, so the lock check in onResume does not fire. The
				// reload that follows prepares the next ad.
				m_CycleManagerInstance.setIsSubPageNavigate(true);
				m_CycleManagerInstance.setShowPassword( false );
				m_InterstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});
		
		m_LayoutMessageBottom = (LinearLayout)findViewById(R.id.message_bottom_control_bar);
		// The fragments come from the framework fragment manager, which is the same manager
		// setFragment uses to show and hide them.
		m_CalendarFragment = (CalendarFragment)getFragmentManager().findFragmentById(R.id.calendar_fragment);
		m_HistoryFragment = (HistoryFragment)getFragmentManager().findFragmentById(R.id.history_fragment);
		m_NotesFragment = (NotesFragment)getFragmentManager().findFragmentById(R.id.notes_fragment);
		m_CycleManagerInstance.initialize();
		m_SlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener()
		{
			public void onClosed() 
			{
				m_IsDrawerOpen = false;
				m_DrawerButton.setBackgroundResource(R.drawable.tab_icon_more);
			}
		});
		m_SlidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener()
		{
			public void onOpened() 
			{
				m_IsDrawerOpen = true;
				m_DrawerButton.setBackgroundResource(R.drawable.tab_icon_more_clicked);
			}
		});
		
		// These are the starting flags. Sub-page navigation is false, so a plain onPause will sync
		// and show the startup message, until a navigation sets the flag true.
		m_CycleManagerInstance.setSyncDataEnable( true );
		m_CycleManagerInstance.setUnauthorizeAcess( true );
		m_CycleManagerInstance.setIsSubPageNavigate( false );
		m_CycleManagerInstance.setIsCycleModified( false );
		m_CycleManagerInstance.setListenerObject( this );
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// The lock screen opens only when an app-lock string is stored and onPause left the
		// show-password flag on. setBackPressed(true) makes the onPause that follows finish()
		// clear the flag, so the lock screen is not requested twice.
		if ( !m_CycleManagerInstance.getAppLockString().equals("") && m_CycleManagerInstance.getShowPassword() )
		{
        	Intent intent = new Intent(this, ApplockActivity.class);
        	startActivity(intent);
        	m_CycleManagerInstance.setIsSubPageNavigate( true );
        	m_CycleManagerInstance.setShowPassword( false );
        	m_CycleManagerInstance.setBackPressed( true );
            finish();
		}
	
		// Every type except paid is reset to free on each resume. Forever, monthly and annual are
		// then granted again only when the inventory queries below find the purchase.
		if( !(m_CycleManagerInstance.getUserType().equals("user_type_paid")) )
			m_CycleManagerInstance.setUserType("user_type_free");
		
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	    // A new helper is created on every resume. Its setup callback checks for null because
	    // onDestroy may have disposed of it and set it to null before setup finished.
	    m_IabHelper = new IabHelper(this, base64EncodedPublicKey);
	    m_IabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() 
	    {
	      	public void onIabSetupFinished(IabResult result) 
	      	{
	        	if (result.isSuccess()) 
	        	{
	          		// Have we been disposed of in the meantime? If so, quit.
	          		if (m_IabHelper != null)
	          		    m_IabHelper.queryInventoryAsync(mIabInventoryListener);
	        	}
	      	}
	    });
	    
	    // All ad views start hidden, so the ad area stays blank until showHideAds decides to show
	    // it.
	    m_AdView.setVisibility(View.GONE);    
	    m_AdViewLayout.setVisibility(View.GONE);
	    m_BottomControlBar.setVisibility(View.GONE);
	    showHideAds();
	}
	
	/**
	 * The lifetime product is checked first. After any successful query, whether or not that
	 * product is owned, the subscription query is started; a failed query skips the subscriptions
	 * entirely.
	 */
	IabHelper.QueryInventoryFinishedListener  mIabInventoryListener = new IabHelper.QueryInventoryFinishedListener() 
	{
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
        {
            if (!result.isFailure()) 
            {	 
                if ( inventory.hasPurchase("lovecycles_dismiss_ads_lifetime") )
                {
        	        m_DismissAds = true;
        	        if( !(m_CycleManagerInstance.getUserType().equals("user_type_paid")) )
		   		 		m_CycleManagerInstance.setUserType("user_type_forever");
        	        showHideAds();
                }
                
                callSubscriptionIAB();
            }
        }
    };
    
    public void callSubscriptionIAB()
    {
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY"; 
   	    // A separate helper handles subscriptions. Like m_IabHelper, it is replaced on each call
   	    // and disposed of in onDestroy.
   	    m_SubsHelper = new SubsHelper(this, base64EncodedPublicKey);
   	    m_SubsHelper.startSetup(new SubsHelper.OnIabSetupFinishedListener() 
   	    {
   	      	public void onIabSetupFinished(SubsResult result) 
   	      	{
   	      		if (result.isSuccess()) 
   	      		{
   	      			if (m_SubsHelper != null)
   	      				m_SubsHelper.queryInventoryAsync(mSubsInventoryListener);
					
   	      		}
   	      	}
   	    });
    }
    
    /**
     * Both subscription checks run in order, so an account with monthly and annual purchases and a
     * free type ends as annual. For example, free becomes monthly, then annual. A paid type is
     * never overwritten.
     */
    SubsHelper.QueryInventoryFinishedListener  mSubsInventoryListener = new SubsHelper.QueryInventoryFinishedListener() 
	{
        public void onQueryInventoryFinished(SubsResult result, Inventory inventory) 
        {
            if (!result.isFailure()) 
            {	
                if ( inventory.hasPurchase("lovecycles_dismiss_ads_monthly") )
                {
        	        m_DismissAds = true;
        	        if( !(m_CycleManagerInstance.getUserType().equals("user_type_paid")) )
		   		 		m_CycleManagerInstance.setUserType("user_type_monthly");
        	        showHideAds();
                }
                
                if ( inventory.hasPurchase("lovecycles_dismiss_ads_annually") || 
                     inventory.hasPurchase("lovecycles_dismiss_ads_annually_2"))
                {
        	        m_DismissAds = true;
        	        if( !(m_CycleManagerInstance.getUserType().equals("user_type_paid")) )
		   		 		m_CycleManagerInstance.setUserType("user_type_annual");
        	        showHideAds();
                }
            }
        }
    };
    
	/**
	 * Ads are shown only when a network is active, no purchase was found and the type is not paid.
	 * In every other case, all three containers are hidden.
	 */
	public void showHideAds()
	{
		if( isNetworkConnected() )
		{
			if( !m_DismissAds && !(m_CycleManagerInstance.getUserType().equals("user_type_paid")) )
	    	{  
				  AdRequest adRequest = new AdRequest.Builder().setGender(AdRequest.GENDER_FEMALE).build();
				  // Removing the banner before adding it again lets this method run more than
				  // once, since adding a view that already has a parent throws
				  // IllegalStateException.
				  m_AdViewLayout.removeView( m_AdView );
				  m_AdViewLayout.addView( m_AdView );
				  m_AdView.setVisibility(View.VISIBLE);    
				  m_AdViewLayout.setVisibility( View.VISIBLE );
				  m_BottomControlBar.setVisibility(View.VISIBLE);
				  
				  m_AdView.loadAd(adRequest);
				  m_AdView.setAdListener(new AdListener() 
				  {
				      // When a banner tap takes the user out of the app, the flags are set so that
				      // the return trip does not open the lock screen.
				      public void onAdLeftApplication() 
				      {
				    	  m_CycleManagerInstance.setIsSubPageNavigate(true);
				    	  m_CycleManagerInstance.setShowPassword(false);
				      }
				  });
	    	}
	    	else
	    	{
	    	    m_AdViewLayout.removeView( m_AdView );
	    		m_AdView.setVisibility(View.GONE);    
	    		m_AdViewLayout.setVisibility(View.GONE);
	    		m_BottomControlBar.setVisibility(View.GONE);
	    	}
		}
		else
		{
			m_AdView.setVisibility(View.GONE);    
    		m_AdViewLayout.setVisibility(View.GONE);
    		m_BottomControlBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A network that is connecting counts as connected. A missing ConnectivityManager or no active
	 * network returns false, which hides the ads.
	 */
	public boolean isNetworkConnected() 
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if( cm != null )
		{
			NetworkInfo ni = cm.getActiveNetworkInfo();
			
			if (ni != null && ni.isConnectedOrConnecting()) 
			{
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public void onStart() 
	{
		super.onStart();
		// The data is reloaded from file on every start, and averages are recomputed from it
		// before the widgets and the current tab are redrawn. The back-pressed flag is cleared so
		// a later onPause treats leaving as an ordinary pause.
		m_CycleManagerInstance.initialize();
		m_CycleManagerInstance.readFromFile(this); 
		m_CycleManagerInstance.ComputeAverages();
		m_CycleManagerInstance.setBackPressed( false );
		updateAllWidgets();	
		// Called in onStart, this sets the animation for the transition that brought the activity
		// forward: this screen stays still while the previous one slides out downward.
		overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
		setFragment(m_CurrentFragment);
		Tracker t = ((AnalyticsApplication) getApplication()).getAnalyticTracker();
		t.setScreenName("MainPage");
		t.send(new HitBuilders.AppViewBuilder().build());
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	/**
	 * Each branch shows one fragment, hides the other two, commits, logs an analytics event, swaps
	 * the tab icons and refreshes the shown fragment. Only the calendar branch leaves the message
	 * bar to refreshCalendarUI; the other two hide it.
	 */
	private void setFragment(int currentFragment) 
	{
		m_CurrentFragment = currentFragment;
		m_FragmentTransaction = getFragmentManager().beginTransaction();
		if(m_CurrentFragment == Calendar_Fragment)
		{
			m_FragmentTransaction.show(m_CalendarFragment);
			m_FragmentTransaction.hide(m_HistoryFragment);
			m_FragmentTransaction.hide(m_NotesFragment);
			m_FragmentTransaction.commit();
			Tracker t = ((AnalyticsApplication) getApplication()).getAnalyticTracker();
			t.send(new HitBuilders.EventBuilder().setCategory("ui_general").setAction("button_press").setLabel("Calendar").build());
			m_CalendarDoodle.setVisibility(View.VISIBLE);
			m_CalendarButton.setBackgroundResource(R.drawable.tab_icon_calendar_clicked);
			m_HistoryButton.setBackgroundResource(R.drawable.tab_icon_history);
			m_NotesButton.setBackgroundResource(R.drawable.tab_icon_notes);
			refreshCalendarUI();
		}
		else if(m_CurrentFragment == Notes_Fragment)
		{
			m_LayoutMessageBottom.setVisibility(View.GONE);  
			m_CalendarDoodle.setVisibility(View.GONE);
			m_FragmentTransaction.show(m_NotesFragment);
			m_FragmentTransaction.hide(m_CalendarFragment);
			m_FragmentTransaction.hide(m_HistoryFragment);
			m_FragmentTransaction.commit();
			Tracker t = ((AnalyticsApplication) getApplication()).getAnalyticTracker();
			t.send(new HitBuilders.EventBuilder().setCategory("ui_general").setAction("button_press").setLabel("Notes").build());
			m_CalendarButton.setBackgroundResource(R.drawable.tab_icon_calendar);
			m_HistoryButton.setBackgroundResource(R.drawable.tab_icon_history);
			m_NotesButton.setBackgroundResource(R.drawable.tab_icon_notes_clicked);
			m_NotesFragment.refreshNoteFragment();
		}
		else if(m_CurrentFragment == History_Fragment)
		{
			m_LayoutMessageBottom.setVisibility(View.GONE);  
			m_CalendarDoodle.setVisibility(View.GONE);
			m_FragmentTransaction.show(m_HistoryFragment);
			m_FragmentTransaction.hide(m_CalendarFragment);
			m_FragmentTransaction.hide(m_NotesFragment);
			m_FragmentTransaction.commit();
			Tracker t = ((AnalyticsApplication) getApplication()).getAnalyticTracker();
			t.send(new HitBuilders.EventBuilder().setCategory("ui_general").setAction("button_press").setLabel("History").build());
			m_CalendarButton.setBackgroundResource(R.drawable.tab_icon_calendar);
			m_HistoryButton.setBackgroundResource(R.drawable.tab_icon_history_clicked);
			m_NotesButton.setBackgroundResource(R.drawable.tab_icon_notes);
			m_HistoryFragment.refreshHistoryFragment();
		}
		
	}
	
	/**
	 * A positive delay shows the bar and returns true. A delay of zero or less hides the bar and
	 * returns false. With a delay of 3 and no pause, the text reads desc_text1 + " 3" + " " +
	 * desc_text2. The + joins turn each Spanned into a plain String, so any HTML styling is
	 * dropped.
	 */
	public boolean displayNotification()
	{
		boolean startupDialogueShown = false;
		ImageView btnMessageYes;
		TextView textMessage;
		
		m_res = getResources();
		int iDelay=m_CycleManagerInstance.getCycleStartDelay();
		if( iDelay > 0 )
		{
			if ( !m_CycleManagerInstance.isCyclePaused() )
			{
				m_LayoutMessageBottom.setVisibility(View.VISIBLE);  
				textMessage=(TextView)findViewById(R.id.txt_message);
				textMessage.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));
				textMessage.setText( Html.fromHtml( m_res.getString(R.string.reminder_dialog_desc_text1) + " " + Integer.toString( iDelay ) ) +" "+
						Html.fromHtml( m_res.getString(R.string.reminder_dialog_desc_text2) ) );
				
				ImageView btnYes = (ImageView)findViewById(R.id.but_yes);
				// The yes button is hidden in both branches, so the bar always shows a single
				// dismiss button.
				btnYes.setVisibility(View.GONE);
				
				btnMessageYes = (ImageView)findViewById(R.id.message_but_no);
				btnMessageYes.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						// Dismissing clears the display flag on CycleManager and hides the bar.
						// onPause, without sub-page navigation, and onBackPressed set the flag
						// true again.
						m_CycleManagerInstance.setDisplayNotification(false);
						m_LayoutMessageBottom.setVisibility(View.GONE);  
					}
				});
			}
			else
			{
				m_LayoutMessageBottom.setVisibility(View.VISIBLE);  
				textMessage=(TextView)findViewById(R.id.txt_message);
				textMessage.setTypeface( m_FontManagerInstance.getCustomFont(this, 2) );
				textMessage.setText( Html.fromHtml( m_res.getString(R.string.txt_paused_text) ) + " " +
						Html.fromHtml( m_res.getString(R.string.txt_paused_dialog_desc) ) );
				
				ImageView btnYes = (ImageView)findViewById(R.id.but_yes);
				btnYes.setVisibility(View.GONE);
				
				btnMessageYes = (ImageView)findViewById(R.id.message_but_no);
				btnMessageYes.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						m_CycleManagerInstance.setDisplayNotification(false);
						m_LayoutMessageBottom.setVisibility(View.GONE);  
					}
				});
			}
			
			startupDialogueShown = true;
		}
		else
			m_LayoutMessageBottom.setVisibility(View.GONE);
		
		return startupDialogueShown;
		
	}
	
	private void updateAllWidgets()
	{
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
		// When no widgets are placed, the id array is empty and nothing runs. Otherwise onUpdate
		// is called directly on a new Widget instance instead of through a broadcast.
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(this, Widget.class));
    	if (appWidgetIds.length > 0)
    	{
    		new Widget().onUpdate(this, appWidgetManager, appWidgetIds);
    	}
	}
	
	/**
	 * Positions 0 to 6 each start one activity and set the same three CycleManager flags.
	 * Positions 0 to 5 also try an interstitial, but position 6 does not. A position above 6 only
	 * marks the row as checked.
	 */
	private void selectItem(int position) 
	{
		switch(position)
		{
			case 0:
				Intent intent = new Intent(this,AccountActivity.class);
				startActivity(intent);
				m_CycleManagerInstance.setIsSubPageNavigate( true );
				m_CycleManagerInstance.setOnStopActivity(true);
				m_CycleManagerInstance.setEditNotesActivity(false);
				showInterstitialAd();
			break;
			
			case 1:
				Intent intentBackup = new Intent(this,ShowAllNotesActivity.class);
				startActivity(intentBackup);
				m_CycleManagerInstance.setIsSubPageNavigate( true );
				m_CycleManagerInstance.setOnStopActivity(true);
				m_CycleManagerInstance.setEditNotesActivity(false);
				showInterstitialAd();
			break;

			case 2:
				Intent intentH = new Intent(this,StatisticsActivity.class);
				startActivity(intentH);
				m_CycleManagerInstance.setIsSubPageNavigate( true );
				m_CycleManagerInstance.setOnStopActivity(true);
				m_CycleManagerInstance.setEditNotesActivity(false);
				showInterstitialAd();
				
			break;
			
			case 3:
				Intent intentBackup1 = new Intent(this,PhasesRemindersActivity.class);
				startActivity(intentBackup1);
				m_CycleManagerInstance.setIsSubPageNavigate( true );
				m_CycleManagerInstance.setOnStopActivity(true);
				m_CycleManagerInstance.setEditNotesActivity(false);
				showInterstitialAd();
			break;
			
			case 4:
				Intent intentR = new Intent(this,SettingsActivity.class);
				startActivity(intentR);
				m_CycleManagerInstance.setIsSubPageNavigate( true );
				m_CycleManagerInstance.setOnStopActivity(true);
				m_CycleManagerInstance.setEditNotesActivity(false);
				showInterstitialAd();
			break;
			
			case 5:
				Intent intentH1 = new Intent(this,HelpActivity.class);
				startActivity(intentH1);
				m_CycleManagerInstance.setIsSubPageNavigate( true );
				m_CycleManagerInstance.setOnStopActivity(true);
				m_CycleManagerInstance.setEditNotesActivity(false);
				showInterstitialAd();
			break;
			
			case 6:
				Intent intentGoPro = new Intent(this, GoAddFreeActivity.class);
				startActivity(intentGoPro);
				m_CycleManagerInstance.setIsSubPageNavigate( true );
				m_CycleManagerInstance.setOnStopActivity(true);
				m_CycleManagerInstance.setEditNotesActivity(false);
			break;
		}
		// The row is marked checked for every position, including one that matched no case.
		m_SlidingMenuList.setItemChecked(position, true);
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		selectItem(position);
	}
	
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			// The calendar tab switches without an interstitial; the notes and history tabs try
			// one before switching.
			case R.id.calendar_button:
				m_CycleManagerInstance.setEditNotesActivity(true);
				setFragment(Calendar_Fragment);
			break;
			
			case R.id.notes_button:
				showInterstitialAd();
				m_CycleManagerInstance.setEditNotesActivity(true);
				setFragment(Notes_Fragment);
			break;
			
			case R.id.history_button:
				showInterstitialAd();
				m_CycleManagerInstance.setEditNotesActivity(true);
				setFragment(History_Fragment);
			break;
			
			case R.id.nav_drawer_button:
				// Opening the drawer starts the opened listener, which sets m_IsDrawerOpen and the
				// highlighted icon.
				m_SlidingMenu.showMenu();
			break;
		}
	}
	
	/** Redraws the calendar tab, then shows the cycle message again. */
	public void refreshCalendarUI() 
	{
		m_CalendarFragment.updateCalendar();
		refreshNotification();
	}
	
	public void openUnauthorizePage()
	{
		// Starting the page from a background thread after a 500 ms sleep lets the caller return
		// first. This activity is then finished so it does not stay beneath the unauthorized page.
		Thread waitThread = new Thread()
		{
			public void run()
			{
				try 
				{
					sleep( 500 );
				} 
				catch (InterruptedException e) 
				{
					return;
				} 
				finally 
				{
					Intent intentUnauthorizedPage = new Intent(SlidingMenuActivity.this, UnauthorizedActivity.class );
				    startActivity(intentUnauthorizedPage);
				    finish();
				}
			}
		};
		    
		waitThread.start();
	}
	
	public void openDeleteActPromtPage()
	{
		// This follows the same delayed start as openUnauthorizePage, but without finish(), so
		// this activity stays beneath the prompt.
		Thread waitThread = new Thread()
		{
			public void run()
			{
				try 
				{
					sleep( 500 );
				} 
				catch (InterruptedException e) 
				{
					return;
				} 
				finally 
				{
					Intent intentUnauthorizedPage = new Intent(SlidingMenuActivity.this, DeletePromtActivity.class );
				    startActivity(intentUnauthorizedPage); 
				}
			}
		};
		    
		waitThread.start();
	}
	
	public void refreshAdsView(String userType) 
	{
		// Only "user_type_paid" has an effect. Null or any other type leaves the ads as they are,
		// so this method can remove ads but never bring them back.
		if( userType != null) 
		{
			if( userType.equals("user_type_paid") )
			{
				m_DismissAds = true;
				showHideAds();
			}
			
		}
	}

	public void refreshNotification() 
	{
		// The boolean result is discarded; only the side effect on the message bar matters here.
		displayNotification();
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
		
		// For example, pressing Home from the calendar leaves back-pressed false, because onStart
		// cleared it. The show-password flag becomes true, and the next onResume opens the lock
		// screen if a lock string is set.
		if ( m_CycleManagerInstance.getBackPressed() )
	        m_CycleManagerInstance.setShowPassword( false );
	    else
	    	m_CycleManagerInstance.setShowPassword( true );
		
		// Reminder events are rescheduled only when the cycle changed and the pause is not a move
		// to one of the app's own sub-pages.
		boolean isCycleModified = ( !m_CycleManagerInstance.getIsSubPageNavigate()  &&  m_CycleManagerInstance.getIsCycleModified() );
	    if( isCycleModified )
	    {
	    	m_CycleManagerInstance.setCycleReminderEvent( this );
			m_CycleManagerInstance.setPillReminderEvent( this );
	    }
	    
	    // Sync, the startup-message flag and the access and refresh flags are reset only when the
	    // user leaves for somewhere other than a sub-page.
	    if( !m_CycleManagerInstance.getIsSubPageNavigate() )
	    {
	    	m_CycleManagerInstance.setDisplayNotification(true);
	    	m_CycleManagerInstance.setUnauthorizeAcess(false);
	    	m_CycleManagerInstance.setRefreshCalendarUI(false);
	    	m_CycleManagerInstance.syncData( this );
	    }
	    
	    // The file is written and the widgets are refreshed on every pause, so widgets and the
	    // next onStart see the latest data.
	    m_CycleManagerInstance.writeToFile(this);
		updateAllWidgets();
	}

	@Override
	public void onUserLeaveHint() 
	{
		super.onUserLeaveHint();
	}
	
	@Override
	public void onBackPressed()
	{
		// The display flag is set before either branch, so the message can appear again after the
		// drawer closes or on the next launch.
		m_CycleManagerInstance.setDisplayNotification(true);
		if(m_IsDrawerOpen){
			m_SlidingMenu.showContent();
			m_IsDrawerOpen = false;
		}
		else
			finish();
	}
	
	public void showInterstitialAd() 
	{
		// Nothing is loaded here. The ad comes from the request in onCreate or the reload in
		// onAdClosed, so a call made while no ad is loaded does nothing.
		boolean isAdsRemoved = m_DismissAds || m_CycleManagerInstance.getUserType().equals("user_type_paid");
		if ( m_InterstitialAd.isLoaded() && !isAdsRemoved)
			m_InterstitialAd.show();
	}
	
	@Override
    public void onDestroy() 
	{
        super.onDestroy();
        
        // Setting the helpers to null after dispose makes the null checks in their setup callbacks
        // skip a query that finishes late.
        if (m_IabHelper != null) m_IabHelper.dispose();
        m_IabHelper = null;
        
        if (m_SubsHelper != null) m_SubsHelper.dispose();
        m_SubsHelper = null;
        
        if( m_AdView != null )
        	m_AdView.destroy();
    }
}
