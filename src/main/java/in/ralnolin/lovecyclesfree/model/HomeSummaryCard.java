/*
 * Builds the card's rows at runtime. The constructor reads the active account, formats the date
 * key and empties the layout. Each update method then appends its rows, so rows appear in the
 * order the caller invokes those methods. Database reads open a fresh LocalDatabase and close it
 * before any view is built. Every text row goes through addRow, which styles it and, for notes-tab
 * rows, wires a tap that opens the notes screen.
 */
package in.ralnolin.lovecyclesfree.model;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.database.LocalDatabase;
import app.util.CycleAppUtils;
import app.util.NavigationIntents;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.PredictionManager;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import in.ralnolin.lovecyclesfree.ui.components.notes.AddAllNotesActivity;
import in.ralnolin.lovecyclesfree.util.RefreshListener;
import prefs.PreferenceUtils;

/**
 * The day summary of a page (home or notes summary) for one date of the active account: its cycle
 * stage, note, symptoms and moods, today's tip and the love and pill marks, one row each in the
 * page's home_summary_card_layout. Tapping the note, symptoms or moods row opens the notes screen
 * on that tab for the date and tells the page.
 */
public class HomeSummaryCard {
    private final Activity activity;
    private final Date date;
    private final RefreshListener listener;
    private final LinearLayout cardLayout;
    /**
     * The active account is read once, with "" as the default passed to PreferenceUtils.getString,
     * and every database and cycle lookup below is keyed by it.
     */
    private final String account;
    /**
     * The date is formatted in Locale.US so the three-letter month in the dd-MMM-yyyy key does not
     * change with the device locale.
     */
    private final String dateText;

    public HomeSummaryCard(Activity activity, Date date, RefreshListener listener) {
        this.activity = activity;
        this.date = date;
        this.listener = listener;
        this.account = PreferenceUtils.getString(activity, "ActiveAccount", "");
        this.dateText = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US).format(date);
        cardLayout = (LinearLayout) activity.findViewById(R.id.home_summary_card_layout);
        // Rows left by an earlier card in the same layout are cleared, so building a card for a
        // new date does not stack rows under the old ones.
        cardLayout.removeAllViews();
    }

    /**
     * The tracker's start and end dates, together with this date, give a prediction status, and
     * getCycleStageInfo turns that status into text. With no recorded start dates no row is added,
     * and the row never has a click handler.
     */
    public void updateCycleStatus(boolean fromHome) {
        CycleTracker tracker = CycleTracker.getInstance(activity);
        Map dates = tracker.getStartAndEndDates(activity, account);
        List startDates = (List) dates.get("StartDate");
        if (startDates != null && !startDates.isEmpty()) {
            int status = tracker.getPredictionStatus(date, startDates, (List) dates.get("EndDate"));
            addRow(CycleAppUtils.getCycleStageInfo(activity, status).getText(), null, fromHome);
        }
    }

    /**
     * When the date has no note, the row shows just the label followed by ": ".
     */
    public void updateNotesSummary(boolean fromHome) {
        LocalDatabase database = new LocalDatabase(activity);
        database.open();
        String note = database.getNoteData(account, dateText);
        database.close();
        addRow(activity.getString(R.string.notes_text) + ": " + (note == null ? "" : note), "NotesFragment", fromHome);
    }

    /**
     * Both values are read in one open database session. Two tappable rows follow, symptoms first,
     * and each opens its own notes tab.
     */
    public void updateSymptomsAndMoods(boolean fromHome) {
        LocalDatabase database = new LocalDatabase(activity);
        database.open();
        String symptoms = database.getSymptomData(account, dateText);
        String moods = database.getMoodData(account, dateText);
        database.close();
        addRow(activity.getString(R.string.symptom_text) + ": " + (symptoms == null ? "" : symptoms), "SymptomsFragment", fromHome);
        addRow(activity.getString(R.string.mood_text) + ": " + (moods == null ? "" : moods), "MoodsFragment", fromHome);
    }

    /**
     * The dates come from getCycleDataList, unlike updateCycleStatus. With no start dates a fixed
     * tip is shown. Otherwise the stage predicted for this date selects the short-tip list and its
     * first entry is shown, and a null or empty list adds no row.
     */
    public void updateTips(boolean fromHome) {
        Map dates = CycleTracker.getInstance(activity).getCycleDataList(activity, account);
        List<Date> startDates = (List<Date>) dates.get("StartDate");
        if (startDates == null || startDates.isEmpty()) {
            addRow(activity.getString(R.string.TipShortPause1Set1), null, fromHome);
            return;
        }
        PredictionManager predictionManager = PredictionManager.getInstance();
        String stage = predictionManager.getTipsPredictedStage(activity, date, startDates, (List<Date>) dates.get("EndDate"));
        List shortTips = predictionManager.getShortTips(activity, stage);
        if (shortTips != null && !shortTips.isEmpty()) {
            addRow((String) shortTips.get(0), null, fromHome);
        }
    }

    /**
     * A love and a pill mark for the day, when the day has them.
     */
    public void updateIcons() {
        LocalDatabase database = new LocalDatabase(activity);
        database.open();
        // A nonzero stored value counts as marked; both reads finish and the database closes
        // before any view work.
        boolean love = database.getLoveData(account, dateText) != 0;
        boolean pill = database.getPillData(account, dateText) != 0;
        database.close();
        LinearLayout iconRow = new LinearLayout(activity);
        if (love) {
            ImageView loveIcon = new ImageView(activity);
            loveIcon.setImageResource(R.drawable.icon_love);
            iconRow.addView(loveIcon);
        }
        if (pill) {
            ImageView pillIcon = new ImageView(activity);
            pillIcon.setImageResource(R.drawable.icon_pill);
            iconRow.addView(pillIcon);
        }
        // The icon row is added even when neither mark is set, which leaves an empty row in the
        // card.
        cardLayout.addView(iconRow);
    }

    /**
     * Null or empty text becomes "". Padding is 8dp converted to pixels, e.g. 16px at density 2.0.
     * A null notesTab leaves the row unclickable. A tap puts the tab, the page (Home or Calendar,
     * chosen by fromHome) and the date key into the intent's extras, notifies the page's listener,
     * and then starts the notes screen through NavigationIntents.startIntentWithAppLock.
     */
    private void addRow(String text, final String notesTab, final boolean fromHome) {
        TextView row = new TextView(activity);
        row.setTypeface(TypefaceManager.getInstance().getTypeface(activity, 2));
        row.setText(TextUtils.isEmpty(text) ? "" : text);
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        if (notesTab != null) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, AddAllNotesActivity.class);
                    intent.putExtra("FragmentSelected", notesTab);
                    intent.putExtra("Triggerd From", fromHome ? "Home" : "Calendar");
                    intent.putExtra("NotesDateSelected", dateText);
                    // "TriggeredFrom" is sent empty, while the page goes in the similarly named
                    // "Triggerd From" extra.
                    intent.putExtra("TriggeredFrom", "");
                    listener.onRefreshed();
                    NavigationIntents.startIntentWithAppLock(activity, intent, true);
                }
            });
        }
        cardLayout.addView(row);
    }
}
