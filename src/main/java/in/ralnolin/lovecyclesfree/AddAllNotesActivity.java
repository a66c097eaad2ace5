/*
 * Lets the user edit the notes, symptoms and moods for one date, which arrives in the "Date" extra
 * (dd-MMM-yyyy), with the "OptionSelected" extra choosing the first tab. The three fragments come
 * from the layout, and setFragment shows one of them at a time. Yes asks all three fragments to
 * save and then exits; No and back exit without saving. State is shared through the CycleManager
 * singleton: onExit sets its back-pressed flag, and onPause reads that flag to set the
 * show-password flag.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.ralnolin.lovecyclesfree.general.FontManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AddAllNotesActivity extends Activity implements Utilities, View.OnClickListener
{
	/**
	 * These three constants tell setFragment which fragment to show, and m_CurrentFragment holds
	 * one of them; their values only need to differ.
	 */
	private static final int Add_Moods_Fragment = 1003;
	private static final int Add_Notes_Fragment = 1001;
	private static final int Add_Symptoms_Fragment = 1002;
	private String m_SelectedDate;
	private SimpleDateFormat m_sdFormatter;
	private Button m_ButtonYes;
	private Button m_ButtonNo;
	private ImageView m_AddAllNotesButton;
	private ImageView m_AddSymptomsButton;
	private ImageView m_AddMoodsButton;
	private int m_CurrentFragment = Add_Notes_Fragment;
	/**
	 * Stays false during onInitialize, so the first setFragment call initializes the notes
	 * fragment with the date; every tab click sets it true, so later switches do not reinitialize
	 * the notes fragment.
	 */
	private boolean m_FragmentButtonCliked;
	private AddNotesFragment m_AddNotesFragment;
	private AddSymptomsFragment m_AddSymptomsFragment;
	private AddMoodsFragment m_AddMoodsFragment;
	FragmentTransaction m_FragmentTransaction;

	private CycleManager m_CycleManagerInstance;
	private FontManager m_FontManagerInstance;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_all_notes_activity);
		overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
		m_CycleManagerInstance = CycleManager.getSingletonObject();
		// Cleared on entry so that onPause sees true only after this screen's own onExit.
		m_CycleManagerInstance.setBackPressed(false);
		m_FontManagerInstance = FontManager.getSingletonObject();
		onInitialize();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		Tracker t = ((AnalyticsApplication) getApplication()).getAnalyticTracker();
		t.setScreenName("AddAllNotes");
		t.send(new HitBuilders.AppViewBuilder().build());
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	public void onInitialize()
	{
		// The "Date" extra must match this pattern with English month names; AddMoodsFragment
		// parses the same raw string with the same pattern.
		m_sdFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
		Intent iActivityInvoked = getIntent();
		Bundle extras = iActivityInvoked.getExtras();
		m_SelectedDate = extras.getString("Date");
		String fragmentSelected = extras.getString("OptionSelected");
		m_FragmentButtonCliked = false ;
		TextView txtDateDisplay = (TextView)findViewById(R.id.txt_date_display);
		txtDateDisplay.setTypeface(m_FontManagerInstance.getCustomFont(this, 1));
		// If parsing fails, the date view keeps its layout text and the rest of setup still runs.
		try
		{
			Date selectedDate = m_sdFormatter.parse(m_SelectedDate);
			int enStage = m_CycleManagerInstance.getCycleStage(selectedDate);
			SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy",Locale.getDefault());
			// Colour the date according to the cycle stage it falls in
			switch (enStage)
			{
				case 0:
					txtDateDisplay.setText(Html.fromHtml("<font color = #808080>"+ formatter.format(selectedDate) + "</font>"));
					break;

				// Stages 1 and 2 share one colour.
				case 1:
					txtDateDisplay.setText(Html.fromHtml("<font color = #e89192>" + formatter.format(selectedDate) + "</font>" ));
					break;

				case 2:
					txtDateDisplay.setText(Html.fromHtml("<font color = #e89192>" + formatter.format(selectedDate) + "</font>" ));
					break;

				case 3:
					txtDateDisplay.setText(Html.fromHtml("<font color = #66B0CC>" + formatter.format(selectedDate) + "</font>" ));
					break;

				case 4:
					txtDateDisplay.setText(Html.fromHtml("<font color = #D8C627>" + formatter.format(selectedDate) + "</font>" ));
					break;

				case 5:
					txtDateDisplay.setText(Html.fromHtml("<font color = #67A05E>" + formatter.format(selectedDate) + "</font>" ));
					break;

				// A stage outside 0–5 leaves the date text unset.
				default:
					break;
			}
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		m_ButtonYes = (Button)findViewById(R.id.btn_yes);
		m_ButtonYes.setOnClickListener(this);
		m_ButtonNo = (Button)findViewById(R.id.btn_no);
		m_ButtonNo.setOnClickListener(this);

		m_AddAllNotesButton = (ImageView)findViewById(R.id.add_notes_button);
		m_AddAllNotesButton.setOnClickListener(this);
		m_AddSymptomsButton = (ImageView)findViewById(R.id.add_symptoms_button);
		m_AddSymptomsButton.setOnClickListener(this);
		m_AddMoodsButton = (ImageView)findViewById(R.id.add_moods_button);
		m_AddMoodsButton.setOnClickListener(this);

		// The fragments are declared in the layout, so they already exist here and are only shown
		// or hidden, never added.
		m_AddNotesFragment = (AddNotesFragment)getFragmentManager().findFragmentById(R.id.add_notes_fragment);
		m_AddSymptomsFragment = (AddSymptomsFragment)getFragmentManager().findFragmentById(R.id.add_symptoms_fragment);
		m_AddMoodsFragment = (AddMoodsFragment)getFragmentManager().findFragmentById(R.id.add_moods_fragment);

		// A missing or unrecognised option keeps the default, so the notes tab opens.
		if(fragmentSelected != null)
		{
			if(fragmentSelected.equals("notes_fragment"))
			{
				m_CurrentFragment = Add_Notes_Fragment;
			}
			else if(fragmentSelected.equals("symtoms_fragment"))
			{
				m_CurrentFragment = Add_Symptoms_Fragment;
			}
			else if(fragmentSelected.equals("moods_fragment"))
			{
				m_CurrentFragment = Add_Moods_Fragment;
			}
		}
		setFragment(m_CurrentFragment);
	}

	/**
	 * Builds one transaction that shows the chosen fragment and hides the other two. It logs a
	 * button_press event labelled with the tab and swaps the tab icons so that only the chosen one
	 * uses its clicked drawable. The symptoms or moods fragment is given the date every time it is
	 * shown, but the notes fragment only on the first call.
	 */
	private void setFragment(int currentFragment)
	{
		m_CurrentFragment = currentFragment;
		m_FragmentTransaction = getFragmentManager().beginTransaction();
		Tracker t ;
		if(m_CurrentFragment == Add_Notes_Fragment)
		{
			m_FragmentTransaction.show(m_AddNotesFragment);
			m_FragmentTransaction.hide(m_AddSymptomsFragment);
			m_FragmentTransaction.hide(m_AddMoodsFragment);

			t = ((AnalyticsApplication)getApplication()).getAnalyticTracker();
			t.send(new HitBuilders.EventBuilder().setCategory("ui_general").setAction("button_press").setLabel("AddNotes").build());
			
			m_AddAllNotesButton.setBackgroundResource(R.drawable.tab_icon_notes_clicked);
			m_AddSymptomsButton.setBackgroundResource(R.drawable.tab_icon_symptoms);
			m_AddMoodsButton.setBackgroundResource(R.drawable.tab_icon_moods);
			if(!(m_FragmentButtonCliked))
			{
				m_AddNotesFragment.initializeAddNotesFragment(m_SelectedDate);
			}
		}
		else if(m_CurrentFragment == Add_Symptoms_Fragment)
		{
			m_FragmentTransaction.show(m_AddSymptomsFragment);
			m_FragmentTransaction.hide(m_AddNotesFragment);
			m_FragmentTransaction.hide(m_AddMoodsFragment);
			
			t = ((AnalyticsApplication)getApplication()).getAnalyticTracker();
			t.send(new HitBuilders.EventBuilder().setCategory("ui_general").setAction("button_press").setLabel("AddSymptoms").build());
			
			m_AddSymptomsButton.setBackgroundResource(R.drawable.tab_icon_symptoms_clicked);
			m_AddAllNotesButton.setBackgroundResource(R.drawable.tab_icon_notes);
			m_AddMoodsButton.setBackgroundResource(R.drawable.tab_icon_moods);
			// Hides any keyboard the notes fragment opened before that fragment is hidden.
			m_AddNotesFragment.hideKeyboard();
			// The notes fragment gets the date on the first call even when it stays hidden,
			// because Yes saves all three fragments.
			if(!(m_FragmentButtonCliked))
			{
				m_AddNotesFragment.initializeAddNotesFragment(m_SelectedDate);
			}
			m_AddSymptomsFragment.initializeAddSymptomsFragment(m_SelectedDate);
		}
		else if(m_CurrentFragment == Add_Moods_Fragment)
		{
			m_FragmentTransaction.show(m_AddMoodsFragment);
			m_FragmentTransaction.hide(m_AddNotesFragment);
			m_FragmentTransaction.hide(m_AddSymptomsFragment);
			
			t = ((AnalyticsApplication)getApplication()).getAnalyticTracker();
			t.send(new HitBuilders.EventBuilder().setCategory("ui_general").setAction("button_press").setLabel("AddMoods").build());
			
			m_AddMoodsButton.setBackgroundResource(R.drawable.tab_icon_moods_clicked);
			m_AddSymptomsButton.setBackgroundResource(R.drawable.tab_icon_symptoms);
			m_AddAllNotesButton.setBackgroundResource(R.drawable.tab_icon_notes);
			m_AddNotesFragment.hideKeyboard();
			if(!(m_FragmentButtonCliked))
			{
				m_AddNotesFragment.initializeAddNotesFragment(m_SelectedDate);
			}
			m_AddMoodsFragment.initializeAddMoodsFragment(m_SelectedDate);
		}
		// No fragment is shown or hidden until the transaction is committed.
		m_FragmentTransaction.commit();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// Yes saves every fragment, whichever tab is visible, before leaving.
			case R.id.btn_yes:
				m_AddNotesFragment.saveAddNotesData();
				m_AddSymptomsFragment.saveSymptoms();
				m_AddMoodsFragment.saveMoods();
				onExit();
				break;

			case R.id.btn_no:
				onExit();
				break;

			case R.id.add_notes_button:
			{
				m_FragmentButtonCliked = true ;
				setFragment(Add_Notes_Fragment);
			}
			break;

			case R.id.add_symptoms_button:
			{
				m_FragmentButtonCliked = true ;
				setFragment(Add_Symptoms_Fragment);
			}
			break;

			case R.id.add_moods_button:
			{
				m_FragmentButtonCliked = true ;
				setFragment(Add_Moods_Fragment);
			}
			break;

			default:
				break;
		}
	}

	/**
	 * A pause that follows onExit sees backPressed true and sets showPassword false; any other
	 * pause sets it true. When the app-lock string is non-empty, every pause also finishes the
	 * activity.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		m_CycleManagerInstance.setIsSubPageNavigate(false);
		if(m_CycleManagerInstance.getBackPressed())
		{
			m_CycleManagerInstance.setShowPassword(false);
		}
		else
		{
			m_CycleManagerInstance.setShowPassword(true);
		}
		if (!m_CycleManagerInstance.getAppLockString().equals("") ) 
		{
			finish () ;
		}
	}

	@Override
	public void onBackPressed()
	{
		onExit();
	}

	/**
	 * Sets backPressed before finish, so the onPause that finish triggers can read it.
	 */
	public void onExit()
	{
		m_AddNotesFragment.hideKeyboard();
		m_CycleManagerInstance.setBackPressed(true);
		finish () ;
	}
}
