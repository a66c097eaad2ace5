/*
 * Shows one category of logged entries at a time in a single list: love, pill, weight,
 * temperature, notes, symptoms or moods. A header row toggles a drop-down of category icons.
 * Tapping an icon calls the matching display method, which highlights that icon, closes the
 * drop-down, reads entries from the shared CycleManager singleton, caps them at 500 and passes
 * parallel arrays of dates, cycle stages and text to a per-category adapter. Each adapter gets a
 * callback that reruns the same display method, so the whole list is rebuilt from the manager
 * whenever the adapter invokes it. The back-pressed flag kept in CycleManager ties
 * onIntialization, onExit and onPause together and decides whether the password is requested once
 * this screen goes away.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Date;

import in.ralnolin.lovecyclesfree.general.FontManager;

/**
 * The activity itself is the click listener for the header row and the seven category icons; the
 * back button uses its own anonymous listener instead.
 */
public class ShowAllNotesActivity extends Activity implements Utilities, View.OnClickListener{
	private TextView m_TextNoteSelected;
	private FontManager m_FontManagerInstance;
	private CycleManager m_CycleManagerInstance;
	/**
	 * Looked up again at the start of every display method rather than once, so it only holds a
	 * value after the first display call, which onIntialization makes.
	 */
	private ListView m_ShowAllNotesListView;
	private RelativeLayout m_MoreLayout;
	private LinearLayout m_NoteSelectedLayout;
	/**
	 * Seven of these icons form a radio-like group: each display method sets its own icon to the
	 * clicked drawable and resets the other six to their plain drawables. m_ImageNoteSelected
	 * mirrors the chosen category in the header, and m_ImageEmpty is the placeholder shown only
	 * for an empty category.
	 */
	private ImageView m_ImageNoteSelected, m_ImageDropDown, m_ImageLove, m_ImagePill, m_ImageWeight, m_ImageTemp, m_ImageNote, m_ImageSymptoms, m_ImageMoods, m_ImageEmpty;
	/**
	 * True while the icon drop-down (m_MoreLayout) is open. onClick, every display method and
	 * onExit keep it in step with the layout's visibility and the up/down arrow drawable.
	 */
	private boolean m_ShowDropDown = false;
	private TextView m_TextFooter;
	private ImageView m_BackButton;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_all_notes_activity);
		// Slides this screen up over a layout that stays in place; it runs as the activity is
		// created, before any list content is built.
		overridePendingTransition( R.anim.slide_in_up, R.anim.stay );
		// Both singletons must be fetched before onIntialization, because it calls into each of
		// them straight away.
		m_CycleManagerInstance = CycleManager.getSingletonObject();
		m_FontManagerInstance = FontManager.getSingletonObject();
		onIntialization();
	}
	public void onResume()
	{
		super.onResume();
	}
	@Override
	public void onStart()
	{
		super.onStart();
		// The application object is cast to AnalyticsApplication, so this screen depends on that
		// class being the app's application class. A screen-view hit is sent on every start,
		// including when the activity returns from the background.
		Tracker t = ((AnalyticsApplication) getApplication()).getAnalyticTracker();
		t.setScreenName("ShowAllNotes");
		t.send(new HitBuilders.AppViewBuilder().build());
	}
	@Override
	public void onStop(){
		super.onStop();
	}
	/**
	 * Binds every view, sets the initial icon and drop-down state, and finishes by showing the
	 * love list, so love is the category on first display.
	 */
	public void onIntialization(){
		// Clears any earlier back-press, so that a later onPause caused by leaving the app, not by
		// onExit, makes onPause request the password.
		m_CycleManagerInstance.setBackPressed(false);
		TextView txtHeader = (TextView)findViewById(R.id.txt_show_all_notes_header);
		txtHeader.setTypeface(m_FontManagerInstance.getCustomFont(ShowAllNotesActivity.this, 1));
		m_BackButton = (ImageView)findViewById(R.id.back_button);
		// The on-screen back button goes through the same two-step onExit as the hardware back
		// key.
		m_BackButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				onExit();
			}

		});
		m_ImageNoteSelected = (ImageView)findViewById(R.id.image_note_selected);
		// These initial drawables and texts match what displayLoveList sets, so the header shows
		// no change when it runs at the end of this method.
		m_ImageNoteSelected.setBackgroundResource(R.drawable.icn_love);
		m_TextNoteSelected = (TextView)findViewById(R.id.txt_note_selected);
		m_TextNoteSelected.setTypeface(m_FontManagerInstance.getCustomFont(ShowAllNotesActivity.this, 2));
		m_TextNoteSelected.setText(getResources().getString(R.string.love_text));
		m_NoteSelectedLayout = (LinearLayout)findViewById(R.id.note_selected_layout);
		m_NoteSelectedLayout.setOnClickListener(this);
		m_ImageDropDown = (ImageView)findViewById(R.id.image_drop_down);
		m_ImageDropDown.setBackgroundResource(R.drawable.but_drop_down);
		m_MoreLayout = (RelativeLayout)findViewById(R.id.more_layout);
		// Hidden to agree with m_ShowDropDown starting false; if the two disagree, the first
		// header tap would show the wrong arrow.
		m_MoreLayout.setVisibility(View.GONE);
		m_ImageLove = (ImageView)findViewById(R.id.image_love);
		m_ImageLove.setBackgroundResource(R.drawable.icn_love_clicked);
		m_ImageLove.setOnClickListener(this);
		m_ImageWeight = (ImageView)findViewById(R.id.image_weight);
		m_ImageWeight.setBackgroundResource(R.drawable.icn_weight);
		m_ImageWeight.setOnClickListener(this);
		m_ImageTemp = (ImageView)findViewById(R.id.image_temp);
		m_ImageTemp.setBackgroundResource(R.drawable.icn_temperature);
		m_ImageTemp.setOnClickListener(this);
		m_ImagePill = (ImageView)findViewById(R.id.image_pill);
		m_ImagePill.setBackgroundResource(R.drawable.icn_pill);
		m_ImagePill.setOnClickListener(this);
		m_ImageNote = (ImageView)findViewById(R.id.image_notes);
		m_ImageNote.setBackgroundResource(R.drawable.icn_notes);
		m_ImageNote.setOnClickListener(this);
		m_ImageSymptoms = (ImageView)findViewById(R.id.image_symptoms);
		m_ImageSymptoms.setBackgroundResource(R.drawable.icn_symptom);
		m_ImageSymptoms.setOnClickListener(this);
		m_ImageMoods = (ImageView)findViewById(R.id.image_moods);
		m_ImageMoods.setBackgroundResource(R.drawable.icn_moods);
		m_ImageMoods.setOnClickListener(this);
		m_TextFooter = (TextView)findViewById(R.id.txt_footer);
		m_TextFooter.setTypeface(m_FontManagerInstance.getCustomFont(ShowAllNotesActivity.this, 2));
		m_ImageEmpty = (ImageView)findViewById(R.id.image_empty);
		// Hidden until a display method finds a category with no entries.
		m_ImageEmpty.setVisibility(View.GONE);
		displayLoveList();
	}

	/**
	 * Only the header row toggles the drop-down; each category icon calls a display method, and
	 * that method also closes the drop-down.
	 */
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.note_selected_layout:
			if(!m_ShowDropDown)
			{
				// The loaded animation's own duration is replaced by 500 ms before it starts. The
				// layout is made visible first so the animation has something to play on.
				Animation fade_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.drop_down_anim);
				fade_in.setDuration(500);
				m_ImageDropDown.setBackgroundResource(R.drawable.but_drop_up);
				m_MoreLayout.setVisibility(View.VISIBLE);
				m_MoreLayout.startAnimation(fade_in);
				m_ShowDropDown = true;
			}
			else
			{
				// Closing hides the layout at once, with no animation, and turns the arrow back to
				// point down.
				m_ImageDropDown.setBackgroundResource(R.drawable.but_drop_down);
				m_MoreLayout.setVisibility(View.GONE);
				m_ShowDropDown = false;
			}
			break;
		case R.id.image_love:
			displayLoveList();
			break;
		case R.id.image_pill:
			displayPillList();
			break;
		case R.id.image_weight:
			displayWeights();
			break;
		case R.id.image_temp:
			displayTemps();
			break;
		case R.id.image_notes:
			displayNotes();
			break;
		case R.id.image_symptoms:
			displaySymptoms();
			break;
		case R.id.image_moods:
			displayMoods();
			break;
		default:
			break;
		}
	}
	/**
	 * Template followed by all seven display methods: reset the icon group with this category
	 * selected, close the drop-down, read a count, pick the empty, capped or normal footer state,
	 * fill parallel arrays by index, then bind a new adapter. For love and pill the rows carry
	 * only a date and the cycle stage of that date.
	 */
	public void displayLoveList()
	{
		m_ImageNoteSelected.setBackgroundResource(R.drawable.icn_love);
		m_TextNoteSelected.setText(getResources().getString(R.string.love_text));
		m_ImageLove.setBackgroundResource(R.drawable.icn_love_clicked);
		m_ImageWeight.setBackgroundResource(R.drawable.icn_weight);
		m_ImageTemp.setBackgroundResource(R.drawable.icn_temperature);
		m_ImagePill.setBackgroundResource(R.drawable.icn_pill);
		m_ImageNote.setBackgroundResource(R.drawable.icn_notes);
		m_ImageSymptoms.setBackgroundResource(R.drawable.icn_symptom);
		m_ImageMoods.setBackgroundResource(R.drawable.icn_moods);
		m_MoreLayout.setVisibility(View.GONE);
		m_ImageDropDown.setBackgroundResource(R.drawable.but_drop_down);
		m_ShowDropDown = false;
		m_ShowAllNotesListView = (ListView)findViewById(R.id.show_all_notes_list_view);
		// Counts 0, 37 and 742 lead to three cases. 0 shows the love placeholder and txt_footer1
		// and builds zero-length arrays, so the list is empty. 37 hides the placeholder, clears
		// the footer and builds 37 rows. 742 is cut to 500 with txt_footer shown, so only indices
		// 0 to 499 are fetched.
		int loveStatusCount = m_CycleManagerInstance.getLoveStatusCount();
		m_TextFooter.setText("");
		if(loveStatusCount == 0)
		{
			m_ImageEmpty.setBackgroundResource(R.drawable.image_empty_love);
			m_ImageEmpty.setVisibility(View.VISIBLE);
			m_TextFooter.setText(getResources().getString(R.string.txt_footer1));
		}
		else if(loveStatusCount>500)
		{
			m_ImageEmpty.setVisibility(View.GONE);
			// The cap must be applied before the arrays are sized, because the loop below reads
			// exactly this many indices from the manager.
			loveStatusCount = 500;
			m_TextFooter.setText(getResources().getString(R.string.txt_footer));
		}
		else
		{
			m_ImageEmpty.setVisibility(View.GONE);
			m_TextFooter.setText("");
		}
		// Index i in both arrays describes the same entry; the adapter depends on the two arrays
		// having equal length and matching order.
		Date[] loveDateDisplay = new Date[loveStatusCount];
		int[] enStage = new int[loveStatusCount];
		for(int i = 0; i < loveStatusCount;i++)
		{
			loveDateDisplay[i] = m_CycleManagerInstance.getDefaultDate();
			Date dtLoveDate = m_CycleManagerInstance.getLoveStatusDate(i);
			// Each row's stage is computed from its own date by the manager, not stored with the
			// entry.
			enStage[i] = m_CycleManagerInstance.getCycleStage(dtLoveDate);
			loveDateDisplay[i] = dtLoveDate;
		}
		// A new adapter is built on every call, so refreshing drops all earlier row state.
		AllLoveAdapter adapter = new AllLoveAdapter(this, loveDateDisplay,enStage);
		m_ShowAllNotesListView.setAdapter(adapter);
		// The callback is attached after setAdapter and calls this whole method again, which
		// re-reads the count, reapplies the 500 cap and replaces the adapter, and also closes the
		// drop-down and resets the icons.
		adapter.setAllLoveListInterface(new AllLoveListInterface()
		{
			public void refreshAllLoveList()
			{
				displayLoveList();
			}

		});
	}
	/**
	 * Same template as displayLoveList, plus a third array of weight text for each row.
	 */
	public void displayWeights()
	{
		m_ImageNoteSelected.setBackgroundResource(R.drawable.icn_weight);
		m_TextNoteSelected.setText(getResources().getString(R.string.weight_text));
		m_ImageWeight.setBackgroundResource(R.drawable.icn_weight_clicked);
		m_ImageLove.setBackgroundResource(R.drawable.icn_love);
		m_ImageTemp.setBackgroundResource(R.drawable.icn_temperature);
		m_ImagePill.setBackgroundResource(R.drawable.icn_pill);
		m_ImageNote.setBackgroundResource(R.drawable.icn_notes);
		m_ImageSymptoms.setBackgroundResource(R.drawable.icn_symptom);
		m_ImageMoods.setBackgroundResource(R.drawable.icn_moods);
		m_MoreLayout.setVisibility(View.GONE);
		m_ImageDropDown.setBackgroundResource(R.drawable.but_drop_down);
		m_ShowDropDown = false;
		m_ShowAllNotesListView = (ListView)findViewById(R.id.show_all_notes_list_view);
		int WeightCount = m_CycleManagerInstance.getWeightCount();
		String Weight1;
		m_TextFooter.setText("");
		if(WeightCount == 0)
		{
			m_ImageEmpty.setBackgroundResource(R.drawable.image_empty_weight);
			m_ImageEmpty.setVisibility(View.VISIBLE);
			m_TextFooter.setText(getResources().getString(R.string.txt_footer1));
		}
		else if(WeightCount>500)
		{
			m_ImageEmpty.setVisibility(View.GONE);
			WeightCount = 500;
			m_TextFooter.setText(getResources().getString(R.string.txt_footer));
		}
		else
		{
			m_ImageEmpty.setVisibility(View.GONE);
			m_TextFooter.setText("");
		}
		Date[] weightsdateDisplay = new Date[WeightCount];
		String[] weightDisplay = new String[WeightCount];
		int[] enStage = new int[WeightCount];
		for(int i = 0; i < WeightCount; i++)
		{
			weightsdateDisplay[i] = m_CycleManagerInstance.getDefaultDate();
			Date dtWeightDate = m_CycleManagerInstance.getWeightDate(i);
			enStage[i] = m_CycleManagerInstance.getCycleStage(dtWeightDate);
			weightsdateDisplay[i] = dtWeightDate;
			weightDisplay[i] = "";
			// The weight is looked up by the entry's date, not by its index, so the text shown is
			// whatever the manager stores for that date.
			Weight1 = m_CycleManagerInstance.getWeight(dtWeightDate);
			weightDisplay[i] = Weight1;
		}
		AllWeightsAdapter m_adapter = new AllWeightsAdapter(this, weightsdateDisplay, weightDisplay,enStage);
		m_ShowAllNotesListView.setAdapter(m_adapter);
		m_adapter.setAllWeightListInterface(new AllWeightListInterface()
		{
			public void refreshAllWeightList()
			{
				displayWeights();
			}

		});
	}
	/**
	 * Same template as displayLoveList, plus a third array of temperature text for each row,
	 * looked up by date.
	 */
	public void displayTemps()
	{
		m_ImageNoteSelected.setBackgroundResource(R.drawable.icn_temperature);
		m_TextNoteSelected.setText(getResources().getString(R.string.temperature_text));
		m_ImageTemp.setBackgroundResource(R.drawable.icn_temperature_clicked);
		m_ImageWeight.setBackgroundResource(R.drawable.icn_weight);
		m_ImageLove.setBackgroundResource(R.drawable.icn_love);
		m_ImagePill.setBackgroundResource(R.drawable.icn_pill);
		m_ImageNote.setBackgroundResource(R.drawable.icn_notes);
		m_ImageSymptoms.setBackgroundResource(R.drawable.icn_symptom);
		m_ImageMoods.setBackgroundResource(R.drawable.icn_moods);
		m_MoreLayout.setVisibility(View.GONE);
		m_ImageDropDown.setBackgroundResource(R.drawable.but_drop_down);
		m_ShowDropDown = false;
		m_ShowAllNotesListView = (ListView)findViewById(R.id.show_all_notes_list_view);
		int iTempCount = m_CycleManagerInstance.getTempCount();
		m_TextFooter.setText("");
		if(iTempCount == 0)
		{
			m_ImageEmpty.setBackgroundResource(R.drawable.image_empty_temperature);
			m_ImageEmpty.setVisibility(View.VISIBLE);
			m_TextFooter.setText(getResources().getString(R.string.txt_footer1));
		}
		else if(iTempCount>500)
		{
			m_ImageEmpty.setVisibility(View.GONE);
			iTempCount = 500;
			m_TextFooter.setText(getResources().getString(R.string.txt_footer));
		}
		else
		{
			m_ImageEmpty.setVisibility(View.GONE);
			m_TextFooter.setText("");
		}
		Date[] tempsdateDisplay = new Date[iTempCount];
		String[] tempsDisplay = new String[iTempCount];
		int[] enStage = new int[iTempCount];
		for(int i = 0; i < iTempCount; i++)
		{
			tempsdateDisplay[i] = m_CycleManagerInstance.getDefaultDate();
			Date dtTempDate = m_CycleManagerInstance.getTempDate(i);
			enStage[i] = m_CycleManagerInstance.getCycleStage(dtTempDate);
			tempsdateDisplay[i] = dtTempDate;
			tempsDisplay[i] = "";
			// As with weights, the value is fetched by date after the date is fetched by index, so
			// two entries on the same date would show the same text.
			tempsDisplay[i] = m_CycleManagerInstance.getTemp(dtTempDate);
		}
		AllTempsAdapter m_adapter = new AllTempsAdapter(this, tempsdateDisplay, tempsDisplay,enStage);
		m_ShowAllNotesListView.setAdapter(m_adapter);
		m_adapter.setAllTempListInterface(new AllTempListInterface()
		{
			public void refreshAllTempList()
			{
				displayTemps();
			}

		});
	}
	/**
	 * Same template as displayLoveList, with only a date and a cycle stage for each row.
	 */
	public void displayPillList()
	{
		m_ImageNoteSelected.setBackgroundResource(R.drawable.icn_pill);
		m_TextNoteSelected.setText(getResources().getString(R.string.pill_text));
		m_ImagePill.setBackgroundResource(R.drawable.icn_pill_clicked);
		m_ImageLove.setBackgroundResource(R.drawable.icn_love);
		m_ImageWeight.setBackgroundResource(R.drawable.icn_weight);
		m_ImageTemp.setBackgroundResource(R.drawable.icn_temperature);
		m_ImageNote.setBackgroundResource(R.drawable.icn_notes);
		m_ImageSymptoms.setBackgroundResource(R.drawable.icn_symptom);
		m_ImageMoods.setBackgroundResource(R.drawable.icn_moods);
		m_MoreLayout.setVisibility(View.GONE);
		m_ImageDropDown.setBackgroundResource(R.drawable.but_drop_down);
		m_ShowDropDown = false;
		m_ShowAllNotesListView = (ListView)findViewById(R.id.show_all_notes_list_view);
		int pillCount = m_CycleManagerInstance.getPillCount();
		m_TextFooter.setText("");
		if(pillCount == 0)
		{
			m_ImageEmpty.setBackgroundResource(R.drawable.image_empty_pill);
			m_ImageEmpty.setVisibility(View.VISIBLE);
			m_TextFooter.setText(getResources().getString(R.string.txt_footer1));
		}
		else if(pillCount>500)
		{
			m_ImageEmpty.setVisibility(View.GONE);
			pillCount = 500;
			m_TextFooter.setText(getResources().getString(R.string.txt_footer));
		}
		else
		{
			m_ImageEmpty.setVisibility(View.GONE);
			m_TextFooter.setText("");
		}
		Date[] pilldateDisplay = new Date[pillCount];
		int[] enStage = new int[pillCount];
		for(int i = 0; i < pillCount;i++)
		{
			pilldateDisplay[i] = m_CycleManagerInstance.getDefaultDate();
			Date dtPillDate = m_CycleManagerInstance.getPillDate(i);
			enStage[i] = m_CycleManagerInstance.getCycleStage(dtPillDate);
			pilldateDisplay[i] = dtPillDate;
		}
		AllPillAdapter adapter = new AllPillAdapter(this, pilldateDisplay,enStage);
		m_ShowAllNotesListView.setAdapter(adapter);
		adapter.setAllPillListInterface(new AllPillListInterface()
		{
			public void refreshAllPillList()
			{
				displayPillList();
			}

		});
	}
	/**
	 * Same template as displayLoveList, plus a third array of note text for each row, looked up by
	 * the entry's date.
	 */
	public void displayNotes()
	{
		m_ImageNoteSelected.setBackgroundResource(R.drawable.icn_notes);
		m_TextNoteSelected.setText(getResources().getString(R.string.note_text));
		m_ImageNote.setBackgroundResource(R.drawable.icn_notes_clicked);
		m_ImageLove.setBackgroundResource(R.drawable.icn_love);
		m_ImageWeight.setBackgroundResource(R.drawable.icn_weight);
		m_ImageTemp.setBackgroundResource(R.drawable.icn_temperature);
		m_ImagePill.setBackgroundResource(R.drawable.icn_pill);
		m_ImageSymptoms.setBackgroundResource(R.drawable.icn_symptom);
		m_ImageMoods.setBackgroundResource(R.drawable.icn_moods);
		m_MoreLayout.setVisibility(View.GONE);
		m_ImageDropDown.setBackgroundResource(R.drawable.but_drop_down);
		m_ShowDropDown = false;
		m_ShowAllNotesListView = (ListView)findViewById(R.id.show_all_notes_list_view);
		int NoteCount = m_CycleManagerInstance.getNotesCount();
		String NoteStatus;
		m_TextFooter.setText("");
		if(NoteCount == 0)
		{
			m_ImageEmpty.setBackgroundResource(R.drawable.image_empty_notes);
			m_ImageEmpty.setVisibility(View.VISIBLE);
			m_TextFooter.setText(getResources().getString(R.string.txt_footer1));
		}
		else if(NoteCount>500)
		{
			m_ImageEmpty.setVisibility(View.GONE);
			NoteCount = 500;
			m_TextFooter.setText(getResources().getString(R.string.txt_footer));
		}
		else
		{
			m_ImageEmpty.setVisibility(View.GONE);
			m_TextFooter.setText("");
		}
		Date[] notesdateDisplay = new Date[NoteCount];
		String[] notesDisplay = new String[NoteCount];
		int[] enStage = new int[NoteCount];
		for(int i = 0; i < NoteCount; i++)
		{
			notesdateDisplay[i] = m_CycleManagerInstance.getDefaultDate();
			Date dtNoteDate = m_CycleManagerInstance.getNoteDate(i);
			enStage[i] = m_CycleManagerInstance.getCycleStage(dtNoteDate);
			notesdateDisplay[i] = dtNoteDate;
			notesDisplay[i] = "";
			NoteStatus = m_CycleManagerInstance.getNote(dtNoteDate);
			notesDisplay[i] = NoteStatus;
		}
		AllNotesAdapter m_adapter = new AllNotesAdapter(this, notesdateDisplay, notesDisplay,enStage);
		m_ShowAllNotesListView.setAdapter(m_adapter);
		m_adapter.setAllNotesListInterface(new AllNotesListInterface()
		{
			public void refreshAllNotesList()
			{
				displayNotes();
			}

		});
	}
	/**
	 * Same template as displayLoveList, plus a third array of symptom text for each row, looked up
	 * by the entry's date.
	 */
	public void displaySymptoms()
	{
		m_ImageNoteSelected.setBackgroundResource(R.drawable.icn_symptom);
		m_TextNoteSelected.setText(getResources().getString(R.string.symptom_text));
		m_ImageSymptoms.setBackgroundResource(R.drawable.icn_symptom_clicked);
		m_ImageLove.setBackgroundResource(R.drawable.icn_love);
		m_ImageWeight.setBackgroundResource(R.drawable.icn_weight);
		m_ImageTemp.setBackgroundResource(R.drawable.icn_temperature);
		m_ImagePill.setBackgroundResource(R.drawable.icn_pill);
		m_ImageNote.setBackgroundResource(R.drawable.icn_notes);
		m_ImageMoods.setBackgroundResource(R.drawable.icn_moods);
		m_MoreLayout.setVisibility(View.GONE);
		m_ImageDropDown.setBackgroundResource(R.drawable.but_drop_down);
		m_ShowDropDown = false;
		m_ShowAllNotesListView = (ListView)findViewById(R.id.show_all_notes_list_view);
		int symptomsCount = m_CycleManagerInstance.getSymptomsCount();
		String symptoms1;
		m_TextFooter.setText("");
		if(symptomsCount == 0)
		{
			m_ImageEmpty.setBackgroundResource(R.drawable.image_empty_symptom);
			m_ImageEmpty.setVisibility(View.VISIBLE);
			m_TextFooter.setText(getResources().getString(R.string.txt_footer1));
		}
		else if(symptomsCount>500)
		{
			m_ImageEmpty.setVisibility(View.GONE);
			symptomsCount = 500;
			m_TextFooter.setText(getResources().getString(R.string.txt_footer));
		}
		else
		{
			m_ImageEmpty.setVisibility(View.GONE);
			m_TextFooter.setText("");
		}
		Date[] symptomsDateDisplay = new Date[symptomsCount];
		String[] symptomDisplay = new String[symptomsCount];
		int[] enStage = new int[symptomsCount];
		for(int i = 0; i < symptomsCount; i++)
		{
			symptomsDateDisplay[i] = m_CycleManagerInstance.getDefaultDate();
			Date dtSymptomDate = m_CycleManagerInstance.getSymptomsDate(i);
			enStage[i] = m_CycleManagerInstance.getCycleStage(dtSymptomDate);
			symptomsDateDisplay[i] = dtSymptomDate;
			symptomDisplay[i] = "";
			symptoms1 = m_CycleManagerInstance.getSymptoms(dtSymptomDate);
			symptomDisplay[i] = symptoms1;
		}
		AllSymptomsAdapter m_adapter = new AllSymptomsAdapter(this, symptomsDateDisplay, symptomDisplay,enStage);
		m_ShowAllNotesListView.setAdapter(m_adapter);
		m_adapter.setAllSymptomsListInterface(new AllSymptomsListInterface()
		{
			public void refreshAllSymptomsList()
			{
				displaySymptoms();
			}

		});
	}
	/**
	 * Same template as displayLoveList, plus a third array of mood text for each row, looked up by
	 * the entry's date.
	 */
	public void displayMoods()
	{
		m_ImageNoteSelected.setBackgroundResource(R.drawable.icn_moods);
		m_TextNoteSelected.setText(getResources().getString(R.string.mood_text));
		m_ImageMoods.setBackgroundResource(R.drawable.icn_moods_clicked);
		m_ImageLove.setBackgroundResource(R.drawable.icn_love);
		m_ImageWeight.setBackgroundResource(R.drawable.icn_weight);
		m_ImageTemp.setBackgroundResource(R.drawable.icn_temperature);
		m_ImagePill.setBackgroundResource(R.drawable.icn_pill);
		m_ImageNote.setBackgroundResource(R.drawable.icn_notes);
		m_ImageSymptoms.setBackgroundResource(R.drawable.icn_symptom);
		m_MoreLayout.setVisibility(View.GONE);
		m_ImageDropDown.setBackgroundResource(R.drawable.but_drop_down);
		m_ShowDropDown = false;
		m_ShowAllNotesListView = (ListView)findViewById(R.id.show_all_notes_list_view);
		int moodsCount = m_CycleManagerInstance.getMoodsCount();
		String moods1;
		m_TextFooter.setText("");
		if(moodsCount == 0)
		{
			m_ImageEmpty.setBackgroundResource(R.drawable.image_empty_moods);
			m_ImageEmpty.setVisibility(View.VISIBLE);
			m_TextFooter.setText(getResources().getString(R.string.txt_footer1));
		}
		else if(moodsCount>500)
		{
			m_ImageEmpty.setVisibility(View.GONE);
			moodsCount = 500;
			m_TextFooter.setText(getResources().getString(R.string.txt_footer));
		}
		else
		{
			m_ImageEmpty.setVisibility(View.GONE);
			m_TextFooter.setText("");
		}
		Date[] moodsDateDisplay = new Date[moodsCount];
		String[] moodsDisplay = new String[moodsCount];
		int[] enStage = new int[moodsCount];
		for(int i = 0; i < moodsCount; i++)
		{
			moodsDateDisplay[i] = m_CycleManagerInstance.getDefaultDate();
			Date dtMoodDate = m_CycleManagerInstance.getMoodsDate(i);
			enStage[i] = m_CycleManagerInstance.getCycleStage(dtMoodDate);
			moodsDateDisplay[i] = dtMoodDate;
			moodsDisplay[i] = "";
			moods1 = m_CycleManagerInstance.getMoods(dtMoodDate);
			moodsDisplay[i] = moods1;
		}
		AllMoodsAdapter m_adapter = new AllMoodsAdapter(this, moodsDateDisplay, moodsDisplay,enStage);
		m_ShowAllNotesListView.setAdapter(m_adapter);
		m_adapter.setAllMoodsListInterface(new AllMoodsListInterface()
		{
			public void refreshAllMoodsList()
			{
				displayMoods();
			}

		});
	}

	/**
	 * Runs on every pause, whether the user left through onExit or sent the app to the background.
	 * The back-pressed flag tells these apart: true (set by onExit) means no password is needed,
	 * and false (set in onIntialization) makes the manager request it.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Cleared on every pause, whatever the cause.
		m_CycleManagerInstance.setIsSubPageNavigate(false);
		if(m_CycleManagerInstance.getBackPressed())
		{
			m_CycleManagerInstance.setShowPassword(false);
		}
		else
		{
			m_CycleManagerInstance.setShowPassword(true);
		}
		// When a lock string is set, this activity finishes itself on any pause, so coming back to
		// the app never resumes this screen. When the string is empty it stays on the back stack.
		if(!m_CycleManagerInstance.getAppLockString().equals(""))
			finish();

	}
	/**
	 * The hardware back key is routed through onExit, so a first press with the drop-down open
	 * only closes the drop-down.
	 */
	@Override
	public void onBackPressed()
	{
		onExit();
	}
	/**
	 * Two-step back: if the drop-down is open it is closed and the activity stays; otherwise the
	 * back-pressed flag is raised and the activity finishes.
	 */
	public void onExit()
	{
		// This must be set before finish(), so that the following onPause reads it as a deliberate
		// exit and does not request the password. It is not set when the press only closes the
		// drop-down.
		if(m_ShowDropDown)
		{
			m_ImageDropDown.setBackgroundResource(R.drawable.but_drop_down);
			m_MoreLayout.setVisibility(View.GONE);
			m_ShowDropDown = false;
		}
		else
		{
			m_CycleManagerInstance.setBackPressed(true);
			finish();
		}
	}
}
