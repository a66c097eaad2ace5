/*
 * Turns the logged values of one account into a category switcher and a dated list. onCreateView
 * must run first: it assigns every view and helper field, wires each icon to onClick and loads the
 * cycle start and end dates once. onClick either toggles the drop-down panel or rebuilds the list
 * through one show* method and then logs an analytics event. Every show* method opens a
 * LocalDatabase, wraps its rows with dayRecords, parses record dates with the shared dd-MMM-yyyy
 * format and asks CycleTracker.getPredictionStatus about them against the dates from view
 * creation. Five categories also fetch one display string per shown day while the database is
 * still open; flow strength fetches an int instead and filters on the status first.
 */
package in.ralnolin.lovecyclesfree.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.CycleManager;
import in.ralnolin.lovecyclesfree.adapter.TemperatureGraphAdapter;
import in.ralnolin.lovecyclesfree.adapter.WeightGraphAdapter;
import in.ralnolin.lovecyclesfree.adapter.FlowGraphAdapter;
import in.ralnolin.lovecyclesfree.adapter.LoveGraphAdapter;
import in.ralnolin.lovecyclesfree.adapter.MoodGraphAdapter;
import in.ralnolin.lovecyclesfree.adapter.NoteGraphAdapter;
import in.ralnolin.lovecyclesfree.adapter.PillGraphAdapter;
import in.ralnolin.lovecyclesfree.adapter.SymptomGraphAdapter;
import app.database.LocalDatabase;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import app.util.NavigationIntents;
import in.ralnolin.lovecyclesfree.model.DayRecord;
import in.ralnolin.lovecyclesfree.ui.components.notes.AddAllNotesActivity;
import in.ralnolin.lovecyclesfree.model.UserProfileData;
import analytics.AnalyticsEvents;
import prefs.PreferenceUtils;
import app.util.CycleAppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Screen that lists the days of one logged category (love, pill, weight, temperature, note,
 * symptom, mood or flow strength) for the active account. Each show* method follows the same
 * steps: reset the icons, reload the records from CycleTracker, keep the days that hold a value,
 * sort them newest first, cap the list at 500 rows and bind a fresh adapter.
 */
