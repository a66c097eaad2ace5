/*
 * Shows one day's record for editing: a love checkbox with a hidden companion status checkbox, a
 * pill checkbox, and free-text notes, temperature and weight fields, all stored through the shared
 * CycleManager singleton. onCreateView must run first to bind the widgets, then
 * initializeAddNotesFragment loads the day's stored values into them and snapshots what was shown
 * into the *ToDisplay fields. saveAddNotesData later compares each widget with its snapshot and
 * passes CycleManager an action code of 0, 1 or 2 with a sync status. It then rewrites that kind's
 * files only when something changed. Until initializeAddNotesFragment has run, the formatter and
 * snapshots are unset, so saving fails.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddNotesFragment extends Fragment implements Utilities{

    /**
     * Love and love-status checkbox values read at save time, compared against the snapshot fields
     * below.
     */
    private boolean m_LoveStatusCheck;
    /**
     * Snapshot of the love checkbox taken at the end of initializeAddNotesFragment; saveLoves
     * treats it as the stored state.
     */
    private boolean m_LoveCheckToDisplay;
    private boolean m_LoveUnprotectedStatusChecked;
    /**
     * Snapshot of pCheckLoveStatus; a difference from it while love stays checked is what triggers
     * an update (code 1) in saveLoves.
     */
    private boolean m_LoveUnprotectedToDisplay;
    /**
     * Snapshot of the pill checkbox; savePills only acts when the current state differs from it.
     */
    private boolean m_PillCheckToDisplay;
    private boolean m_newPillCheck;

    private CycleManager m_CycleManagerInstance;
    private FontManager m_FontManagerInstance;

    private SimpleDateFormat m_sdFormatter;

    /**
     * Text of the temperature and weight fields just before an edit; the validating watchers put
     * it back when the edited text fails the pattern.
     */
    private String m_currentTemp;
    private String m_currentWeight;
    private String m_newTemps;
    private String m_newWeights;
    private String m_newNotes;
    /**
     * The *ToDisplay strings hold the field text as loaded; the m_new* strings hold the text at
     * save time, and their pairing picks the add, update or delete path.
     */
    private String m_tempsToDisplay;
    private String m_weightsToDisplay;
    private String m_notesToDisplay;
    /**
     * Date string in dd-MMM-yyyy form; every load and save parses it again with m_sdFormatter
     * rather than keeping a Date.
     */
    private String m_SelectedDate;

    private EditText notesEditText;
    private EditText tempEditText;
    private EditText weightEditText;

    private CheckBox pCheckPill;
    private CheckBox pCheckLove;
    private CheckBox pCheckLoveStatus;

    private RelativeLayout layoutNotes;
    private Button btnClear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent; the returned view is attached by the fragment framework.
        View v = inflater.inflate(R.layout.add_notes_fragment, null);

        // Both managers are process-wide singletons, so values saved here are visible to any other
        // screen using them.
        m_CycleManagerInstance = CycleManager.getSingletonObject();
        m_FontManagerInstance = FontManager.getSingletonObject();

        pCheckLove = (CheckBox) v.findViewById(R.id.pCheckLove);
        pCheckLove.setOnClickListener(m_pCheckLoveAlertOnClickListener);

        pCheckLoveStatus = (CheckBox) v.findViewById(R.id.love_status_checkbox);
        // The status checkbox stays hidden in every code path of this class; it is only checked or
        // unchecked programmatically.
        pCheckLoveStatus.setVisibility(View.GONE);

        pCheckPill = (CheckBox) v.findViewById(R.id.pCheckPill);

        notesEditText = (EditText) v.findViewById(R.id.notes_edit_text);
        tempEditText = (EditText) v.findViewById(R.id.temp_edit_text);
        weightEditText = (EditText) v.findViewById(R.id.weight_edit_text);
        
        layoutNotes = (RelativeLayout) v.findViewById(R.id.layout_notes_page);
        btnClear = (Button) v.findViewById(R.id.btn_clear);
        return v;
    }

    public void initializeAddNotesFragment(String selectedDate) {

        // Runs before the reads and saves below, which later consult getAuthenticationToken to
        // choose a sync status.
        m_CycleManagerInstance.readAuthTokenFromfile(getActivity());

        // Locale.US keeps month abbreviations fixed, so parsing the same date string gives the
        // same result regardless of device language.
        m_sdFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        m_newNotes = "";
        m_notesToDisplay = "";
        m_newWeights = "";
        m_weightsToDisplay = "";
        m_newTemps = "";
        m_tempsToDisplay = "";
        m_SelectedDate = selectedDate;

        try {
            // The stored status maps onto two checkboxes: 0 gives neither checked, 1 gives love
            // only, 2 gives both; any other value leaves both checkboxes as they were.
            int status = m_CycleManagerInstance.getLoveStatus(m_sdFormatter.parse(selectedDate));
            if (status == 0) {
                pCheckLove.setChecked(false);
                pCheckLoveStatus.setChecked(false);
                pCheckLoveStatus.setVisibility(View.GONE);
            }
            else if (status == 1) {
                pCheckLove.setChecked(true);
                pCheckLoveStatus.setChecked(false);
                pCheckLoveStatus.setVisibility(View.GONE);
            }
            else if (status == 2) {
                pCheckLove.setChecked(true);
                pCheckLoveStatus.setChecked(true);
                pCheckLoveStatus.setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            pCheckPill.setChecked(m_CycleManagerInstance.getPill(m_sdFormatter.parse(selectedDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            // The cursor stays hidden until the field is touched; the touch listener below turns
            // it back on.
            notesEditText.setCursorVisible(false);
            notesEditText.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(),2));
            notesEditText.setText(m_CycleManagerInstance.getNote(m_sdFormatter.parse(selectedDate)));
            // Places the caret after the loaded text so typing appends to it.
            notesEditText.setSelection(notesEditText.getText().length());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        notesEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                notesEditText.setCursorVisible(true);
                // Returning false lets the touch continue to the EditText's own handling, so focus
                // and caret placement still happen.
                return false;
            }
        });

        try {
            tempEditText.setCursorVisible(false);
            tempEditText.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(),2));
            // The stored value is set before the validating watcher is attached below, so loaded
            // text is not checked against the pattern.
            tempEditText.setText(m_CycleManagerInstance.getTemp(m_sdFormatter.parse(selectedDate)));
            tempEditText.setSelection(tempEditText.getText().length());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        tempEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tempEditText.setCursorVisible(true);
                return false;
            }
        });

        tempEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
                // Captured before every change, including the restoring setText below, so it
                // always holds the text from just before the latest edit.
                m_currentTemp = tempEditText.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // reject input that is not a number of up to three digits with up to two decimals
                Pattern mPattern = Pattern.compile("^([1-9][0-9]{0,2}(\\.[0-9]{0,2}?)?)?$");
                // Examples: "", "98", "98.", "98.6" and "98.65" match; "0", "098", "1000" and
                // "98.653" do not. Typing a 3 after "98.65" therefore puts "98.65" back and moves
                // the caret to the end.
                Matcher matcher = mPattern.matcher(s.toString());
                if (!matcher.find()) {
                    // setText re-enters this watcher; when the restored text itself matches the
                    // pattern, the nested pass leaves it unchanged.
                    tempEditText.setText(m_currentTemp);
                    tempEditText.setSelection(tempEditText.getText().length());
                }
            }
        });

        try {
            weightEditText.setCursorVisible(false);
            // Loaded before the watcher is added, as with temperature, so the stored weight is
            // shown as is even if it would fail the pattern.
            weightEditText.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));
            weightEditText.setText(m_CycleManagerInstance.getWeight(m_sdFormatter.parse(selectedDate)));
            weightEditText.setSelection(weightEditText.getText().length());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        weightEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard's Next action, cursors are re-enabled on all three fields, so
                // whichever field receives focus next shows its caret without a touch.
                if(actionId == EditorInfo.IME_ACTION_NEXT) {
                    weightEditText.setCursorVisible(true);
                    notesEditText.setCursorVisible(true);
                    tempEditText.setCursorVisible(true);
                }
                // Returning false leaves the Next action to the default handling, which moves
                // focus.
                return false;
            }
        });

        weightEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                weightEditText.setCursorVisible(true);
                return false;
            }
        });

        weightEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
                m_currentWeight = weightEditText.getText().toString();
            }

            // Same rule and restore behaviour as the temperature watcher, using m_currentWeight as
            // the fallback.
            @Override
            public void afterTextChanged(Editable s) {
                // reject input that is not a number of up to three digits with up to two decimals
                Pattern mPattern = Pattern.compile("^([1-9][0-9]{0,2}(\\.[0-9]{0,2}?)?)?$");
                Matcher matcher = mPattern.matcher(s.toString());
                if (!matcher.find()) {
                    weightEditText.setText(m_currentWeight);
                    weightEditText.setSelection(weightEditText.getText().length());
                }
            }
        });

        // Touching the page background dismisses the soft keyboard; returning false passes the
        // touch on to other handlers.
        layoutNotes.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }

        });

        // Snapshots are taken after all widgets are filled, so the save methods see only changes
        // the user made after loading.
        m_notesToDisplay = notesEditText.getText().toString();
        m_LoveCheckToDisplay = pCheckLove.isChecked();
        m_LoveUnprotectedToDisplay = pCheckLoveStatus.isChecked();
        m_PillCheckToDisplay = pCheckPill.isChecked();
        m_weightsToDisplay = weightEditText.getText().toString();
        m_tempsToDisplay = tempEditText.getText().toString();
        btnClear.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(),2));
        // Clearing only resets widgets; nothing is stored until saveAddNotesData runs, which then
        // sees the emptied fields as deletions of the loaded values.
        btnClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                notesEditText.setText("");
                weightEditText.setText("");
                tempEditText.setText("");
                pCheckLove.setChecked(false);
                pCheckPill.setChecked(false);
            }
        });
    }

    /**
     * Each click on the love checkbox unchecks the status checkbox, so a previously set status
     * does not carry over when love is toggled off and on again.
     */
    View.OnClickListener m_pCheckLoveAlertOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (pCheckLove.isChecked()) {
                pCheckLoveStatus.setVisibility(View.GONE);
            }
            else if (!pCheckLove.isChecked()) {
                pCheckLoveStatus.setVisibility(View.GONE);
            }
            pCheckLoveStatus.setChecked(false);
        }
    };

    /**
     * Hides the keyboard from the window of each text field; each call is a no-op if the keyboard
     * is not shown for that window.
     */
    public void hideKeyboard() {
        // Hide the keyboard.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(notesEditText.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(weightEditText.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(tempEditText.getWindowToken(), 0);
    }

    /**
     * Each save method detects its own changes and writes its own files, so openBackupPage and the
     * shared timestamp and settings writes may run once for each kind that changed.
     */
    public void saveAddNotesData() {
        saveNotes();
        saveLoves();
        savePills();
        saveWeights();
        saveTemperatures();
    }

    /**
     * Three cases by snapshot versus current text: empty to non-empty saves code 0 with sync 1;
     * changed and still non-empty saves code 1; non-empty to empty removes the preferences entry
     * and saves code 2 with sync 0. Unchanged text writes nothing.
     */
    public void saveNotes() {
        // store notes in m_CycleManagerInstance with date
        boolean isValueChange = false;
        m_newNotes = notesEditText.getText().toString();
        // Checked before the "changed" branch, because a newly added note also differs from an
        // empty snapshot and would otherwise be taken as an update.
        if (m_notesToDisplay.equals("") && !(m_newNotes.equals(""))) {
            try {
                m_CycleManagerInstance.saveNotes(0, m_sdFormatter.parse(m_SelectedDate), notesEditText.getText().toString(),
                        1,getActivity(), false);
                isValueChange = true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        else if (!(m_notesToDisplay.equals(m_newNotes)) && !(m_newNotes.equals(""))) {
            // Updates get sync status 2 when a non-empty auth token is present and 1 otherwise;
            // new entries always pass 1 and deletions 0.
            int syncStatus = 1;
            try {
                if (((m_CycleManagerInstance.getAuthenticationToken() != null) && !(m_CycleManagerInstance.getAuthenticationToken().equals("")))){
                    syncStatus = 2;
                }
                m_CycleManagerInstance.saveNotes(1 ,m_sdFormatter.parse(m_SelectedDate), notesEditText.getText().toString(), syncStatus, getActivity(), false);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            isValueChange = true;
        }
        else if (!(m_notesToDisplay.equals("")) && (m_newNotes.equals(""))) {
            SharedPreferences settings = getActivity().getSharedPreferences("myPreferences", 0);
            SharedPreferences.Editor editor = settings.edit();
            try {
                // Parsing and re-formatting gives the key in the formatter's own dd-MMM-yyyy form,
                // so it matches entries stored under that form.
                String strEntry = m_sdFormatter.format(m_sdFormatter.parse(m_SelectedDate));
                editor.remove(strEntry);
                editor.commit();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                m_CycleManagerInstance.saveNotes(2, m_sdFormatter.parse(m_SelectedDate),
                        notesEditText.getText().toString(), 0, getActivity(), false);
                isValueChange = true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (isValueChange) {
            // Runs only after a successful save; the note timestamp is set before the file writes,
            // then the note dates, values and sync statuses are written along with the settings,
            // timestamp and del-date buffer.
            m_CycleManagerInstance.openBackupPage(getActivity());
            m_CycleManagerInstance.setNoteDataTimeStamp(m_CycleManagerInstance.getCurrentTimeStamp());
            m_CycleManagerInstance.writeSettingsToFile(getActivity());
            m_CycleManagerInstance.writeNoteDateToFile(getActivity());
            m_CycleManagerInstance.writeNoteValueToFile(getActivity());
            m_CycleManagerInstance.writeNoteSyncStatusToFile(getActivity());
            m_CycleManagerInstance.writeTimeStampToFile(getActivity());
            m_CycleManagerInstance.writeDelDateBuffer(getActivity());
        }
    }

    /**
     * Stored love value uses the same scale that initializeAddNotesFragment reads: 1 when only
     * love is checked, 2 when the status checkbox is also checked, 0 on removal.
     */
    public void saveLoves() {
        // store love details in m_CycleManagerInstance with date
        boolean isValueChange = false;
        m_LoveStatusCheck = pCheckLove.isChecked();
        m_LoveUnprotectedStatusChecked = pCheckLoveStatus.isChecked();
        // Love newly checked: save code 0 with sync 1, value 2 or 1 depending on the status
        // checkbox.
        if (!(m_LoveCheckToDisplay) && m_LoveStatusCheck) {
            try {
                if (m_LoveUnprotectedStatusChecked) {
                    m_CycleManagerInstance.saveLove(0, m_sdFormatter.parse(m_SelectedDate),
                            2,1, getActivity(), false);
                } else {
                    m_CycleManagerInstance.saveLove(0, m_sdFormatter.parse(m_SelectedDate),
                            1,1, getActivity(), false);
                }
                isValueChange = true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        else if ((m_LoveCheckToDisplay) && m_LoveStatusCheck
                && (m_LoveUnprotectedStatusChecked != m_LoveUnprotectedToDisplay)) {
            try {
                int syncStatus = 1;
                if (((m_CycleManagerInstance.getAuthenticationToken() != null) && !(m_CycleManagerInstance.getAuthenticationToken().equals("")))){
                    syncStatus = 2;
                }
                if (m_LoveUnprotectedStatusChecked) {
                    m_CycleManagerInstance.saveLove(1, m_sdFormatter.parse(m_SelectedDate),
                            2, syncStatus, getActivity(), false);
                } else {
                    m_CycleManagerInstance.saveLove(1, m_sdFormatter.parse(m_SelectedDate),
                            1, syncStatus, getActivity(), false);
                }
                isValueChange = true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if ((m_LoveCheckToDisplay) && !(m_LoveStatusCheck)) {
            SharedPreferences settings = getActivity().getSharedPreferences("myPreferences", 0);
            SharedPreferences.Editor editor = settings.edit();
            try {
                String strEntry = m_sdFormatter.format(m_sdFormatter.parse(m_SelectedDate));
                editor.remove(strEntry);
                editor.commit();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                m_CycleManagerInstance.saveLove(2, m_sdFormatter.parse(m_SelectedDate),
                        0, 0, getActivity(), false);
                isValueChange = true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Same persistence sequence as notes, but with the love timestamp and the love date, value
        // and sync-status files.
        if (isValueChange) {
            m_CycleManagerInstance.openBackupPage(getActivity());
            m_CycleManagerInstance.setLoveDataTimeStamp(m_CycleManagerInstance.getCurrentTimeStamp());
            m_CycleManagerInstance.writeSettingsToFile(getActivity());
            m_CycleManagerInstance.writeLoveDateToFile(getActivity());
            m_CycleManagerInstance.writeLoveValueToFile(getActivity());
            m_CycleManagerInstance.writeLoveSyncStatusToFile(getActivity());
            m_CycleManagerInstance.writeTimeStampToFile(getActivity());
            m_CycleManagerInstance.writeDelDateBuffer(getActivity());
        }
    }

    public void savePills() {
        // store pill details in m_CycleManagerInstance with date
        boolean isValueChange = false;
        m_newPillCheck = pCheckPill.isChecked();
        // A checkbox has no edited-value case, so only add (code 0, sync 1) and delete (code 2,
        // sync 0) exist; the stored value is the checkbox state at save time.
        if (!(m_PillCheckToDisplay) && m_newPillCheck) {
            try {
                m_CycleManagerInstance.savePill(0, m_sdFormatter.parse(m_SelectedDate),pCheckPill.isChecked(),1, getActivity(), false);
                isValueChange = true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if ((m_PillCheckToDisplay) && !(m_newPillCheck)) {
            SharedPreferences settings = getActivity().getSharedPreferences("myPreferences", 0);
            SharedPreferences.Editor editor = settings.edit();
            try {
                String strEntry = m_sdFormatter.format(m_sdFormatter.parse(m_SelectedDate));
                editor.remove(strEntry);
                editor.commit();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                m_CycleManagerInstance.savePill(2, m_sdFormatter.parse(m_SelectedDate),pCheckPill.isChecked(),0, getActivity(), false);
                isValueChange = true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Same persistence sequence as notes, applied to the pill timestamp and the pill files.
        if (isValueChange) {
            m_CycleManagerInstance.openBackupPage(getActivity());
            m_CycleManagerInstance.setPillDataTimeStamp(m_CycleManagerInstance.getCurrentTimeStamp());
            m_CycleManagerInstance.writeSettingsToFile(getActivity());
            m_CycleManagerInstance.writePillDateToFile(getActivity());
            m_CycleManagerInstance.writePillValueToFile(getActivity());
            m_CycleManagerInstance.writePillSyncStatusToFile(getActivity());
            m_CycleManagerInstance.writeTimeStampToFile(getActivity());
            m_CycleManagerInstance.writeDelDateBuffer(getActivity());
        }
    }

    /**
     * Same three-way comparison as saveNotes, applied to the weight text: code 0 for a first
     * value, 1 for a change, 2 after clearing.
     */
    public void saveWeights() {
        // store weight details in m_CycleManagerInstance with date
        boolean isValueChange = false;
        m_newWeights = weightEditText.getText().toString();
        if (m_weightsToDisplay.equals("") && !(m_newWeights.equals(""))) {
            try {
                m_CycleManagerInstance.saveWeight(0, m_sdFormatter.parse(m_SelectedDate),
                        weightEditText.getText().toString(),1, getActivity(), false);
                isValueChange = true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (!(m_weightsToDisplay.equals(m_newWeights)) && !(m_newWeights.equals(""))) {
            try {
                // Sync status 2 is chosen only when a non-empty auth token exists, otherwise 1,
                // matching the other update paths.
                int syncStatus = 1;
                if (((m_CycleManagerInstance.getAuthenticationToken() != null) && !(m_CycleManagerInstance.getAuthenticationToken().equals("")))) {
                    syncStatus = 2;
                }
                m_CycleManagerInstance.saveWeight(1, m_sdFormatter.parse(m_SelectedDate),
                        weightEditText.getText().toString(), syncStatus, getActivity(), false);
                isValueChange = true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (!(m_weightsToDisplay.equals("")) && (m_newWeights.equals(""))) {
            SharedPreferences settings = getActivity().getSharedPreferences("myPreferences", 0);
            SharedPreferences.Editor editor = settings.edit();
            try {
                String strEntry = m_sdFormatter.format(m_sdFormatter.parse(m_SelectedDate));
                editor.remove(strEntry);
                editor.commit();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                m_CycleManagerInstance.saveWeight(2, m_sdFormatter.parse(m_SelectedDate),
                        weightEditText.getText().toString(),0, getActivity(), false);
                isValueChange = true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Same persistence sequence as notes, applied to the weight timestamp and the weight
        // files.
        if (isValueChange) {
            m_CycleManagerInstance.openBackupPage(getActivity());
            m_CycleManagerInstance.setWeightDataTimeStamp(m_CycleManagerInstance.getCurrentTimeStamp());
            m_CycleManagerInstance.writeSettingsToFile(getActivity());
            m_CycleManagerInstance.writeWeightDateToFile(getActivity());
            m_CycleManagerInstance.writeWeightValueToFile(getActivity());
            m_CycleManagerInstance.writeWeightSyncStatusToFile(getActivity());
            m_CycleManagerInstance.writeTimeStampToFile(getActivity());
            m_CycleManagerInstance.writeDelDateBuffer(getActivity());
        }
    }

    /**
     * Same three-way comparison as saveNotes for temperature; the stored text is already
     * restricted by the watcher's pattern, apart from a stored value loaded unchecked and left
     * unedited.
     */
    public void saveTemperatures() {
        // store temperature details in m_CycleManagerInstance with date
        boolean isValueChange = false;
        m_newTemps = tempEditText.getText().toString();
        if (m_tempsToDisplay.equals("") && !(m_newTemps.equals(""))) {
            try {
                m_CycleManagerInstance.saveTemp(0, m_sdFormatter.parse(m_SelectedDate),
                        tempEditText.getText().toString(),1, getActivity(), false);
                isValueChange = true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (!(m_tempsToDisplay.equals(m_newTemps)) && !(m_newTemps.equals(""))) {
            int syncStatus = 1;
            try {
                if (((m_CycleManagerInstance.getAuthenticationToken() != null) && !(m_CycleManagerInstance.getAuthenticationToken().equals("")))) {
                    syncStatus = 2;
                }
                m_CycleManagerInstance.saveTemp(1, m_sdFormatter.parse(m_SelectedDate),
                        tempEditText.getText().toString(), syncStatus, getActivity(), false);
                isValueChange = true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (!(m_tempsToDisplay.equals("")) && (m_newTemps.equals(""))) {
            SharedPreferences settings = getActivity().getSharedPreferences("myPreferences", 0);
            SharedPreferences.Editor editor = settings.edit();
            try {
                String strEntry = m_sdFormatter.format(m_sdFormatter.parse(m_SelectedDate));
                editor.remove(strEntry);
                editor.commit();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                m_CycleManagerInstance.saveTemp(2, m_sdFormatter.parse(m_SelectedDate),
                        tempEditText.getText().toString(),0, getActivity(), false);
                isValueChange = true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Same persistence sequence as notes, applied to the temperature timestamp and the
        // temperature files.
        if (isValueChange) {
            m_CycleManagerInstance.openBackupPage(getActivity());
            m_CycleManagerInstance.setTempDataTimeStamp(m_CycleManagerInstance.getCurrentTimeStamp());
            m_CycleManagerInstance.writeSettingsToFile(getActivity());
            m_CycleManagerInstance.writeTempDateToFile(getActivity());
            m_CycleManagerInstance.writeTempValueToFile(getActivity());
            m_CycleManagerInstance.writeTempSyncStatusToFile(getActivity());
            m_CycleManagerInstance.writeTimeStampToFile(getActivity());
            m_CycleManagerInstance.writeDelDateBuffer(getActivity());
        }
    }
}
