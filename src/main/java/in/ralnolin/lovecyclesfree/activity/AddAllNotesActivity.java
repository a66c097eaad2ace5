/*
 * Hosts three layout-declared fragments for one date (notes, symptoms and moods) and switches
 * between them as tabs. onCreate reads the date, an "Enstage" value and an optional starting tab
 * from the intent extras. It shows the date and records which tab to open. onResume then shows
 * that tab, which is also when notes are loaded for the date. The yes button saves all three
 * fragments, while no, back and closePage just close. The AppHelper flags E and D are set so
 * onPause can tell a closePage exit from any other pause.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.fragment.AddMoodsFragment;
import in.ralnolin.lovecyclesfree.fragment.AddNotesFragment;
import in.ralnolin.lovecyclesfree.fragment.AddSymptomsFragment;
import in.ralnolin.lovecyclesfree.general.AppHelper;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Class to manage workflow for add notes, symptoms and moods.
 * 1. User can Add/Edit Notes, Symptoms or Moods for the selected date
 * 2. User can click ok/cancel and the Add Notes page will be dismissed
 */
public class AddAllNotesActivity extends Activity implements View.OnClickListener
{
	private FontManager fontManager;
	private ThemeManager backgroundManager;
	private SimpleDateFormat dateFormat;
	private ImageView pageImage;
	private Button yesButton,noButton;
	private RelativeLayout notesButtonLayout;
	private RelativeLayout symptomsButtonLayout;
	private RelativeLayout moodsButtonLayout;
	private ImageView notesButton;
	private ImageView symptomsButton;
	private ImageView moodsButton;
	private String selectedDate;
	private AddNotesFragment notesFragment;
	private AddSymptomsFragment symptomsFragment;
	private AddMoodsFragment moodsFragment;
	private FragmentTransaction fragmentTransaction;
	/**
	 * True after a tab button is clicked, or when set through setTabSwitched. While true, showTab
	 * skips reloading notes and onResume uses the stay/slide-out animation pair. onResume resets
	 * it to false.
	 */
	private boolean tabSwitched;
	/**
	 * Read from the extras. It picks the day background through AppUtils.getFlowDayInfo and is
	 * passed to notesFragment.loadNotes.
	 */
	private int enStage;
	private AppHelper settingsManager;
	/**
	 * The tab codes are 1001 for notes, 1002 for symptoms and 1003 for moods. Notes is the default
	 * when no tab is requested.
	 */
	private int selectedTab = 1001;
	/**
	 * Counts yes presses so the three save calls run only on the first press, even if yes is
	 * tapped again before the activity finishes.
	 */
	private int yesClickCount;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//Hide Title Bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_all_notes_activity);
		fontManager = FontManager.getInstance();
		backgroundManager=ThemeManager.getInstance();
		settingsManager=AppHelper.getInstance(this);
		settingsManager.setFlagE(false);
		// Uses Locale.US, so the "Date" extra must use English month abbreviations in the
		// dd-MMM-yyyy pattern whatever the device locale is.
		dateFormat = new SimpleDateFormat("dd-MMM-yyyy",Locale.US);
		// The intent must carry extras. "Date" is required for parsing, while "OptionSelected" may
		// be missing.
		Bundle bundle=getIntent().getExtras();
		selectedDate=bundle.getString("Date");
		String tabToOpen = bundle.getString("OptionSelected");
		yesClickCount = 0;
		TextView monthTextView=(TextView)findViewById(R.id.month_text);
		monthTextView.setTypeface(fontManager.loadTypeface(this,2));
		TextView dateTextView=(TextView)findViewById(R.id.day_text);
		dateTextView.setTypeface(fontManager.loadTypeface(this,2));
	    TextView yearTextview=(TextView)findViewById(R.id.year_text);
		yearTextview.setTypeface(fontManager.loadTypeface(this,2));
		// If the date does not parse, the stack trace is printed and the date views stay empty.
		// enStage also stays 0, because it is read inside this try block.
		try
		{
			Date date = dateFormat.parse(selectedDate);
			enStage = bundle.getInt("Enstage");
			Locale curLocale = settingsManager.getLocale(this);
			// The view named month_text receives the two-digit day and year_text receives the
			// abbreviated month, both in the app's chosen locale.
			SimpleDateFormat sdf = new SimpleDateFormat("dd",curLocale);
			monthTextView.setText(sdf.format(date));
			// day_text gets no text here, only a background chosen from enStage.
			dateTextView.setBackgroundResource(AppUtils.getFlowDayInfo(this, enStage).getBackgroundResId());
			sdf = new SimpleDateFormat("MMM",curLocale);
			yearTextview.setText(sdf.format(date));
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		pageImage=(ImageView)findViewById(R.id.add_notes_page_image_view);
		//Init Buttons
		yesButton =(Button)findViewById(R.id.btn_yes);
		yesButton.setOnClickListener(this);
		noButton=(Button)findViewById(R.id.btn_no);
		noButton.setOnClickListener(this);
		notesButtonLayout=(RelativeLayout)findViewById(R.id.add_notes_button_layout);
		symptomsButtonLayout=(RelativeLayout)findViewById(R.id.add_symptoms_button_layout);
		moodsButtonLayout = (RelativeLayout)findViewById(R.id.add_moods_button_layout);
		notesButton=(ImageView)findViewById(R.id.add_notes_button);
		notesButton.setOnClickListener(this);
		symptomsButton=(ImageView)findViewById(R.id.add_symptoms_button);
		symptomsButton.setOnClickListener(this);
		moodsButton = (ImageView)findViewById(R.id.add_moods_button);
		moodsButton.setOnClickListener(this);
		//Init Fragments
		notesFragment=(AddNotesFragment)getFragmentManager().findFragmentById(R.id.add_notes_fragment);
		symptomsFragment=(AddSymptomsFragment)getFragmentManager().findFragmentById(R.id.add_symptoms_fragment);
		moodsFragment = (AddMoodsFragment)getFragmentManager().findFragmentById(R.id.add_moods_fragment);
		// The strings must match exactly, including "symtoms_fragment". An unknown or missing
		// value leaves the default 1001.
		if(null != tabToOpen)
		{
			if(tabToOpen.equals("notes_fragment"))
				selectedTab = 1001;
			else if(tabToOpen.equals("symtoms_fragment"))
				selectedTab = 1002;
			else if(tabToOpen.equals("moods_fragment"))
				selectedTab = 1003;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		backgroundManager.applyBackground(pageImage);
		// A tab switch since the last resume selects the stay/slide-out animation pair; otherwise
		// the slide-in pair is used.
		if(tabSwitched)
			overridePendingTransition(R.anim.stay,R.anim.slide_out_bottom);
		else
			overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
		// Runs before tabSwitched is reset, so notes reload on resume only when no tab switch is
		// pending.
		showTab(selectedTab);
		tabSwitched=false;
	}
	@Override
	public void onStart()
	{
		super.onStart();
		AnalyticsTracker.trackScreen("AddAllNotesPage", this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}
	/**
	 * Builds one transaction that shows the chosen fragment and hides the other two. It also
	 * highlights the chosen tab's layout and icon, resets the other two tabs and logs an analytics
	 * event. Choosing symptoms or moods also hides the notes keyboard. A code other than 1001 to
	 * 1003 changes no visibility, but notes may still load and the empty transaction is committed.
	 */
	private void showTab(int tabType)
	{
		selectedTab = tabType;
		fragmentTransaction=getFragmentManager().beginTransaction();
		if(selectedTab == 1001)
		{
			fragmentTransaction.show(notesFragment);
			fragmentTransaction.hide(symptomsFragment);
			fragmentTransaction.hide(moodsFragment);
			AnalyticsTracker.trackEvent("ui_general", "button_press", "AddNotes", this);
			notesButtonLayout.setBackgroundColor(Color.parseColor("#B3cadff8"));
			symptomsButtonLayout.setBackgroundColor(Color.TRANSPARENT);
			moodsButtonLayout.setBackgroundColor(Color.TRANSPARENT);
			notesButton.setBackgroundResource(R.drawable.tab_icon_notes_clicked);
			symptomsButton.setBackgroundResource(R.drawable.tab_icon_symptoms);
			moodsButton.setBackgroundResource(R.drawable.tab_icon_moods);
		}
		else if(selectedTab == 1002)
		{
			fragmentTransaction.show(symptomsFragment);
			fragmentTransaction.hide(notesFragment);
			fragmentTransaction.hide(moodsFragment);
			AnalyticsTracker.trackEvent("ui_general", "button_press", "AddSymptoms", this);
			symptomsButtonLayout.setBackgroundColor(Color.parseColor("#B3fef4cb"));
			notesButtonLayout.setBackgroundColor(Color.TRANSPARENT);
			moodsButtonLayout.setBackgroundColor(Color.TRANSPARENT);
			symptomsButton.setBackgroundResource(R.drawable.tab_icon_symptoms_clicked);
			notesButton.setBackgroundResource(R.drawable.tab_icon_notes);
			moodsButton.setBackgroundResource(R.drawable.tab_icon_moods);
			notesFragment.hideKeyboard();
		}
		else if(selectedTab == 1003)
		{
			fragmentTransaction.show(moodsFragment);
			fragmentTransaction.hide(notesFragment);
			fragmentTransaction.hide(symptomsFragment);
			AnalyticsTracker.trackEvent("ui_general", "button_press", "AddMoods", this);
			moodsButtonLayout.setBackgroundColor(Color.parseColor("#B3fee2cc"));
			notesButtonLayout.setBackgroundColor(Color.TRANSPARENT);
			symptomsButtonLayout.setBackgroundColor(Color.TRANSPARENT);
			moodsButton.setBackgroundResource(R.drawable.tab_icon_moods_clicked);
			symptomsButton.setBackgroundResource(R.drawable.tab_icon_symptoms);
			notesButton.setBackgroundResource(R.drawable.tab_icon_notes);
			notesFragment.hideKeyboard();
		}
		// notesFragment.loadNotes runs only when this call does not come from a tab click, so
		// switching tabs does not reload the notes.
		if(!tabSwitched)
			notesFragment.loadNotes(selectedDate, enStage);
		// commitAllowingStateLoss lets the commit go through even after the activity state has
		// been saved, instead of throwing IllegalStateException.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_yes:
				// All three fragments save before closing. Later presses skip the saves and only
				// close.
				if(yesClickCount == 0)
				{
					notesFragment.saveAll();
					symptomsFragment.saveSymptoms();
					moodsFragment.saveMoods();
					yesClickCount++;
					Log.e("Click Count", "Clicked Once");
				}
				closePage();
				break;
			case R.id.btn_no:
				closePage();
				break;
			case R.id.add_notes_button:
				tabSwitched=true;
				showTab(1001);
				break;
			case R.id.add_symptoms_button:
				tabSwitched=true;
				showTab(1002);
				break;
			case R.id.add_moods_button:
				tabSwitched=true;
				showTab(1003);
				break;
			default:
				break;
		}
	}
	/**
	 * Public setter for the flag that controls note reloading in showTab and the animation choice
	 * in onResume.
	 */
	public void setTabSwitched(boolean tabSwitched)
	{
		this.tabSwitched = tabSwitched;
	}
	/**
	 * closePage sets flag E to true, so after closePage this sets flag D to false. Any other
	 * pause, with E still false from onCreate, sets D to true.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		if(settingsManager.getFlagE())
			settingsManager.setFlagD(false);
		else
			settingsManager.setFlagD(true);
	}
	@Override
	public void onBackPressed()
	{
		closePage();
	}
	/**
	 * Hides the notes keyboard, then sets flag E before finish so the onPause that follows sees a
	 * closePage exit.
	 */
	public void closePage()
	{
		notesFragment.hideKeyboard();
		settingsManager.setFlagE(true);
		finish();
	}
}