public class NotesGraphFragment extends Fragment implements View.OnClickListener {
    /**
     * Header label naming the chosen category, and the footer label that every show* call blanks
     * first and then sets to a message or leaves empty.
     */
    private TextView noteSelectedText, footerText;
    /**
     * Category icons plus the header and empty-state images. Each show* call gives its own icon
     * the clicked drawable and puts all seven other icons back to their plain drawables, so only
     * one icon is highlighted after any show* call. emptyImage is shown only when the built list
     * has no rows.
     */
    private ImageView noteSelectedImage, dropDownImage, loveImage, weightImage, tempImage, notesImage, symptomsImage, flowStrengthImage, moodsImage, pillImage, emptyImage;
    /**
     * Drop-down panel holding the category icons; onClick toggles it and every show* call hides it
     * again.
     */
    private RelativeLayout moreLayout;
    /**
     * Footer container: visible when a list is empty or was cut to the cap, hidden for a list
     * within the cap.
     */
    private LinearLayout footerLayout;
    /**
     * Looked up again on each show* call; each call replaces its adapter with a new one, so no
     * rows of the previous category remain.
     */
    private ListView notesListView;
    /**
     * Kept in step with the panel: set true when onClick opens it, false when onClick or any show*
     * call closes it. onClick's toggle reads the panel's visibility itself.
     */
    private boolean moreLayoutOpen = false;
    private View rootView;
    /**
     * Source of the cycle start and end dates and of the per-day status passed to every adapter
     * except the flow one.
     */
    private CycleTracker cycleDataHelper;
    /**
     * Account key passed to every database query; filled in onCreateView.
     */
    private String activeAccount;
    private HelpManager settingsManager;
    /**
     * Fixed to Locale.US so month abbreviations are parsed and formatted in English whatever the
     * device language. The same instance parses DayRecord dates and formats the keys sent back to
     * the database and to openNotes, so both sides depend on this one pattern.
     */
    private SimpleDateFormat dateFormat;
    /**
     * notes holds the DayRecords of the category last shown and is replaced on every show* call.
     * startDates and endDates come from the "StartDate" and "EndDate" entries of one query in
     * onCreateView; no show* call reloads them.
     */
    private List notes, startDates, endDates;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The fields assigned here are used by onClick and every show* method without null checks, so
     * those calls depend on this having run. The love icon and header are set as chosen, but no
     * adapter is bound, so the list stays empty until a show* method runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.notes_graph_fragment, container, false);
        cycleDataHelper = CycleTracker.getInstance(getActivity());
        settingsManager = HelpManager.getInstance(getActivity());
        TypefaceManager fontProvider = TypefaceManager.getInstance();
        // Read under the "ActiveAccount" key with "" passed as the fallback value.
        activeAccount = PreferenceUtils.getString(getActivity(), "ActiveAccount", "");
        dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        // The only read of the cycle boundaries in this class; later status lookups reuse these
        // two lists.
        Map queryMap = cycleDataHelper.getStartAndEndDates(getActivity(), activeAccount);
        startDates = (List) queryMap.get("StartDate");
        settingsManager.setDataLoaded(false);
        endDates = (List) queryMap.get("EndDate");
        noteSelectedImage = (ImageView) rootView.findViewById(R.id.image_note_selected);
        // Header starts on the love category, matching the highlighted love icon below.
        noteSelectedImage.setBackgroundResource(R.drawable.icon_love);
        noteSelectedText = (TextView) rootView.findViewById(R.id.txt_note_selected);
        noteSelectedText.setTypeface(fontProvider.getTypeface(getActivity(), 2));
        noteSelectedText.setText(getResources().getString(R.string.love_text));
        LinearLayout noteLayout = (LinearLayout) rootView.findViewById(R.id.note_selected_layout);
        // Tapping the header row reaches onClick's note_selected_layout case, which toggles the
        // panel.
        noteLayout.setOnClickListener(this);
        dropDownImage = (ImageView) rootView.findViewById(R.id.image_drop_down);
        dropDownImage.setBackgroundResource(R.drawable.but_drop_down);
        moreLayout = (RelativeLayout) rootView.findViewById(R.id.more_layout);
        loveImage = (ImageView) rootView.findViewById(R.id.image_love);
        // Love starts with the clicked drawable; the other seven icons start plain.
        loveImage.setBackgroundResource(R.drawable.icon_love_white_clicked);
        loveImage.setOnClickListener(this);
        weightImage = (ImageView) rootView.findViewById(R.id.image_weight);
        weightImage.setBackgroundResource(R.drawable.icon_weight);
        weightImage.setOnClickListener(this);
        tempImage = (ImageView) rootView.findViewById(R.id.image_temp);
        tempImage.setBackgroundResource(R.drawable.icon_temperature);
        tempImage.setOnClickListener(this);
        pillImage = (ImageView) rootView.findViewById(R.id.image_pill);
        pillImage.setBackgroundResource(R.drawable.icon_pill);
        pillImage.setOnClickListener(this);
        notesImage = (ImageView) rootView.findViewById(R.id.image_notes);
        notesImage.setBackgroundResource(R.drawable.icon_editnote);
        notesImage.setOnClickListener(this);
        symptomsImage = (ImageView) rootView.findViewById(R.id.image_symptoms);
        symptomsImage.setBackgroundResource(R.drawable.icon_symptom);
        symptomsImage.setOnClickListener(this);
        moodsImage = (ImageView) rootView.findViewById(R.id.image_moods);
        moodsImage.setBackgroundResource(R.drawable.icon_moods);
        moodsImage.setOnClickListener(this);
        flowStrengthImage = (ImageView) rootView.findViewById(R.id.image_flow_strength);
        flowStrengthImage.setBackgroundResource(R.drawable.icon_flow_strength);
        flowStrengthImage.setOnClickListener(this);
        footerText = (TextView) rootView.findViewById(R.id.txt_footer);
        footerText.setTypeface(fontProvider.getTypeface(getActivity(), 2));
        emptyImage = (ImageView) rootView.findViewById(R.id.image_empty);
        // Hidden until a show* call finds no rows for its category.
        emptyImage.setVisibility(View.GONE);
        // Visibility is left as the layout declares until the first show* call sets it.
        footerLayout = (LinearLayout) rootView.findViewById(R.id.notes_graph_footer_layout);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.note_selected_layout:
                // The branch follows the panel's current visibility: visible closes it without
                // animation, while gone or invisible opens it with the drop-down animation and
                // flips the arrow drawable.
                if (moreLayout.getVisibility() == View.VISIBLE) {
                    dropDownImage.setBackgroundResource(R.drawable.but_drop_down);
                    moreLayout.setVisibility(View.GONE);
                    moreLayoutOpen = false;
                } else {
                    Animation topAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.drop_down_anim);
                    // Replaces whatever duration the animation resource declares with 500 ms.
                    topAnimation.setDuration(500);
                    dropDownImage.setBackgroundResource(R.drawable.but_drop_up);
                    moreLayout.setVisibility(View.VISIBLE);
                    moreLayout.startAnimation(topAnimation);
                    moreLayoutOpen = true;
                }
                break;
            case R.id.image_love:
                showLoveGraph();
                // Every category sends the same category and action strings; only the label
                // differs per icon.
                AnalyticsEvents.sendEvent("graph_events", "button_press", "GraphLove", getActivity());
                break;
            case R.id.image_pill:
                showPillGraph();
                AnalyticsEvents.sendEvent("graph_events", "button_press", "GraphPill", getActivity());
                break;
            case R.id.image_weight:
                showWeightGraph();
                AnalyticsEvents.sendEvent("graph_events", "button_press", "GraphWeight", getActivity());
                break;
            case R.id.image_temp:
                showTemperatureGraph();
                AnalyticsEvents.sendEvent("graph_events", "button_press", "GraphTemperature", getActivity());
                break;
            case R.id.image_flow_strength:
                showFlowStrengthGraph();
                AnalyticsEvents.sendEvent("graph_events", "button_press", "GraphFlowStrength", getActivity());
                break;
            case R.id.image_notes:
                showNotesGraph();
                AnalyticsEvents.sendEvent("graph_events", "button_press", "GraphNote", getActivity());
                break;
            case R.id.image_symptoms:
                showSymptomsGraph();
                AnalyticsEvents.sendEvent("graph_events", "button_press", "GraphSymptom", getActivity());
                break;
            case R.id.image_moods:
                showMoodsGraph();
                AnalyticsEvents.sendEvent("graph_events", "button_press", "GraphMood", getActivity());
                break;
        }
    }

    /**
     * Love and pill rows carry only a date and a status, so the database is closed right after
     * loading. Example: 620 records with a non-zero love value give 620 dates, sorted newest
     * first; the footer shows txt_footer, the first 500 are bound and the 120 oldest are left out.
     */
    public void showLoveGraph() {
        noteSelectedImage.setBackgroundResource(R.drawable.icon_love);
        noteSelectedText.setText(getResources().getString(R.string.love_text));
        loveImage.setBackgroundResource(R.drawable.icon_love_white_clicked);
        weightImage.setBackgroundResource(R.drawable.icon_weight);
        tempImage.setBackgroundResource(R.drawable.icon_temperature);
        pillImage.setBackgroundResource(R.drawable.icon_pill);
        notesImage.setBackgroundResource(R.drawable.icon_editnote);
        symptomsImage.setBackgroundResource(R.drawable.icon_symptom);
        moodsImage.setBackgroundResource(R.drawable.icon_moods);
        flowStrengthImage.setBackgroundResource(R.drawable.icon_flow_strength);
        // Choosing a category also closes the panel, the same three steps onClick takes when the
        // header is tapped while the panel is open.
        moreLayout.setVisibility(View.GONE);
        dropDownImage.setBackgroundResource(R.drawable.but_drop_down);
        moreLayoutOpen = false;
        // Upper bound on rows bound to the list; larger sets are cut to their newest 500.
        int notesGraphCap = 500,i;
        LocalDatabase mDatabase = new LocalDatabase(getActivity());
        mDatabase.open();
        // dayRecords wraps each returned row in a DayRecord; the result replaces the shared notes
        // field.
        notes = dayRecords(mDatabase.getLoveEntries(activeAccount, ""));
        mDatabase.close();
        notesListView = (ListView) rootView.findViewById(R.id.show_all_notes_list_view);
        List<Date> tempDateList = new ArrayList<Date>();
        // A record counts only when getLove() is non-zero. A date that fails to parse is skipped
        // after a printed stack trace, so it neither shows nor counts toward the cap.
        for (i = 0; i < notes.size(); i++) {
            if (((DayRecord) notes.get(i)).getLove() != 0) {
                try {
                    tempDateList.add(dateFormat.parse(((DayRecord) notes.get(i)).getDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reverse natural order of Date puts the newest day first, which is what lets the cap keep
        // the most recent rows. Equal dates are not merged, so two records of one day give two
        // rows.
        Collections.sort(tempDateList, Collections.reverseOrder());
        int noteSize = tempDateList.size();
        // Blanked before the branches so no message from the previously shown category stays
        // behind.
        footerText.setText("");
        // Three cases: no rows shows the category's empty drawable with faq_answer_text5 in the
        // footer; more than 500 keeps the footer with txt_footer and cuts noteSize to 500;
        // anything in between hides both.
        if (noteSize == 0) {
            emptyImage.setBackgroundResource(R.drawable.icon_empty_love);
            emptyImage.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
            footerText.setText(getResources().getString(R.string.faq_answer_text5));
        } else if (noteSize > notesGraphCap) {
            emptyImage.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
            footerText.setText(getResources().getString(R.string.txt_footer));
            noteSize = notesGraphCap;
        } else {
            emptyImage.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
            footerText.setText("");
        }
        // Arrays sized to the capped count, so index i of each refers to the same day, in
        // tempDateList's newest-first order. With zero rows both are empty and the adapter gets
        // empty arrays.
        Date[] innerDateList = new Date[noteSize];
        int[] status = new int[noteSize];
        for (i = 0; i < noteSize; i++) {
            Date innerDate = tempDateList.get(i);
            innerDateList[i] = CycleAppUtils.todayMidnight();
            innerDateList[i] = innerDate;
            // The status for a shown day is worked out from the cycle dates loaded in
            // onCreateView.
            status[i] = cycleDataHelper.getPredictionStatus(innerDate, startDates, endDates);
        }
        LoveGraphAdapter loveAdapter = new LoveGraphAdapter(getActivity(), innerDateList, status);
        notesListView.setAdapter(loveAdapter);
        // The listener is attached after setAdapter and receives this fragment, the same pattern
        // every category follows.
        loveAdapter.setListener(new LoveGraphClickListener(this));
    }

    /**
     * Same steps as showLoveGraph, with the pill drawables and a filter on a non-zero getPill();
     * the database is likewise closed right after loading.
     */
    public void showPillGraph() {
        noteSelectedImage.setBackgroundResource(R.drawable.icon_pill);
        noteSelectedText.setText(getResources().getString(R.string.pill_text));
        pillImage.setBackgroundResource(R.drawable.icon_pill_white_clicked);
        loveImage.setBackgroundResource(R.drawable.icon_love);
        weightImage.setBackgroundResource(R.drawable.icon_weight);
        tempImage.setBackgroundResource(R.drawable.icon_temperature);
        notesImage.setBackgroundResource(R.drawable.icon_editnote);
        symptomsImage.setBackgroundResource(R.drawable.icon_symptom);
        moodsImage.setBackgroundResource(R.drawable.icon_moods);
        flowStrengthImage.setBackgroundResource(R.drawable.icon_flow_strength);
        moreLayout.setVisibility(View.GONE);
        dropDownImage.setBackgroundResource(R.drawable.but_drop_down);
        moreLayoutOpen = false;
        int notesGraphCap = 500,i;
        LocalDatabase mDatabase = new LocalDatabase(getActivity());
        mDatabase.open();
        notes = dayRecords(mDatabase.getPillEntries(activeAccount, ""));
        mDatabase.close();
        notesListView = (ListView) rootView.findViewById(R.id.show_all_notes_list_view);
        List<Date> tempDateList = new ArrayList<Date>();
        for (i = 0; i < notes.size(); i++) {
            // Pill records count when getPill() is non-zero; unparseable dates are skipped as in
            // showLoveGraph.
            if (((DayRecord) notes.get(i)).getPill() != 0) {
                try {
                    tempDateList.add(dateFormat.parse(((DayRecord) notes.get(i)).getDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        Collections.sort(tempDateList, Collections.reverseOrder());
        int noteSize = tempDateList.size();
        footerText.setText("");
        if (noteSize == 0) {
            emptyImage.setBackgroundResource(R.drawable.icon_empty_pill);
            emptyImage.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
            footerText.setText(getResources().getString(R.string.faq_answer_text5));
        } else if (noteSize > notesGraphCap) {
            emptyImage.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
            footerText.setText(getResources().getString(R.string.txt_footer));
            noteSize = notesGraphCap;
        } else {
            emptyImage.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
            footerText.setText("");
        }
        Date[] innerDateList = new Date[noteSize];
        int[] status = new int[noteSize];
        for (i = 0; i < noteSize; i++) {
            Date innerDate = tempDateList.get(i);
            innerDateList[i] = CycleAppUtils.todayMidnight();
            innerDateList[i] = innerDate;
            status[i] = cycleDataHelper.getPredictionStatus(innerDate, startDates, endDates);
        }
        PillGraphAdapter pillAdapter = new PillGraphAdapter(getActivity(), innerDateList, status);
        notesListView.setAdapter(pillAdapter);
        pillAdapter.setListener(new PillGraphClickListener(this));
    }

    /**
     * Unlike love and pill, each shown day gets a display string, so mDatabase is closed only
     * after the row loop, which still queries it.
     */
    public void showWeightGraph() {
        noteSelectedImage.setBackgroundResource(R.drawable.icon_weight);
        noteSelectedText.setText(getResources().getString(R.string.weight_text));
        weightImage.setBackgroundResource(R.drawable.icon_weight_white_clicked);
        loveImage.setBackgroundResource(R.drawable.icon_love);
        tempImage.setBackgroundResource(R.drawable.icon_temperature);
        pillImage.setBackgroundResource(R.drawable.icon_pill);
        notesImage.setBackgroundResource(R.drawable.icon_editnote);
        symptomsImage.setBackgroundResource(R.drawable.icon_symptom);
        moodsImage.setBackgroundResource(R.drawable.icon_moods);
        flowStrengthImage.setBackgroundResource(R.drawable.icon_flow_strength);
        moreLayout.setVisibility(View.GONE);
        dropDownImage.setBackgroundResource(R.drawable.but_drop_down);
        moreLayoutOpen = false;
        int notesGraphCap = 500,i;
        LocalDatabase mDatabase = new LocalDatabase(getActivity());
        mDatabase.open();
        notes = dayRecords(mDatabase.getWeightEntries(activeAccount, ""));
        notesListView = (ListView) rootView.findViewById(R.id.show_all_notes_list_view);
        List<Date> tempDateList = new ArrayList<Date>();
        for (i = 0; i < notes.size(); i++) {
            // A record counts when its weight string is not empty; getWeight() must not return
            // null, since equals is called on it directly.
            if (!(((DayRecord) notes.get(i)).getWeight().equals(""))) {
                try {
                    tempDateList.add(dateFormat.parse(((DayRecord) notes.get(i)).getDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        Collections.sort(tempDateList, Collections.reverseOrder());
        int noteSize = tempDateList.size();
        footerText.setText("");
        if (noteSize == 0) {
            emptyImage.setBackgroundResource(R.drawable.icon_empty_weight);
            emptyImage.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
            footerText.setText(getResources().getString(R.string.faq_answer_text5));
        } else if (noteSize > notesGraphCap) {
            emptyImage.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
            footerText.setText(getResources().getString(R.string.txt_footer));
            noteSize = notesGraphCap;
        } else {
            emptyImage.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
            footerText.setText("");
        }
        Date[] innerDateList = new Date[noteSize];
        // Third parallel array: note[i] is the weight text shown beside innerDateList[i].
        String[] note = new String[noteSize];
        int[] status = new int[noteSize];
        for (i = 0; i < noteSize; i++) {
            Date innerDate = tempDateList.get(i);
            innerDateList[i] = CycleAppUtils.todayMidnight();
            innerDateList[i] = innerDate;
            status[i] = cycleDataHelper.getPredictionStatus(innerDate, startDates, endDates);
            note[i] = "";
            // Rather than reusing the DayRecord's own weight, each row queries the database again
            // with the day formatted by dateFormat as the key, so the key string matches the
            // pattern the date was parsed from.
            note[i] = mDatabase.getWeightData(activeAccount, dateFormat.format(innerDate));
        }
        // Closed after the loop, since every row above needed the open database.
        mDatabase.close();
        // This adapter takes four arrays of equal length: dates, weight strings and statuses, plus
        // the context.
        WeightGraphAdapter weightAdapter = new WeightGraphAdapter(getActivity(), innerDateList, note, status);
        notesListView.setAdapter(weightAdapter);
        weightAdapter.setListener(new WeightGraphClickListener(this));
    }

    /**
     * Same steps as showWeightGraph: records with a non-empty temperature string, one getTempData
     * query per shown day, and the database closed after the row loop.
     */
    public void showTemperatureGraph() {
        noteSelectedImage.setBackgroundResource(R.drawable.icon_temperature);
        noteSelectedText.setText(getResources().getString(R.string.temperature_text));
        tempImage.setBackgroundResource(R.drawable.icon_temp_white_clicked);
        weightImage.setBackgroundResource(R.drawable.icon_weight);
        loveImage.setBackgroundResource(R.drawable.icon_love);
        pillImage.setBackgroundResource(R.drawable.icon_pill);
        notesImage.setBackgroundResource(R.drawable.icon_editnote);
        symptomsImage.setBackgroundResource(R.drawable.icon_symptom);
        moodsImage.setBackgroundResource(R.drawable.icon_moods);
        flowStrengthImage.setBackgroundResource(R.drawable.icon_flow_strength);
        moreLayout.setVisibility(View.GONE);
        dropDownImage.setBackgroundResource(R.drawable.but_drop_down);
        moreLayoutOpen = false;
        int notesGraphCap = 500,i;
        LocalDatabase mDatabase = new LocalDatabase(getActivity());
        mDatabase.open();
        notes = dayRecords(mDatabase.getTempEntries(activeAccount, ""));
        notesListView = (ListView) rootView.findViewById(R.id.show_all_notes_list_view);
        List<Date> tempDateList = new ArrayList<Date>();
        for (i = 0; i < notes.size(); i++) {
            // getTemperature() must not return null, since equals is called on it directly.
            if (!(((DayRecord) notes.get(i)).getTemperature().equals(""))) {
                try {
                    tempDateList.add(dateFormat.parse(((DayRecord) notes.get(i)).getDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        Collections.sort(tempDateList, Collections.reverseOrder());
        int noteSize = tempDateList.size();
        footerText.setText("");
        if (noteSize == 0) {
            emptyImage.setBackgroundResource(R.drawable.icon_empty_temperature);
            emptyImage.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
            footerText.setText(getResources().getString(R.string.faq_answer_text5));
        } else if (noteSize > notesGraphCap) {
            emptyImage.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
            footerText.setText(getResources().getString(R.string.txt_footer));
            noteSize = notesGraphCap;
        } else {
            emptyImage.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
            footerText.setText("");
        }
        Date[] innerDateList = new Date[noteSize];
        String[] note = new String[noteSize];
        int[] status = new int[noteSize];
        for (i = 0; i < noteSize; i++) {
            Date innerDate = tempDateList.get(i);
            innerDateList[i] = CycleAppUtils.todayMidnight();
            innerDateList[i] = innerDate;
            status[i] = cycleDataHelper.getPredictionStatus(innerDate, startDates, endDates);
            note[i] = "";
            // Keyed by the formatted date, as in showWeightGraph; the DayRecord's own temperature
            // is not reused.
            note[i] = mDatabase.getTempData(activeAccount, dateFormat.format(innerDate));
        }
        mDatabase.close();
        TemperatureGraphAdapter tempAdapter = new TemperatureGraphAdapter(getActivity(), innerDateList, note, status);
        notesListView.setAdapter(tempAdapter);
        tempAdapter.setListener(new TemperatureGraphClickListener(this));
    }

    /**
     * Same steps as showWeightGraph: records with a non-empty note count, each shown day's text
     * comes from getNoteData and the database closes after the row loop.
     */
    public void showNotesGraph() {
        noteSelectedImage.setBackgroundResource(R.drawable.icon_editnote);
        noteSelectedText.setText(getResources().getString(R.string.note_text));
        notesImage.setBackgroundResource(R.drawable.icon_editnote_white_clicked);
        loveImage.setBackgroundResource(R.drawable.icon_love);
        weightImage.setBackgroundResource(R.drawable.icon_weight);
        tempImage.setBackgroundResource(R.drawable.icon_temperature);
        pillImage.setBackgroundResource(R.drawable.icon_pill);
        symptomsImage.setBackgroundResource(R.drawable.icon_symptom);
        moodsImage.setBackgroundResource(R.drawable.icon_moods);
        flowStrengthImage.setBackgroundResource(R.drawable.icon_flow_strength);
        moreLayout.setVisibility(View.GONE);
        dropDownImage.setBackgroundResource(R.drawable.but_drop_down);
        moreLayoutOpen = false;
        int notesGraphCap = 500,i;
        LocalDatabase mDatabase = new LocalDatabase(getActivity());
        mDatabase.open();
        notes = dayRecords(mDatabase.getNoteEntries(activeAccount, ""));
        notesListView = (ListView) rootView.findViewById(R.id.show_all_notes_list_view);
        List<Date> tempDateList = new ArrayList<Date>();
        for (i = 0; i < notes.size(); i++) {
            // getNote() must not return null, since equals is called on it directly.
            if (!(((DayRecord) notes.get(i)).getNote().equals(""))) {
                try {
                    tempDateList.add(dateFormat.parse(((DayRecord) notes.get(i)).getDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        Collections.sort(tempDateList, Collections.reverseOrder());
        int noteSize = tempDateList.size();
        footerText.setText("");
        if (noteSize == 0) {
            emptyImage.setBackgroundResource(R.drawable.icon_empty_notes);
            emptyImage.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
            footerText.setText(getResources().getString(R.string.faq_answer_text5));
        } else if (noteSize > notesGraphCap) {
            emptyImage.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
            footerText.setText(getResources().getString(R.string.txt_footer));
            noteSize = notesGraphCap;
        } else {
            emptyImage.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
            footerText.setText("");
        }
        Date[] innerDateList = new Date[noteSize];
        String[] note = new String[noteSize];
        int[] status = new int[noteSize];
        for (i = 0; i < noteSize; i++) {
            Date innerDate = tempDateList.get(i);
            innerDateList[i] = CycleAppUtils.todayMidnight();
            innerDateList[i] = innerDate;
            status[i] = cycleDataHelper.getPredictionStatus(innerDate, startDates, endDates);
            note[i] = "";
            // One query per shown row, so at most 500 lookups, matching the cap.
            note[i] = mDatabase.getNoteData(activeAccount, dateFormat.format(innerDate));
        }
        mDatabase.close();
        NoteGraphAdapter noteAdapter = new NoteGraphAdapter(getActivity(), innerDateList, note, status);
        notesListView.setAdapter(noteAdapter);
        noteAdapter.setListener(new NoteGraphClickListener(this));
    }

    /**
     * Same steps as showWeightGraph for symptoms; the highlighted drawable here is
     * icon_symptom_clicked.
     */
    public void showSymptomsGraph() {
        noteSelectedImage.setBackgroundResource(R.drawable.icon_symptom);
        noteSelectedText.setText(getResources().getString(R.string.symptom_text));
        symptomsImage.setBackgroundResource(R.drawable.icon_symptom_clicked);
        loveImage.setBackgroundResource(R.drawable.icon_love);
        weightImage.setBackgroundResource(R.drawable.icon_weight);
        tempImage.setBackgroundResource(R.drawable.icon_temperature);
        pillImage.setBackgroundResource(R.drawable.icon_pill);
        notesImage.setBackgroundResource(R.drawable.icon_editnote);
        moodsImage.setBackgroundResource(R.drawable.icon_moods);
        flowStrengthImage.setBackgroundResource(R.drawable.icon_flow_strength);
        moreLayout.setVisibility(View.GONE);
        dropDownImage.setBackgroundResource(R.drawable.but_drop_down);
        moreLayoutOpen = false;
        int notesGraphCap = 500,i;
        LocalDatabase mDatabase = new LocalDatabase(getActivity());
        mDatabase.open();
        notes = dayRecords(mDatabase.getSymptomEntries(activeAccount, ""));
        notesListView = (ListView) rootView.findViewById(R.id.show_all_notes_list_view);
        List<Date> tempDateList = new ArrayList<Date>();
        for (i = 0; i < notes.size(); i++) {
            // getSymptoms() must not return null, since equals is called on it directly.
            if (!(((DayRecord) notes.get(i)).getSymptoms().equals(""))) {
                try {
                    tempDateList.add(dateFormat.parse(((DayRecord) notes.get(i)).getDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        Collections.sort(tempDateList, Collections.reverseOrder());
        int noteSize = tempDateList.size();
        footerText.setText("");
        if (noteSize == 0) {
            emptyImage.setBackgroundResource(R.drawable.icon_empty_symptom);
            emptyImage.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
            footerText.setText(getResources().getString(R.string.faq_answer_text5));
        } else if (noteSize > notesGraphCap) {
            emptyImage.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
            footerText.setText(getResources().getString(R.string.txt_footer));
            noteSize = notesGraphCap;
        } else {
            emptyImage.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
            footerText.setText("");
        }
        Date[] innerDateList = new Date[noteSize];
        String[] note = new String[noteSize];
        int[] status = new int[noteSize];
        for (i = 0; i < noteSize; i++) {
            Date innerDate = tempDateList.get(i);
            innerDateList[i] = CycleAppUtils.todayMidnight();
            innerDateList[i] = innerDate;
            status[i] = cycleDataHelper.getPredictionStatus(innerDate, startDates, endDates);
            note[i] = "";
            // The stored symptom text for the formatted day fills the row's text column.
            note[i] = mDatabase.getSymptomData(activeAccount, dateFormat.format(innerDate));
        }
        mDatabase.close();
        SymptomGraphAdapter symptomAdapter = new SymptomGraphAdapter(getActivity(), innerDateList, note, status);
        notesListView.setAdapter(symptomAdapter);
        symptomAdapter.setListener(new SymptomGraphClickListener(this));
    }

    /**
     * Same steps as showWeightGraph for moods; the highlighted drawable is icon_moods_clicked.
     */
    public void showMoodsGraph() {
        noteSelectedImage.setBackgroundResource(R.drawable.icon_moods);
        noteSelectedText.setText(getResources().getString(R.string.mood_text));
        moodsImage.setBackgroundResource(R.drawable.icon_moods_clicked);
        loveImage.setBackgroundResource(R.drawable.icon_love);
        weightImage.setBackgroundResource(R.drawable.icon_weight);
        tempImage.setBackgroundResource(R.drawable.icon_temperature);
        pillImage.setBackgroundResource(R.drawable.icon_pill);
        notesImage.setBackgroundResource(R.drawable.icon_editnote);
        symptomsImage.setBackgroundResource(R.drawable.icon_symptom);
        flowStrengthImage.setBackgroundResource(R.drawable.icon_flow_strength);
        moreLayout.setVisibility(View.GONE);
        dropDownImage.setBackgroundResource(R.drawable.but_drop_down);
        moreLayoutOpen = false;
        int notesGraphCap = 500,i;
        LocalDatabase mDatabase = new LocalDatabase(getActivity());
        mDatabase.open();
        notes = dayRecords(mDatabase.getMoodEntries(activeAccount, ""));
        notesListView = (ListView) rootView.findViewById(R.id.show_all_notes_list_view);
        List<Date> tempDateList = new ArrayList<Date>();
        for (i = 0; i < notes.size(); i++) {
            // getMoods() must not return null, since equals is called on it directly.
            if (!(((DayRecord) notes.get(i)).getMoods().equals(""))) {
                try {
                    tempDateList.add(dateFormat.parse(((DayRecord) notes.get(i)).getDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        Collections.sort(tempDateList, Collections.reverseOrder());
        int noteSize = tempDateList.size();
        footerText.setText("");
        if (noteSize == 0) {
            emptyImage.setBackgroundResource(R.drawable.icon_empty_moods);
            emptyImage.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
            footerText.setText(getResources().getString(R.string.faq_answer_text5));
        } else if (noteSize > notesGraphCap) {
            emptyImage.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
            footerText.setText(getResources().getString(R.string.txt_footer));
            noteSize = notesGraphCap;
        } else {
            emptyImage.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
            footerText.setText("");
        }
        Date[] innerDateList = new Date[noteSize];
        String[] note = new String[noteSize];
        int[] status = new int[noteSize];
        for (i = 0; i < noteSize; i++) {
            Date innerDate = tempDateList.get(i);
            innerDateList[i] = CycleAppUtils.todayMidnight();
            innerDateList[i] = innerDate;
            status[i] = cycleDataHelper.getPredictionStatus(innerDate, startDates, endDates);
            note[i] = "";
            // The stored mood text for the formatted day fills the row's text column.
            note[i] = mDatabase.getMoodData(activeAccount, dateFormat.format(innerDate));
        }
        mDatabase.close();
        MoodGraphAdapter moodAdapter = new MoodGraphAdapter(getActivity(), innerDateList, note, status);
        notesListView.setAdapter(moodAdapter);
        moodAdapter.setListener(new MoodGraphClickListener(this));
    }

    /**
     * Differs from the other categories: the status is computed for every record in the first loop
     * and used as a filter, and the adapter gets flow strength ints but no status array.
     */
    public void showFlowStrengthGraph() {
        noteSelectedImage.setBackgroundResource(R.drawable.icon_flow_strength);
        noteSelectedText.setText(getResources().getString(R.string.calendar_enstage_flow_text2));
        flowStrengthImage.setBackgroundResource(R.drawable.icon_flow_strength_clicked);
        loveImage.setBackgroundResource(R.drawable.icon_love);
        weightImage.setBackgroundResource(R.drawable.icon_weight);
        tempImage.setBackgroundResource(R.drawable.icon_temperature);
        pillImage.setBackgroundResource(R.drawable.icon_pill);
        notesImage.setBackgroundResource(R.drawable.icon_editnote);
        symptomsImage.setBackgroundResource(R.drawable.icon_symptom);
        moodsImage.setBackgroundResource(R.drawable.icon_moods);
        moreLayout.setVisibility(View.GONE);
        dropDownImage.setBackgroundResource(R.drawable.but_drop_down);
        moreLayoutOpen = false;
        int notesGraphCap = 500,i;
        LocalDatabase mDatabase = new LocalDatabase(getActivity());
        mDatabase.open();
        notes = dayRecords(mDatabase.getFlowStrengthEntries(activeAccount, ""));
        notesListView = (ListView) rootView.findViewById(R.id.show_all_notes_list_view);
        List<Date> tempDateList = new ArrayList<Date>();
        // Declared outside the loops because both the filter loop and the row loop reuse
        // innerDate.
        Date innerDate;
        int status;
        for (i = 0; i < notes.size(); i++) {
            try {
                // A parse failure skips the record before any status is asked for it.
                innerDate = dateFormat.parse(((DayRecord) notes.get(i)).getDate());
                status = cycleDataHelper.getPredictionStatus(innerDate, startDates, endDates);
                // Keep only days with a flow strength whose day status is 1 or 2
                if (((DayRecord) notes.get(i)).getFlowStrength() != 0 && (status == 2 || status == 1))
                    tempDateList.add(innerDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Sorting and capping work as in showLoveGraph, applied only to days that passed both
        // conditions.
        Collections.sort(tempDateList, Collections.reverseOrder());
        int noteSize = tempDateList.size();
        footerText.setText("");
        if (noteSize == 0) {
            emptyImage.setBackgroundResource(R.drawable.icon_empty_flow_strength);
            emptyImage.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
            footerText.setText(getResources().getString(R.string.faq_answer_text5));
        } else if (noteSize > notesGraphCap) {
            emptyImage.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
            footerText.setText(getResources().getString(R.string.txt_footer));
            noteSize = notesGraphCap;
        } else {
            emptyImage.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
            footerText.setText("");
        }
        Date[] innerDateList = new Date[noteSize];
        // Int counterpart of the other categories' string array: note[i] is the flow strength of
        // innerDateList[i].
        int[] note = new int[noteSize];
        for (i = 0; i < noteSize; i++) {
            innerDate = tempDateList.get(i);
            innerDateList[i] = CycleAppUtils.todayMidnight();
            innerDateList[i] = innerDate;
            note[i] = 0;
            // Fetched again per shown day with the formatted date as the key, not copied from the
            // DayRecord that passed the filter.
            note[i] = mDatabase.getFlowStrength(activeAccount, dateFormat.format(innerDate));
        }
        mDatabase.close();
        // Built from dates and strengths only; unlike every other adapter here, it takes no status
        // array.
        FlowGraphAdapter flowAdapter = new FlowGraphAdapter(getActivity(), innerDateList, note);
        notesListView.setAdapter(flowAdapter);
        flowAdapter.setListener(new FlowGraphClickListener(this));
    }

    /**
     * The database's rows of one kind (dated values) as DayRecords.
     */
    private List dayRecords(List entries) {
        // Output keeps the input order, one DayRecord per entry; an empty input gives an empty
        // list.
        List records = new ArrayList();
        // A null entries list throws NullPointerException at this for-each.
        for (Object entry : entries) {
            // Each element must be a UserProfileData; any other type throws ClassCastException
            // here and stops the whole show* call.
            records.add(new DayRecord((UserProfileData) entry));
        }
        return records;
    }

    /**
     * Opens the notes screen for the day on the given tab ("NotesFragment", "SymptomsFragment",
     * "MoodsFragment"), as the calendar's notes do.
     */
    void openNotes(Date date, String tab) {
        // Package-private, so it can be called from code in this package.
        Intent intent = new Intent(getActivity(), AddAllNotesActivity.class);
        intent.putExtra("FragmentSelected", tab);
        intent.putExtra("Triggerd From", "Calendar");
        // Formatted with the same dd-MMM-yyyy, Locale.US pattern the rows were parsed with, so a
        // Date taken from an adapter's array becomes the same day string the database queries
        // used.
        intent.putExtra("NotesDateSelected", dateFormat.format(date));
        // "TriggeredFrom" is a separate key from "Triggerd From" above; both are put, with
        // different values.
        intent.putExtra("TriggeredFrom", "");
        // Marks a sub-page, as the history tab does, so CycleParentActivity's onPause keeps the
        // screen under an app lock.
        CycleManager.getSingletonObject().setIsSubPageNavigate(true);
        NavigationIntents.startIntentWithAppLock(getActivity(), intent, true);
    }
}
