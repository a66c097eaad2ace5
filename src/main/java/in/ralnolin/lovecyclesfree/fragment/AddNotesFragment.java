/*
 * Edits one day's records for the date passed in the launching intent: love type, mucus type,
 * pill, weight, temperature, free-text notes and flow strength. After the views are bound,
 * onActivityCreated attaches listeners and input checks, then readIntentExtras either greys out
 * fields for a future date or highlights the field named by the trigger, and calls loadDayData.
 * loadDayData starts an async DayDataLoadTask; its callback onDataLoaded fills the widgets and
 * stores each loaded value as the "saved" baseline. When the host calls saveAllChanges, each saver
 * compares the widget state with that baseline. For each changed item it writes ContentValues with
 * a sync status through DayDataHelper, logs analytics and starts that item's sync task.
 */
package in.ralnolin.lovecyclesfree.fragment;

import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.AddAllNotesActivity;
import in.ralnolin.lovecyclesfree.activity.AddNoteInfoActivity;
import in.ralnolin.lovecyclesfree.commonviews.CustomTextView;
import in.ralnolin.lovecyclesfree.db.NotesDatabase;
import in.ralnolin.lovecyclesfree.fragment.dialog.LoveDialogFragment;
import in.ralnolin.lovecyclesfree.fragment.dialog.MucusDialogFragment;
import in.ralnolin.lovecyclesfree.helper.ActivityNavigator;
import in.ralnolin.lovecyclesfree.helper.date.DateHelper;
import in.ralnolin.lovecyclesfree.interfaces.daydata.DataLoadListener;
import in.ralnolin.lovecyclesfree.interfaces.notes.LoveTypeListener;
import in.ralnolin.lovecyclesfree.interfaces.notes.MucusTypeListener;
import in.ralnolin.lovecyclesfree.model.DayRecord;
import in.ralnolin.lovecyclesfree.tasks.daydata.DayDataLoadTask;
import in.ralnolin.lovecyclesfree.tasks.sync.FlowStrengthSyncTask;
import in.ralnolin.lovecyclesfree.tasks.sync.LoveSyncTask;
import in.ralnolin.lovecyclesfree.tasks.sync.MucusSyncTask;
import in.ralnolin.lovecyclesfree.tasks.sync.NoteSyncTask;
import in.ralnolin.lovecyclesfree.tasks.sync.PillSyncTask;
import in.ralnolin.lovecyclesfree.tasks.sync.TempSyncTask;
import in.ralnolin.lovecyclesfree.tasks.sync.WeightSyncTask;
import in.ralnolin.lovecyclesfree.util.AnalyticsUtil;
import in.ralnolin.lovecyclesfree.util.CommonUtil;
import in.ralnolin.lovecyclesfree.util.DayDataHelper;
import in.ralnolin.lovecyclesfree.util.PreferenceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddNotesFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, TextView.OnEditorActionListener, SeekBar.OnSeekBarChangeListener, LoveTypeListener, MucusTypeListener, DataLoadListener {

    /**
     * Read from the "ActiveAccount" preference in loadDayData. Every saver uses it as the user key
     * for the row.
     */
    private String mUserEmail;
    /**
     * Date string in dd-MMM-yyyy form with US month names, read from the intent. It is parsed for
     * display and for the future-date check, and passed as is as the row key when saving.
     */
    private String mSelectedDate;
    /**
     * Names which history list opened this screen. applyHistoryState matches it against
     * "LoveHistory", "WeightHistory" and the other history names.
     */
    private String mTriggeredFrom;
    /**
     * Read from the intent extra keyed "Triggerd From". The value "History" turns on highlighting,
     * and any non-null value is attached to analytics events.
     */
    private String mTriggerSource;
    /**
     * Text captured in beforeTextChanged so an input rejected by the weight watcher can be put
     * back.
     */
    private String mPreviousWeight;
    private String mPreviousTemp;
    /**
     * Set just before a rejected value is restored with setText. The restore calls the watcher
     * again, and this flag makes that nested call skip validation once and clear the flag.
     */
    private boolean mSuppressTempWatcher = false;
    private boolean mSuppressWeightWatcher = false;
    /**
     * 0 means none, 1 plain, 2 protected and 3 unprotected, going by the labels chosen in
     * onDataLoaded and onLoveTypeSelected.
     */
    private int mLoveValue = 0;
    /**
     * Love value as loaded. saveLove writes only when mLoveValue differs from it.
     */
    private int mSavedLove = 0;
    /**
     * Baselines for notes, pill, weight and temperature. loadDayData sets the text ones to empty,
     * and onDataLoaded sets all four from the widgets.
     */
    private String mSavedNotes;
    private boolean mSavedPill;
    private String mSavedWeight;
    private String mSavedTemp;
    /**
     * Field text taken at save time and compared with the matching baseline.
     */
    private String mTempInput;
    private String mWeightInput;
    private String mNotesInput;
    /**
     * Seek bar progress read in saveFlowStrength. onProgressChanged gives labels to values 0
     * through 5.
     */
    private int mFlowStrength;
    /**
     * Set from outside through setFlowType. Only values 1 and 2 show the flow strength row and let
     * saveFlowStrength write.
     */
    private int mFlowType;
    /**
     * 0 means none, 1 sticky, 2 creamy, 3 egg white and 4 watery, as mapped in updateMucusView.
     */
    private int mMucusValue = 0;
    /**
     * Mucus value as loaded. saveMucus writes only when mMucusValue differs from it.
     */
    private int mSavedMucus = 0;

    /**
     * These views are bound by ButterKnife in onCreateView, so they are null before that. Every
     * listener set in onActivityCreated depends on that binding having run first.
     */
    @BindView(R.id.love_layout)
    LinearLayout mLoveLayout;

    @BindView(R.id.img_love)
    ImageView mLoveImage;

    @BindView(R.id.love_text)
    TextView mLoveText;

    /**
     * Shows the pill label followed by the selected date, formatted in loadDayData.
     */
    @BindView(R.id.img_pill_offset)
    CustomTextView mPillOffset;

    @BindView(R.id.img_pill)
    ImageView mPillImage;

    @BindView(R.id.weight_edit_text)
    EditText mWeightEditText;

    @BindView(R.id.img_weight)
    ImageView mWeightImage;

    @BindView(R.id.notes_edit_text)
    EditText mNotesEditText;

    @BindView(R.id.add_notes_info_button)
    ImageView mAddNotesInfoButton;

    @BindView(R.id.layout_notes_page)
    RelativeLayout mLayoutNotes;

    @BindView(R.id.temp_edit_text)
    EditText mTempEditText;

    @BindView(R.id.img_temp)
    ImageView mTempImage;

    @BindView(R.id.img_notes)
    ImageView mNoteImage;

    @BindView(R.id.flow_strength_seekbar)
    SeekBar mFlowStrengthSeekBar;

    @BindView(R.id.btn_clear)
    Button btnClear;

    /**
     * Its checked state decides two things: whether tapping the love row opens the dialog or
     * clears the value, and whether saveLove writes Added or Deleted.
     */
    @BindView(R.id.love_checkBox)
    CheckBox mLoveCheckBox;

    @BindView(R.id.pill_checkBox)
    CheckBox mPillCheckBox;

    @BindView(R.id.flow_strength_textView)
    TextView mFlowStrengthText;

    @BindView(R.id.flow_strength_value_textView)
    TextView mFlowStrengthValueText;

    @BindView(R.id.layout_flow_strength)
    LinearLayout mFlowStrengthLayout;

    @BindView(R.id.img_mucus)
    ImageView mMucusImage;

    @BindView(R.id.symptom_mucus_textView)
    CustomTextView mMucusText;

    @BindView(R.id.mucus_layout)
    LinearLayout mucusLayout;

    @BindView(R.id.img_divider)
    ImageView m_ImageDivider;

    /**
     * A CheckBox used as the mucus on/off indicator. saveMucus reads its state to choose Added or
     * Deleted.
     */
    @BindView(R.id.mucus_radioButton)
    CheckBox mMucusRadioBtn;

    /**
     * Stores the value, then sets the box and label. Values 1 to 4 check the box and append the
     * type name, for example 3 gives the mucus label followed by the egg-white name in
     * parentheses. Any other value, including 0, unchecks the box and shows the plain label, but
     * the value is still stored.
     */
    private void updateMucusView(int i) {
        this.mMucusValue = i;
        if(mMucusValue == 1) {
            mMucusRadioBtn.setChecked(true);
            mMucusText.setText(String.format("%s (%s)", getString(R.string.symptom_mucus_text), getString(R.string.MucusTypeSticky)));
        }
        else if(mMucusValue == 2) {
            mMucusRadioBtn.setChecked(true);
            mMucusText.setText(String.format("%s (%s)", getString(R.string.symptom_mucus_text), getString(R.string.MucusTypeCreamy)));
        }
        else if(mMucusValue == 3) {
            mMucusRadioBtn.setChecked(true);
            mMucusText.setText(String.format("%s (%s)", getString(R.string.symptom_mucus_text), getString(R.string.MucusTypeEggWhite)));
        }
        else if(mMucusValue == 4) {
            mMucusRadioBtn.setChecked(true);
            mMucusText.setText(String.format("%s (%s)", getString(R.string.symptom_mucus_text), getString(R.string.MucusTypeWatery)));
        }
        else {
            mMucusRadioBtn.setChecked(false);
            mMucusText.setText(getString(R.string.symptom_mucus_text));
        }
    }

    /**
     * Runs after onCreateView has bound the views. Listeners and text watchers are attached before
     * readIntentExtras so the data loaded later lands in fully wired widgets. The watchers also
     * see the text that onDataLoaded sets.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFlowStrengthText.setText(String.format("%s:", getResources().getString(R.string.calendar_enstage_flow_text2)));
        mFlowStrengthText.setTypeface(typeface);
        mFlowStrengthValueText.setTypeface(typeface);
        mFlowStrengthSeekBar.setOnSeekBarChangeListener(this);
        mLoveLayout.setOnClickListener(this);
        mLoveText.setTypeface(typeface);
        mNotesEditText.setOnTouchListener(this);
        mTempEditText.setOnTouchListener(this);
        mWeightEditText.setOnTouchListener(this);
        mWeightEditText.setOnEditorActionListener(this);
        mLayoutNotes.setOnTouchListener(this);
        mLoveImage.setOnClickListener(this);
        mPillImage.setOnClickListener(this);
        mWeightImage.setOnClickListener(this);
        mTempImage.setOnClickListener(this);
        mNoteImage.setOnClickListener(this);
        mMucusImage.setOnClickListener(this);
        mAddNotesInfoButton.setOnClickListener(this);
        btnClear.setTypeface(typeface);
        btnClear.setOnClickListener(this);
        mucusLayout.setOnClickListener(this);
        // Restores the previous text when the new weight is not a number of up to three digits and two decimals
        mWeightEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshot of the text before the edit, used as the restore value if the new text
                // fails the pattern.
                mPreviousWeight = mWeightEditText.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                if(mSuppressWeightWatcher) {
                    mSuppressWeightWatcher = false;
                } else {
                    String newValue = mWeightEditText.getText().toString();
                    // An empty field is never checked, so clearing the field is always allowed.
                    if(!newValue.equals("")) {
                        // Accepts one to three digits not starting with zero, optionally followed
                        // by a dot and up to two digits. For example "72.5", "98." and "150" pass,
                        // while "0.5", "1234" and "72.555" fail and are reverted.
                        Pattern pattern = Pattern.compile("^([1-9][0-9]{0,2}(\\.[0-9]{0,2}?)?)?$");
                        Matcher matcher = pattern.matcher(s.toString());
                        if (!matcher.find()) {
                            // The flag must be set before setText, because setText runs this
                            // watcher again right away. Without it the restored text would be
                            // validated again.
                            mSuppressWeightWatcher = true;
                            mWeightEditText.setText(mPreviousWeight);
                            // setText puts the cursor at the start, so it is moved back to the end
                            // of the restored text.
                            mWeightEditText.setSelection(mWeightEditText.getText().length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Restores the previous text when the new temperature is not a number of up to three digits and two decimals
        mTempEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mPreviousTemp = mTempEditText.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                // The temperature watcher follows the same pattern and restore flow as the weight
                // watcher, using its own flag and previous value.
                if(mSuppressTempWatcher) {
                    mSuppressTempWatcher = false;
                } else {
                    String newValue = mTempEditText.getText().toString();
                    if(!newValue.equals("")) {
                        Pattern pattern = Pattern.compile("^([1-9][0-9]{0,2}(\\.[0-9]{0,2}?)?)?$");
                        Matcher matcher = pattern.matcher(s.toString());
                        if (!matcher.find()) {
                            mSuppressTempWatcher = true;
                            mTempEditText.setText(mPreviousTemp);
                            mTempEditText.setSelection(mTempEditText.getText().length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Called last so the date, trigger and loading run only after all listeners are in place.
        readIntentExtras();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment framework adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.add_notes_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the love row toggles it. When unchecked it opens the type dialog, whose
            // choice arrives in onLoveTypeSelected. When checked it clears the value to 0 at once.
            case R.id.love_layout:
                if (!mLoveCheckBox.isChecked()) {
                    LoveDialogFragment loveDialogFragment = new LoveDialogFragment();
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.add(loveDialogFragment, "dialog");
                    ft.addToBackStack(null);
                    // The commit is scheduled rather than run at once, so setting the listener
                    // right after it still happens before the dialog is shown.
                    ft.commitAllowingStateLoss();
                    loveDialogFragment.setListener(this);
                } else {
                    mLoveCheckBox.setChecked(false);
                    mLoveValue = 0;
                    mLoveText.setText(getString(R.string.love_text));
                }
                break;

            // Every icon and the info button open the same note-info screen.
            case R.id.img_weight:
            case R.id.img_love:
            case R.id.img_mucus:
            case R.id.img_notes:
            case R.id.img_temp:
            case R.id.img_pill:
            case R.id.add_notes_info_button:
                openAddNoteInfo();
                break;

            // Works like the love row: it opens the mucus dialog when unchecked, and its result
            // comes back through onMucusTypeSelected.
            case R.id.mucus_layout:
                if (!mMucusRadioBtn.isChecked()) {
                    MucusDialogFragment mucusDialogFragment = new MucusDialogFragment();
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.add(mucusDialogFragment, "dialog");
                    ft.addToBackStack(null);
                    ft.commitAllowingStateLoss();
                    mucusDialogFragment.setListener(this);
                } else {
                    mMucusRadioBtn.setChecked(false);
                    mMucusValue = 0;
                    mMucusText.setText(getString(R.string.symptom_mucus_text));
                }
                break;

            // Resets only the widgets and the current values, not the saved baselines. The next
            // saveAllChanges therefore sees each previously stored item as removed and writes
            // Deleted for it.
            case R.id.btn_clear:
                mNotesEditText.setText("");
                mWeightEditText.setText("");
                mTempEditText.setText("");
                mLoveCheckBox.setChecked(false);
                mLoveValue = 0;
                mLoveText.setText(getString(R.string.love_text));
                mMucusRadioBtn.setChecked(false);
                mMucusValue = 0;
                mMucusText.setText(getString(R.string.symptom_mucus_text));
                mPillCheckBox.setChecked(false);
                // Setting progress to 0 triggers onProgressChanged, which shows the default flow
                // label.
                mFlowStrengthSeekBar.setProgress(0);
                break;

            default:
                break;
        }
    }

    /**
     * On the keyboard's Next action from the weight field, cursors are made visible on all three
     * text fields. Returning false leaves the action unconsumed so normal focus movement still
     * happens.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()) {
            case R.id.weight_edit_text:
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    mWeightEditText.setCursorVisible(true);
                    mNotesEditText.setCursorVisible(true);
                    mTempEditText.setCursorVisible(true);
                    return false;
                }
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This check is a separate if, while values 1 to 5 form one chain. A progress above 5
        // leaves the previous label showing.
        if (progress == 0) {
            mFlowStrengthValueText.setText(String.format(" %s", getResources().getString(R.string.flow_strength_default_text)));
        }
        if (progress == 1) {
            mFlowStrengthValueText.setText(String.format(" %s", getResources().getString(R.string.symptom_spotting_text)));
        } else if (progress == 2) {
            mFlowStrengthValueText.setText(String.format(" %s", getResources().getString(R.string.flow_strength_trickle_text)));
        } else if (progress == 3) {
            mFlowStrengthValueText.setText(String.format(" %s", getResources().getString(R.string.flow_strength_low_text)));
        } else if (progress == 4) {
            mFlowStrengthValueText.setText(String.format(" %s", getResources().getString(R.string.flow_strength_medium_text)));
        } else if (progress == 5) {
            mFlowStrengthValueText.setText(String.format(" %s", getResources().getString(R.string.flow_strength_heavy_text)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Tapping the page background hides the keyboard. Tapping a text field shows its cursor again
     * after onDataLoaded hid it. Returning false lets the touch continue to the view's own
     * handling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.layout_notes_page:
                hideKeyboard();
                break;

            case R.id.weight_edit_text:
                mWeightEditText.setCursorVisible(true);
                break;

            case R.id.notes_edit_text:
                mNotesEditText.setCursorVisible(true);
                break;

            case R.id.temp_edit_text:
                mTempEditText.setCursorVisible(true);
                break;

            default:
                break;
        }
        return false;
    }

    public void hideKeyboard() {
        // The soft input mode is changed as well as hiding the keyboard, so the window does not
        // bring the keyboard back on its own.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hide is requested with each field's window token in turn.
            imm.hideSoftInputFromWindow(mNotesEditText.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(mWeightEditText.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(mTempEditText.getWindowToken(), 0);
        }
    }

    public void openAddNoteInfo() {
        // Casts the host to AddAllNotesActivity, so this fragment must be hosted by that activity.
        // The host is told about the navigation before the info activity starts.
        AddAllNotesActivity addAllNotesActivity = (AddAllNotesActivity) getActivity();
        addAllNotesActivity.onOpenNoteInfo();
        Intent intent = new Intent(getActivity(), AddNoteInfoActivity.class);
        ActivityNavigator.startActivity(getActivity(), intent, true);
    }

    /**
     * Entry point for the host. Each saver decides on its own whether to write. Love, mucus, pill,
     * weight, temperature and notes write only on a change from the loaded baseline. Flow strength
     * also writes when it is nonzero.
     */
    public void saveAllChanges() {
        saveLove();
        saveMucus();
        savePill();
        saveWeight();
        saveTemp();
        saveNotes();
        saveFlowStrength();
    }

    /**
     * Clears the text baselines first so that a later save compares against empty until
     * onDataLoaded supplies the real values. The database load runs on a thread pool, and its
     * result arrives in onDataLoaded.
     */
    private void loadDayData() {
        mUserEmail = PreferenceUtil.getString(getActivity(), "ActiveAccount", "");
        mSavedNotes = "";
        mNotesInput = "";
        mSavedTemp = "";
        mTempInput = "";
        mSavedWeight = "";
        mWeightInput = "";
        mFlowStrength = 0;

        // The flow type must already be set here, because the row's visibility is decided only
        // once, at load time.
        if ((mFlowType == 1) || (mFlowType == 2)) {
            mFlowStrengthLayout.setVisibility(View.VISIBLE);
            m_ImageDivider.setVisibility(View.VISIBLE);
        } else {
            mFlowStrengthLayout.setVisibility(View.GONE);
            m_ImageDivider.setVisibility(View.GONE);
        }

        SimpleDateFormat priorDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        try {
            Date priorActualDate = priorDateFormat.parse(mSelectedDate);
            String dateText = DateHelper.formatDate(getActivity(), priorActualDate);
            // The plain label is set first so it stays in place if formatDate returns null.
            mPillOffset.setText(getString(R.string.pill_text));
            if (dateText != null) {
                mPillOffset.setText(String.format("%s %s", getString(R.string.pill_text), dateText));
            }
        } catch (ParseException e) {
            // If the date cannot be parsed, only the pill label's date is skipped. The load
            // attempt below parses the date again on its own.
            e.printStackTrace();
        }

        try {
            Date dateOfNotesSelected = CommonUtil.getDateFormat("dd-MMM-yyyy", Locale.US).parse(mSelectedDate);
            DayDataLoadTask dayDataLoadTask = new DayDataLoadTask(getActivity(), this, dateOfNotesSelected);
            dayDataLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses only the first record. With a null or empty list, the widgets keep their current state
     * and the baselines below are read from them. For example, an untouched screen gives empty
     * text baselines and an unchecked pill.
     */
    @Override
    public void onDataLoaded(List<DayRecord> dayDataList) {
        if (dayDataList != null && dayDataList.size() > 0 &&dayDataList.get(0) != null) {
            DayRecord currentDayData = dayDataList.get(0);
            int flowStrengthRecord = currentDayData.getFlowStrength();
            // setProgress with an unchanged value does not notify the listener, so when the stored
            // strength is 0 the default label is set directly below.
            mFlowStrengthSeekBar.setProgress(flowStrengthRecord);
            if (flowStrengthRecord == 0) {
                mFlowStrengthValueText.setText(String.format(" %s", getResources().getString(R.string.flow_strength_default_text)));
            }
            mLoveValue = currentDayData.getLove();
            mSavedLove = mLoveValue;
            // Values outside 0 to 3 leave the box and label as they were, although mSavedLove
            // still records the value.
            if (mLoveValue == 0) {
                mLoveCheckBox.setChecked(false);
                mLoveText.setText(getString(R.string.love_text));
            } else if (mLoveValue == 1) {
                mLoveCheckBox.setChecked(true);
                mLoveText.setText(getString(R.string.love_text));
            } else if (mLoveValue == 2) {
                mLoveCheckBox.setChecked(true);
                mLoveText.setText(String.format("%s (%s)", getString(R.string.love_text), getString(R.string.LoveProtected)));
            } else if (mLoveValue == 3) {
                mLoveCheckBox.setChecked(true);
                mLoveText.setText(String.format("%s (%s)", getString(R.string.love_text), getString(R.string.LoveUnProtected)));
            }
            mMucusValue = currentDayData.getMucus();
            mSavedMucus = mMucusValue;
            // updateMucusView also assigns mMucusValue, so the value and the widgets stay in step.
            updateMucusView(mMucusValue);
            if (currentDayData.getPill() == 1) {
                mPillCheckBox.setChecked(true);
            } else {
                mPillCheckBox.setChecked(false);
            }
            mTempEditText.setText(currentDayData.getTemp());
            // The cursor is hidden after loading. onTouch shows it again when the user taps the
            // field.
            mTempEditText.setCursorVisible(false);
            mTempEditText.setTypeface(typeface);
            mTempEditText.setSelection(mTempEditText.getText().length());
            mWeightEditText.setText(currentDayData.getWeight());
            mWeightEditText.setCursorVisible(false);
            mWeightEditText.setTypeface(typeface);
            mWeightEditText.setSelection(mWeightEditText.getText().length());
            mNotesEditText.setText(currentDayData.getNotes());
            mNotesEditText.setCursorVisible(false);
            mNotesEditText.setTypeface(typeface);
            mNotesEditText.setSelection(mNotesEditText.getText().length());
        }
        // Baselines are read back from the widgets so they match exactly what the user sees. The
        // savers compare against these.
        mSavedPill = mPillCheckBox.isChecked();
        mSavedWeight = mWeightEditText.getText().toString();
        mSavedTemp = mTempEditText.getText().toString();
        mSavedNotes = mNotesEditText.getText().toString();
    }

    /**
     * Reads the date and both trigger extras, note the "Triggerd From" key as spelled. It then
     * picks read-only or highlighted mode and loads the day. With no date, nothing is loaded.
     */
    private void readIntentExtras() {
        if (getActivity().getIntent().getExtras() != null) {
            try {
                mSelectedDate = getActivity().getIntent().getExtras().getString("NotesDateSelected");
                mTriggeredFrom = getActivity().getIntent().getExtras().getString("TriggeredFrom");
                mTriggerSource=getActivity().getIntent().getExtras().getString("Triggerd From");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (!TextUtils.isEmpty(mSelectedDate)) {
                Date date = CommonUtil.getDateFormat("dd-MMM-yyyy", Locale.US).parse(mSelectedDate);
                Date currentDate = new Date();
                // The parsed date is midnight at the start of that day, so today is never later
                // than now and stays editable. For example, tomorrow's date gives a larger time
                // and disables editing.
                if (date.getTime() > currentDate.getTime()) {
                    disableEditing();
                } else {
                    applyHistoryState();
                }
                // Runs for both past and future dates. A future date still shows any stored data.
                loadDayData();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Greys out and disables every input except the notes field, which stays editable and gets
     * focus. Love, mucus, pill, weight, temperature and flow strength cannot change for a future
     * date.
     */
    private void disableEditing() {
        int disableColor = ContextCompat.getColor(getActivity(), R.color.disable_grey_color);
        int highlightColor = ContextCompat.getColor(getActivity(), R.color.highlighted_grey_color);
        mLoveText.setTextColor(disableColor);
        mLoveLayout.setEnabled(false);
        mLoveCheckBox.setEnabled(false);
        mPillOffset.setTextColor(disableColor);
        mPillCheckBox.setEnabled(false);
        mWeightEditText.setEnabled(false);
        mTempEditText.setEnabled(false);
        mFlowStrengthSeekBar.setEnabled(false);
        mMucusText.setTextColor(disableColor);
        mucusLayout.setEnabled(false);
        mMucusRadioBtn.setEnabled(false);
        mFlowStrengthText.setTextColor(disableColor);
        mFlowStrengthValueText.setTextColor(disableColor);
        CommonUtil.setTintedDrawable(getActivity(), mLoveImage, R.drawable.icon_love, disableColor);
        CommonUtil.setTintedDrawable(getActivity(), mMucusImage, R.drawable.icon_mucus, disableColor);
        CommonUtil.setTintedDrawable(getActivity(), mPillImage, R.drawable.icon_pill, disableColor);
        CommonUtil.setTintedDrawable(getActivity(), mWeightImage, R.drawable.icon_weight, disableColor);
        CommonUtil.setTintedDrawable(getActivity(), mWeightEditText, R.drawable.img_border_small, disableColor);
        CommonUtil.setTintedDrawable(getActivity(), mTempImage, R.drawable.icon_temperature, disableColor);
        CommonUtil.setTintedDrawable(getActivity(), mTempEditText, R.drawable.img_border_small, disableColor);
        // When opened from a history list, the notes field is highlighted to show it is the
        // editable one.
        if (mTriggerSource != null && mTriggerSource.equals("History")){
            highlightNotesFields(highlightColor);
        }
        focusInput(2);
    }

    /**
     * Tints the icon that matches the history list the user came from. For weight, temperature and
     * notes it also tints the field and puts the keyboard on it. Any other trigger value leaves
     * the screen unchanged.
     */
    private void applyHistoryState(){
        int highlightColor = ContextCompat.getColor(getActivity(), R.color.highlighted_grey_color);
        if (mTriggerSource != null && mTriggerSource.equals("History") && mTriggeredFrom != null) {
            switch (mTriggeredFrom) {
                case "LoveHistory":
                    CommonUtil.setTintedDrawable(getActivity(), mLoveImage, R.drawable.icon_love, highlightColor);
                    break;
                case "MucusHistory":
                    CommonUtil.setTintedDrawable(getActivity(), mMucusImage, R.drawable.icon_mucus, highlightColor);
                    break;
                case "PillHistory":
                    CommonUtil.setTintedDrawable(getActivity(), mPillImage, R.drawable.icon_pill, highlightColor);
                    break;
                case "WeightHistory":
                    CommonUtil.setTintedDrawable(getActivity(), mWeightImage, R.drawable.icon_weight, highlightColor);
                    CommonUtil.setTintedDrawable(getActivity(), mWeightEditText, R.drawable.img_border_small, highlightColor);
                    focusInput(0);
                    break;
                case "TempHistory":
                    CommonUtil.setTintedDrawable(getActivity(), mTempImage, R.drawable.icon_temperature, highlightColor);
                    CommonUtil.setTintedDrawable(getActivity(), mTempEditText, R.drawable.img_border_small, highlightColor);
                    focusInput(1);
                    break;
                case "NoteHistory":
                    highlightNotesFields(highlightColor);
                    focusInput(2);
                    break;
            }
        }
    }

    // 0 focuses the weight field, 1 the temperature field, 2 the notes field
    private void focusInput(int i){
        // The window is set to always show the keyboard, and then an implicit show is requested
        // for the chosen field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (i){
            case 0:
                mWeightEditText.requestFocus();
                mWeightEditText.setCursorVisible(true);
                if(imm != null){
                    imm.showSoftInput(mWeightEditText, InputMethodManager.SHOW_IMPLICIT);
                }
                break;

            case 1:
                mTempEditText.requestFocus();
                mTempEditText.setCursorVisible(true);
                if(imm != null){
                    imm.showSoftInput(mTempEditText, InputMethodManager.SHOW_IMPLICIT);
                }
                break;

            case 2:
                mNotesEditText.requestFocus();
                mNotesEditText.setCursorVisible(true);
                if(imm != null){
                    imm.showSoftInput(mNotesEditText, InputMethodManager.SHOW_IMPLICIT);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Tints both the notes icon and the notes field border with the given color.
     */
    private void highlightNotesFields(int highlightColor){
        CommonUtil.setTintedDrawable(getActivity(), mNoteImage, R.drawable.icon_editnote, highlightColor);
        CommonUtil.setTintedDrawable(getActivity(), mNotesEditText, R.drawable.img_add_notes_border, highlightColor);
    }

    /**
     * Adds the trigger source to the caller's map itself. That map is then passed to trackEvent,
     * so that event carries it too, under the key "Triggerd From".
     */
    private void trackNotesEvent(HashMap<String, Object> noteMap) {
        if (mTriggerSource != null) {
            noteMap.put("Triggerd From", mTriggerSource);
        }
        AnalyticsUtil.logEvent(getActivity(), "Notes", noteMap);
    }

    /**
     * Converts each value to a string for the Bundle, for example Love 2 becomes "2". A failure
     * during conversion is logged, and the values already copied are still sent. The
     * "TriggeredFrom" key is added only when params is not null.
     */
    private void trackEvent(String eventName, HashMap<String, Object> params) {
        Bundle bundle = new Bundle();
        if (params != null) {
            try {
                for (String key : params.keySet()) {
                    bundle.putString(key, String.valueOf(params.get(key)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mTriggerSource != null) {
                bundle.putString("TriggeredFrom", mTriggerSource);
            }
        }
        AnalyticsUtil.logBundleEvent(getActivity(), eventName, bundle);
    }

    /**
     * Writes only when the value changed since loading. A checked box gives Added with the new
     * value, for example loaded 0 then chosen 2. Unchecking gives Deleted with value 0. A change
     * from 2 to 3 is also written as Added, because the box stays checked.
     */
    public void saveLove() {
        HashMap<String, Object> noteMap = new HashMap<>();
        boolean isToBeProcessed = (mSavedLove != mLoveValue);
        String syncStatus = null;
        if (isToBeProcessed) {
            if (mLoveCheckBox.isChecked()) {
                syncStatus = "Added";
                noteMap.put("Love", mLoveValue);
            } else {
                syncStatus = "Deleted";
                noteMap.put("Love", mLoveValue);
            }
            DayDataHelper dayDataHelper = new DayDataHelper();
            ContentValues contentValues = new ContentValues();
            contentValues.put("userEmailID", mUserEmail);
            contentValues.put("date", mSelectedDate);
            contentValues.put("loveData", mLoveValue);
            // The server ID is cleared, along with setting the new sync status, so the sync task
            // handles this row again.
            contentValues.put("loveServerID", "");
            contentValues.put("loveSyncStatus", syncStatus);
            dayDataHelper.updateDayData(getActivity(), mUserEmail, mSelectedDate, contentValues);
            trackNotesEvent(noteMap);
            trackEvent("Love Data Edited", noteMap);
            new LoveSyncTask(getActivity(), mUserEmail, 2).startSync();
        }
    }

    /**
     * Read by loadDayData to show or hide the flow row and by saveFlowStrength to decide whether
     * to save at all.
     */
    public void setFlowType(int mFlowType) {
        this.mFlowType = mFlowType;
    }

    /**
     * For flow types 1 and 2 only. A nonzero strength is written as Added on every save, even if
     * unchanged. A zero is written as Deleted only when the stored strength is nonzero. For
     * example, stored 3 with slider 0 gives Deleted, while stored 0 with slider 0 writes nothing.
     */
    public void saveFlowStrength() {
        if ((mFlowType == 1) || (mFlowType == 2)) {
            mFlowStrength = mFlowStrengthSeekBar.getProgress();
            DayDataHelper dayDataHelper = new DayDataHelper();
            ContentValues contentValues = new ContentValues();
            contentValues.put("userEmailID", mUserEmail);
            contentValues.put("date", mSelectedDate);
            contentValues.put("flowStrength", mFlowStrength);
            contentValues.put("flowStrengthServerID", "");
            boolean isToBeProcessed = true;
            if (mFlowStrength != 0) {
                contentValues.put("flowStrengthSyncStatus", "Added");
                dayDataHelper.updateDayData(getActivity(), mUserEmail, mSelectedDate, contentValues);
            } else {
                contentValues.put("flowStrengthSyncStatus", "Deleted");
                // Reads the stored value directly, because this item has no loaded baseline to
                // compare with.
                int storedFlowStrength = dayDataHelper.getFlowStrength(getActivity(), mUserEmail, mSelectedDate);
                if (storedFlowStrength == 0) {
                    isToBeProcessed = false;
                } else {
                    dayDataHelper.updateDayData(getActivity(), mUserEmail, mSelectedDate, contentValues);
                }
            }
            if (isToBeProcessed) {
                HashMap<String, Object> noteMap = new HashMap<>();
                noteMap.put("Flow Strength", mFlowStrength);
                trackNotesEvent(noteMap);
                trackEvent("Flow Strength Edited", noteMap);
                new FlowStrengthSyncTask(getActivity(), mUserEmail, 2).startSync();
            }
        }
    }

    /**
     * Picks a status from the baseline and the current text. Empty to text gives Added. Text to
     * different text gives Updated, unless the stored status is still Added. Text to empty gives
     * Deleted. Equal text writes nothing.
     */
    public void saveNotes() {
        mNotesInput = mNotesEditText.getText().toString();
        String syncStatus = null;
        boolean isToBeProcessed = true;
        if ((mSavedNotes.equals("")) && (!mNotesInput.equals(""))) {
            syncStatus = "Added";
            isToBeProcessed = true;
        } else if ((!mSavedNotes.equals(mNotesInput)) && (!mNotesInput.equals(""))) {
            NotesDatabase noteDataRepository = new NotesDatabase(getActivity());
            noteDataRepository.open();
            // Keeps Added when the row has not yet left that state. For example, a note added and
            // then edited before syncing is still sent as Added.
            syncStatus = noteDataRepository.getNoteSyncStatus(mUserEmail, mSelectedDate);
            if (!syncStatus.equals("Added")) {
                syncStatus = "Updated";
            }
            noteDataRepository.close();
            isToBeProcessed = true;
        } else if ((!mSavedNotes.equals("")) && (mNotesInput.equals(""))) {
            syncStatus = "Deleted";
            isToBeProcessed = true;
        } else {
            isToBeProcessed = false;
        }
        if (isToBeProcessed) {
            DayDataHelper dayDataHelper = new DayDataHelper();
            ContentValues contentValues = new ContentValues();
            contentValues.put("userEmailID", mUserEmail);
            contentValues.put("date", mSelectedDate);
            contentValues.put("noteData", mNotesInput);
            contentValues.put("noteServerID", "");
            contentValues.put("noteSyncStatus", syncStatus);
            dayDataHelper.updateDayData(getActivity(), mUserEmail, mSelectedDate, contentValues);
            if (!TextUtils.isEmpty(mNotesInput)) {
                HashMap<String, Object> noteMap = new HashMap<>();
                // Analytics receive at most the first 110 characters of the note.
                if (mNotesInput.length() > 110) {
                    noteMap.put("Notes", mNotesInput.substring(0, 110));
                } else {
                    noteMap.put("Notes", mNotesInput);
                }
                trackNotesEvent(noteMap);
                trackEvent("Note Data Edited", noteMap);
            }
            // Sync starts for every written change, including deletions, which log no analytics.
            new NoteSyncTask(getActivity(), mUserEmail, 2).startSync();
        }
    }

    /**
     * Same rule as saveLove, applied to mucus. Any change while the box is checked is Added, and
     * an unchecked box is Deleted with value 0.
     */
    private void saveMucus() {
        HashMap<String, Object> noteMap = new HashMap<>();
        boolean isToBeProcessed = (mSavedMucus != mMucusValue);
        String syncStatus = null;
        if (isToBeProcessed) {
            if (mMucusRadioBtn.isChecked()) {
                syncStatus = "Added";
                noteMap.put("MucusData", mMucusValue);
            }
            else {
                syncStatus = "Deleted";
                noteMap.put("MucusData", mMucusValue);
            }
            DayDataHelper dayDataHelper = new DayDataHelper();
            ContentValues contentValues = new ContentValues();
            contentValues.put("userEmailID", mUserEmail);
            contentValues.put("date", mSelectedDate);
            contentValues.put("mucusData", mMucusValue);
            contentValues.put("mucusServerID", "");
            contentValues.put("mucusSyncStatus", syncStatus);
            dayDataHelper.updateDayData(getActivity(), mUserEmail, mSelectedDate, contentValues);
            trackNotesEvent(noteMap);
            trackEvent("MucusData Data Edited", noteMap);
            new MucusSyncTask(getActivity(), mUserEmail, 2).startSync();
        }
    }

    /**
     * Only a change in checked state is written: unchecked to checked gives Added with 1, and
     * checked to unchecked gives Deleted with 0. Unchanged states write nothing.
     */
    public void savePill() {
        HashMap<String, Object> noteMap = new HashMap<>();
        boolean pillState = mPillCheckBox.isChecked();
        String syncStatus = null;
        int pillValue = 0;
        if (mPillCheckBox.isChecked()) {
            pillValue = 1;
        } else {
            pillValue = 0;
        }
        boolean isToBeProcessed = false;
        if (!mSavedPill && pillState) {
            syncStatus = "Added";
            noteMap.put("Pill", 1);
            isToBeProcessed = true;
        } else if (mSavedPill && !pillState) {
            syncStatus = "Deleted";
            noteMap.put("Pill", 0);
            isToBeProcessed = true;
        }
        if (isToBeProcessed) {
            DayDataHelper dayDataHelper = new DayDataHelper();
            ContentValues contentValues = new ContentValues();
            contentValues.put("userEmailID", mUserEmail);
            contentValues.put("date", mSelectedDate);
            contentValues.put("pillData", pillValue);
            contentValues.put("pillServerID", "");
            contentValues.put("pillSyncStatus", syncStatus);
            dayDataHelper.updateDayData(getActivity(), mUserEmail, mSelectedDate, contentValues);
            trackNotesEvent(noteMap);
            trackEvent("Pill Data Edited", noteMap);
            new PillSyncTask(getActivity(), mUserEmail, 2).startSync();
        }
    }

    /**
     * Same four-case status rule as saveNotes, using the stored temperature sync status. Unlike
     * notes, it sends the full value to analytics and calls runSync.
     */
    public void saveTemp() {
        mTempInput = mTempEditText.getText().toString();
        String syncStatus = null;
        boolean isToBeProcessed = true;
        if ((mSavedTemp.equals("")) && (!mTempInput.equals(""))) {
            syncStatus = "Added";
            isToBeProcessed = true;
        } else if ((!mSavedTemp.equals(mTempInput)) && (!mTempInput.equals(""))) {
            NotesDatabase noteDataRepository = new NotesDatabase(getActivity());
            noteDataRepository.open();
            syncStatus = noteDataRepository.getTempSyncStatus(mUserEmail, mSelectedDate);
            if (!syncStatus.equals("Added")) {
                syncStatus = "Updated";
            }
            noteDataRepository.close();
            isToBeProcessed = true;
        } else if ((!mSavedTemp.equals("")) && (mTempInput.equals(""))) {
            syncStatus = "Deleted";
            isToBeProcessed = true;
        } else {
            isToBeProcessed = false;
        }
        if (isToBeProcessed) {
            DayDataHelper dayDataHelper = new DayDataHelper();
            ContentValues contentValues = new ContentValues();
            contentValues.put("userEmailID", mUserEmail);
            contentValues.put("date", mSelectedDate);
            contentValues.put("tempData", mTempInput);
            contentValues.put("tempServerID", "");
            contentValues.put("tempSyncStatus", syncStatus);
            dayDataHelper.updateDayData(getActivity(), mUserEmail, mSelectedDate, contentValues);
            if (!TextUtils.isEmpty(mTempInput)) {
                HashMap<String, Object> noteMap = new HashMap<>();
                noteMap.put("Temp", mTempInput);
                trackNotesEvent(noteMap);
                trackEvent("Temp Data Edited", noteMap);
            }
            new TempSyncTask(getActivity(), mUserEmail, 2).runSync();
        }
    }

    /**
     * Same four-case status rule as saveTemp, applied to the weight field and its stored sync
     * status.
     */
    public void saveWeight() {
        mWeightInput = mWeightEditText.getText().toString();
        String syncStatus = null;
        boolean isToBeProcessed = true;
        if ((mSavedWeight.equals("")) && (!mWeightInput.equals(""))) {
            syncStatus = "Added";
            isToBeProcessed = true;
        } else if ((!mSavedWeight.equals(mWeightInput)) && (!mWeightInput.equals(""))) {
            NotesDatabase noteDataRepository = new NotesDatabase(getActivity());
            noteDataRepository.open();
            syncStatus = noteDataRepository.getWeightSyncStatus(mUserEmail, mSelectedDate);
            if (!syncStatus.equals("Added")) {
                syncStatus = "Updated";
            }
            noteDataRepository.close();
            isToBeProcessed = true;
        } else if ((!mSavedWeight.equals("")) && (mWeightInput.equals(""))) {
            syncStatus = "Deleted";
            isToBeProcessed = true;
        } else {
            isToBeProcessed = false;
        }
        if (isToBeProcessed) {
            DayDataHelper dayDataHelper = new DayDataHelper();
            ContentValues contentValues = new ContentValues();
            contentValues.put("userEmailID", mUserEmail);
            contentValues.put("date", mSelectedDate);
            contentValues.put("weightData", mWeightInput);
            contentValues.put("weightServerID", "");
            contentValues.put("weightSyncStatus", syncStatus);
            dayDataHelper.updateDayData(getActivity(), mUserEmail, mSelectedDate, contentValues);
            if (!TextUtils.isEmpty(mWeightInput)) {
                HashMap<String, Object> noteMap = new HashMap<>();
                noteMap.put("Weight", mWeightInput);
                trackNotesEvent(noteMap);
                trackEvent("Weight Data Edited", noteMap);
            }
            new WeightSyncTask(getActivity(), mUserEmail, 2).runSync();
        }
    }

    /**
     * Called by the love dialog with the chosen type. Values outside 0 to 3 change mLoveValue but
     * leave the box and label as they were.
     */
    @Override
    public void onLoveTypeSelected(int loveTypeSelected) {
        mLoveValue = loveTypeSelected;
        // Value 0 unchecks the box but keeps the label, and value 1 checks it with the plain label.
        if (mLoveValue == 0) {
            mLoveCheckBox.setChecked(false);
        } else if (mLoveValue == 1) {
            mLoveCheckBox.setChecked(true);
            mLoveText.setText(getString(R.string.love_text));
        } else if (mLoveValue == 2) {
            mLoveCheckBox.setChecked(true);
            mLoveText.setText(String.format("%s (%s)", getString(R.string.love_text), getString(R.string.LoveProtected)));
        } else if (mLoveValue == 3) {
            mLoveCheckBox.setChecked(true);
            mLoveText.setText(String.format("%s (%s)", getString(R.string.love_text), getString(R.string.LoveUnProtected)));
        }
    }

    /**
     * Called by the mucus dialog. updateMucusView stores the value and updates the box and label
     * in one place.
     */
    @Override
    public void onMucusTypeSelected(int mucusTypeSelected) {
        updateMucusView(mucusTypeSelected);
    }
}
