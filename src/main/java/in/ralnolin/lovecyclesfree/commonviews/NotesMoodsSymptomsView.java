/*
 * Shows what was logged for one date in a single composite view: a notes summary (flow strength, a
 * row of love, mucus and pill icons with weight and temperature, and the note text), the mood and
 * symptom lists, and a baby birth-detail panel. The constructor inflates and binds the child
 * views, and onFinishInflate then applies fonts and default labels. setData is the entry point. It
 * cancels earlier loads, resets visibility, and either passes the given UserData straight to
 * onUserDataLoaded or starts OnlineDataLoadTask to get it. onUserDataLoaded starts four background
 * loads, and each listener callback rebuilds only its own section. The date, home and userData
 * fields are shared by those loaders, the renderers and the tap handlers that open the editing
 * screens.
 */
package in.ralnolin.lovecyclesfree.commonviews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.AddAllNotesActivity;
import in.ralnolin.lovecyclesfree.activity.pregnancytracker.BirthDetailsActivity;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.general.PredictionManager;
import in.ralnolin.lovecyclesfree.helper.ActivityNavigator;
import in.ralnolin.lovecyclesfree.helper.pill.PillPackHelper;
import in.ralnolin.lovecyclesfree.listener.dataload.BabyDetailLoadListener;
import in.ralnolin.lovecyclesfree.listener.dataload.DataLoadListener;
import in.ralnolin.lovecyclesfree.listener.dataload.MoodsDataLoadListener;
import in.ralnolin.lovecyclesfree.listener.dataload.NotesDataLoadListener;
import in.ralnolin.lovecyclesfree.listener.dataload.SymptomsDataLoadListener;
import in.ralnolin.lovecyclesfree.model.DayRecord;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.BirthDetail;
import in.ralnolin.lovecyclesfree.model.userdata.MoodData;
import in.ralnolin.lovecyclesfree.model.userdata.SymptomData;
import in.ralnolin.lovecyclesfree.model.userdata.UserData;
import in.ralnolin.lovecyclesfree.task.dayinfo.DayDataLoadTask;
import in.ralnolin.lovecyclesfree.task.dayinfo.MoodsDataLoadTask;
import in.ralnolin.lovecyclesfree.task.dayinfo.NotesDataLoadTask;
import in.ralnolin.lovecyclesfree.task.dayinfo.OnlineDataLoadTask;
import in.ralnolin.lovecyclesfree.task.dayinfo.SymptomsDataLoadTask;
import in.ralnolin.lovecyclesfree.util.Analytics;
import in.ralnolin.lovecyclesfree.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotesMoodsSymptomsView extends LinearLayout implements DataLoadListener, BabyDetailLoadListener,
        NotesDataLoadListener, MoodsDataLoadListener, SymptomsDataLoadListener
{
    /**
     * Day whose data is shown. It is set only by setData and passed to every load task;
     * openAddAllNotes does nothing while it is still null.
     */
    private Date date;
    /**
     * True on the home screen. There the recorded mood and symptom lists stop at three entries,
     * the note is forced onto one ellipsized line, the next arrow is hidden, and the screens
     * opened on tap are told "Home" instead of "Calendar".
     */
    private boolean home;
    /**
     * Supplied by setData or replaced in onUserDataLoaded. Its user status decides whether flow
     * strength may appear, and its pregnancy data is forwarded to the birth details screen.
     */
    private UserData userData;
    private FontManager fontManager;
    private PredictionManager predictionManager;
    /**
     * Handles of the most recent background loads. They are kept only so cancelPendingLoads can
     * stop them, and each is overwritten when a newer load of the same kind starts.
     */
    private OnlineDataLoadTask onlineDataLoadTask;
    private MoodsDataLoadTask moodsDataLoadTask;
    private DayDataLoadTask dayDataLoadTask;
    private SymptomsDataLoadTask symptomsDataLoadTask;
    private NotesDataLoadTask notesDataLoadTask;

    /**
     * Runs first in setData, so a load still running for the previous date is cancelled before new
     * ones start. A task that has already finished is not affected.
     */
    private void cancelPendingLoads()
    {
        cancelTask(onlineDataLoadTask);
        cancelTask(moodsDataLoadTask);
        cancelTask(dayDataLoadTask);
        cancelTask(symptomsDataLoadTask);
        cancelTask(notesDataLoadTask);
    }

    /**
     * Fields are null until their first load, hence the null check. With false, a running
     * doInBackground is not interrupted, but AsyncTask then calls onCancelled instead of
     * onPostExecute for that task.
     */
    private static void cancelTask(AsyncTask<?, ?, ?> task)
    {
        if (task != null)
        {
            task.cancel(false);
        }
    }

    /**
     * Holds flow strength, the icon row and the note text. It is shown only when the day record
     * has at least one value; otherwise mHomeNotesText is shown as a placeholder instead.
     */
    @BindView
    RelativeLayout mNotesDisplayLayout;

    @BindView
    TextView mFlowStrengthText;

    @BindView
    TextView mFlowStrengthValueText;

    @BindView
    TextView mUserNoteTextView;

    /**
     * Rebuilt from scratch by showNotesDetails on every notes load, with comma TextViews between
     * the items.
     */
    @BindView
    LinearLayout mLovePillWeightTempContainer;

    @BindView
    TextView mHomeNotesText;

    @BindView
    ImageView mHomeNotesNextImageView;

    /**
     * Receives one TextView per non-empty birth detail field and is cleared before each rebuild.
     */
    @BindView
    LinearLayout mHomeBabyDetailContainer;

    @BindView
    TextView mHomeBabyDetailText;

    /**
     * Hidden in setupViews and again in setData; only showBabyDetails makes it visible, and only
     * when a first BirthDetail exists.
     */
    @BindView
    RelativeLayout mHoneBabyDetailView;

    @BindView
    RelativeLayout homeSymptomLayout;

    /**
     * Filled vertically with recorded symptoms or horizontally with predicted ones, depending on
     * which method is used.
     */
    @BindView
    LinearLayout mHomeSymptomContainer;

    @BindView
    TextView mHomeSymptomText;

    @BindView
    RelativeLayout homeMoodLayout;

    /**
     * Same dual use as the symptom container, for moods.
     */
    @BindView
    LinearLayout mHomeMoodContainer;

    @BindView
    TextView mHomeMoodText;

    @BindView
    ImageView homeBabyDetailImageView;

    @BindView
    TextView mHomeBabyNotesDetail;

    /**
     * Constructor used when the view is inflated from XML. Children are inflated and bound here,
     * but fonts and labels wait for onFinishInflate.
     */
    public NotesMoodsSymptomsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflateLayout(context);
    }

    /**
     * Needs the bound views, so it must run after inflateLayout. It caches the two singletons used
     * by the later renderers, sets fonts and the default label strings, and starts with the baby
     * panel hidden.
     */
    private void setupViews()
    {
        fontManager = FontManager.getInstance();
        predictionManager = PredictionManager.getInstance();
        mHoneBabyDetailView.setVisibility(View.GONE);
        mHomeNotesText.setTypeface(fontManager.getTypeface(getContext(), 2));
        mHomeNotesText.setText(getResources().getString(R.string.notes_text));
        // The flow label is the resource string followed by a colon, with the value shown in a
        // separate TextView next to it.
        mFlowStrengthText.setText(String.format("%s:",getResources().getString(R.string.calendar_enstage_flow_text2)));
        mFlowStrengthText.setTypeface(fontManager.getTypeface(getContext(), 2));
        mFlowStrengthValueText.setTypeface(fontManager.getTypeface(getContext(), 2));
        mUserNoteTextView.setTypeface(fontManager.getTypeface(getContext(), 2));
        mHomeSymptomText.setTypeface(fontManager.getTypeface(getContext(), 2));
        mHomeSymptomText.setText(getResources().getString(R.string.symptom_text));
        mHomeMoodText.setTypeface(fontManager.getTypeface(getContext(), 2));
        mHomeMoodText.setText(getResources().getString(R.string.mood_text));
        homeBabyDetailImageView.setBackgroundResource(R.drawable.icn_baby_big_selector);
        mHomeBabyDetailText.setTypeface(fontManager.getTypeface(getContext(), 2));
        mHomeBabyDetailText.setText(getResources().getString(R.string.BabyArrivedWithoutQuestionMark));
        mHomeBabyNotesDetail.setTypeface(fontManager.getTypeface(getContext(), 2));
    }

    /**
     * attachToRoot is true, so the layout's views become children of this LinearLayout, and
     * ButterKnife can then find them on this. If the inflater service is unavailable, nothing is
     * inflated or bound.
     */
    private void inflateLayout(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null)
        {
            inflater.inflate(R.layout.home_notes_moods_symptom_view, this, true);
            ButterKnife.bind(this);
        }
    }

    @Override
    protected void onFinishInflate()
    {
        // When this runs, the children attached in the constructor already exist, so setupViews
        // can safely touch the bound fields.
        super.onFinishInflate();
        setupViews();
    }

    /**
     * Only the first list entry is used. A null or empty list, or a null first entry, leaves the
     * panel unchanged, which after setData means hidden. Gender, weight, height and birth date
     * each add a TextView when non-empty, in that order, and isDetailFilled gives every field
     * after the first a " , " prefix. Example: empty gender, weight "3.2" with unit "kg" and
     * height "50" with unit "cm" produce "3.2kg" then " , 50cm".
     */
    private void showBabyDetails(List<BirthDetail> birthDetailList)
    {
        if (birthDetailList != null && birthDetailList.size() > 0 && birthDetailList.get(0) != null)
        {
            mHoneBabyDetailView.setVisibility(View.VISIBLE);
            mHomeBabyDetailText.setVisibility(View.VISIBLE);
            BirthDetail birthDetail = birthDetailList.get(0);
            // Clearing first keeps repeated loads from stacking duplicate texts.
            mHomeBabyDetailContainer.removeAllViews();
            boolean isDetailFilled = false;
            if (!TextUtils.isEmpty(birthDetail.getGender()))
            {
                TextView genderText = new TextView(getContext());
                genderText.setTypeface(fontManager.getTypeface(getContext(), 2));
                genderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.dp_size_phone_15_tablet_22));
                genderText.setTextColor(ContextCompat.getColor(getContext(), R.color.page_text_color));
                // Only "M" and "F" set text. Any other non-empty gender still adds an empty
                // TextView and marks the detail as filled, so the next field gets the comma
                // prefix.
                switch (birthDetail.getGender())
                {
                    case "M":
                        genderText.setText(String.format("%s %s",getContext().getString(R.string.BabyBoyText),birthDetail.getBabyName()));
                        break;

                    case  "F":
                        genderText.setText(String.format("%s %s",getContext().getString(R.string.BabyGirlText),birthDetail.getBabyName()));
                        break;
                }
                mHomeBabyDetailContainer.addView(genderText);
                isDetailFilled = true;
            }
            if (!TextUtils.isEmpty(birthDetail.getWeight()))
            {
                TextView babyWeightText = new TextView(getContext());
                babyWeightText.setTypeface(fontManager.getTypeface(getContext(), 2));
                babyWeightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.dp_size_phone_15_tablet_22));
                babyWeightText.setTextColor(ContextCompat.getColor(getContext(), R.color.page_text_color));
                if (isDetailFilled)
                {
                    babyWeightText.setText(String.format(" , %s%s",birthDetail.getWeight(),birthDetail.getWeightUnit()));
                }
                else
                {
                    babyWeightText.setText(String.format("%s%s",birthDetail.getWeight(),birthDetail.getWeightUnit()));
                }
                mHomeBabyDetailContainer.addView(babyWeightText);
                isDetailFilled = true;
            }
            if (!TextUtils.isEmpty(birthDetail.getHeight()))
            {
                TextView babyHeightText = new TextView(getContext());
                babyHeightText.setTypeface(fontManager.getTypeface(getContext(), 2));
                babyHeightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.dp_size_phone_15_tablet_22));
                babyHeightText.setTextColor(ContextCompat.getColor(getContext(), R.color.page_text_color));
                if (isDetailFilled)
                {
                    babyHeightText.setText(String.format(" , %s%s",birthDetail.getHeight(),birthDetail.getHeightUnit()));
                }
                else
                {
                    babyHeightText.setText(String.format("%s%s",birthDetail.getHeight(),birthDetail.getHeightUnit()));
                }
                mHomeBabyDetailContainer.addView(babyHeightText);
                isDetailFilled = true;
            }
            if (!TextUtils.isEmpty(birthDetail.getBirthDate()))
            {
                TextView birthDateText = new TextView(getContext());
                birthDateText.setTypeface(fontManager.getTypeface(getContext(), 2));
                birthDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.dp_size_phone_15_tablet_22));
                birthDateText.setTextColor(ContextCompat.getColor(getContext(), R.color.page_text_color));
                if (isDetailFilled)
                {
                    birthDateText.setText(String.format(" , %s",birthDetail.getBirthDate()));
                }
                else
                {
                    birthDateText.setText(String.format("%s",birthDetail.getBirthDate()));
                }
                mHomeBabyDetailContainer.addView(birthDateText);
                isDetailFilled = true;
            }
            // Notes go to their own view below the row. They count as filled, but they do not take
            // part in the comma chain.
            if(!TextUtils.isEmpty(birthDetail.getNotes()))
            {
                mHomeBabyNotesDetail.setVisibility(VISIBLE);
                mHomeBabyNotesDetail.setText(birthDetail.getNotes());
                isDetailFilled = true;
            }
            else
            {
                mHomeBabyNotesDetail.setVisibility(GONE);
            }
            // When any field was shown, the generic baby-arrived label gives way to the details.
            // Otherwise the label stays visible.
            if(isDetailFilled)
            {
                mHomeBabyDetailText.setVisibility(GONE);
                mHomeBabyDetailContainer.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onBirthDetailsLoaded(List<BirthDetail> birthDetailList)
    {
        showBabyDetails(birthDetailList);
    }

    /**
     * Limit for recorded moods and symptoms: 3 on home, 10 elsewhere. addMoodSymptoms lowers it to
     * the array length when fewer keys exist.
     */
    private int getMaxMoodSymptomShown()
    {
        return ((home)?3:10);
    }

    /**
     * Builds " (" + predicted string + ")" with the smaller dimension size and the prediction
     * colour across the whole string. The mood and symptom handlers append it after their section
     * label.
     */
    private SpannableString getPredictedText()
    {
        String predictedText = " (" + getContext().getString(R.string.predicted_text) + ")";
        final SpannableString predictedTextSpanned = new SpannableString(predictedText);
        predictedTextSpanned.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dp_size_phone_12_tablet_16)), 0, predictedText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        predictedTextSpanned.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.prediction_text_color)), 0, predictedText.length(), 0);
        return predictedTextSpanned;
    }

    /**
     * Shows recorded entries vertically, each with its icon left of its name, looked up by key in
     * the PredictionManager mood or symptom map. An empty array leaves the container hidden, as
     * the caller left it. Example: home with 5 keys gives maxCount 3, and the third entry gets " .
     * . ." to signal more; with exactly 3 keys no dots are added.
     */
    private void addMoodSymptoms(String[] moodsSymptomArray, boolean isMood)
    {
        if (moodsSymptomArray.length > 0)
        {
            int maxCount = getMaxMoodSymptomShown();
            if (moodsSymptomArray.length < maxCount)
            {
                maxCount = moodsSymptomArray.length;
            }
            // Falls back to the singleton in case setupViews has not yet cached it.
            if (predictionManager == null)
            {
                predictionManager = PredictionManager.getInstance();
            }
            if (isMood)
            {
                mHomeMoodContainer.setVisibility(VISIBLE);
                mHomeMoodContainer.setOrientation(VERTICAL);
            }
            else
            {
                mHomeSymptomContainer.setVisibility(VISIBLE);
                mHomeSymptomContainer.setOrientation(VERTICAL);
            }
            for (int i = 0; i < maxCount; i++)
            {
                String key = moodsSymptomArray[i];
                int drawable;
                String name;
                if (isMood)
                {
                    drawable = predictionManager.getMoodMap(getContext()).get(key).getIconResId();
                    name = predictionManager.getMoodMap(getContext()).get(key).getName();
                }
                else
                {
                    drawable = predictionManager.getSymptomMap(getContext()).get(key).getIconResId();
                    name = predictionManager.getSymptomMap(getContext()).get(key).getName();
                }

                LinearLayout.LayoutParams textViewLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(getContext());
                // On home the cap is 3, so i == 2 is the last visible slot. The length check adds
                // the dots only when entries were actually cut off.
                if(home && i==2 && moodsSymptomArray.length>3)
                {
                    textView.setText(String.format("%s . . .",name));
                }
                else
                {
                    textView.setText(name);
                }
                textView.setTypeface(fontManager.getTypeface(getContext(), 2));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.dp_size_phone_15_tablet_22));
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.page_text_color));
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
                textView.setLayoutParams(textViewLayoutParam);
                textView.setGravity(Gravity.CENTER);
                textView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dp_size_phone_15_tablet_20));
                // The last item gets no bottom padding, so the list ends flush. Earlier items are
                // spaced by dp_size_padding.
                if (i == maxCount - 1)
                {
                    textView.setPadding(0, 0, 0, 0);
                }
                else
                {
                    textView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_size_padding));
                }
                if (isMood)
                {
                    mHomeMoodContainer.addView(textView);
                }
                else
                {
                    mHomeSymptomContainer.addView(textView);
                }
            }
        }
    }

    /**
     * Uses only the first record, and clears the icon row first. Items appear in the order love,
     * mucus, pill (plus pack text), weight, temperature, and a comma view precedes an item
     * whenever any earlier item was shown. Example: love 0, mucus 1, pill 1, weight "60",
     * temperature "" gives mucus icon, ",", pill icon, pack text, ",", "60".
     */
    private void showNotesDetails(List<DayRecord> dayRecords)
    {
        mLovePillWeightTempContainer.removeAllViews();
        // Home mode keeps the note to one line ending in an ellipsis and hides the next arrow.
        if (home)
        {
            mUserNoteTextView.setMaxLines(1);
            mUserNoteTextView.setEllipsize(TextUtils.TruncateAt.END);
            mUserNoteTextView.setSingleLine(true);
            mHomeNotesNextImageView.setVisibility(INVISIBLE);
        }
        if (dayRecords != null && dayRecords.size() > 0 && dayRecords.get(0) != null)
        {
            DayRecord dayRecord = dayRecords.get(0);
            int flowStrength = dayRecord.getFlowStrength();
            // Defaults to 0 when userData is null, so flow strength is then never shown.
            int userStatus = 0;
            if (userData != null)
            {
                userStatus = userData.getUserStatus();
            }
            // Flow strength is shown only for status 1 or 2. The value is always set, but the
            // label and value become visible only for a nonzero strength, since setData hid them
            // beforehand.
            if ((userStatus == 1) || (userStatus == 2))
            {
                mFlowStrengthValueText.setText(AppUtils.getFlowStrengthText(getContext(), flowStrength));
                if (flowStrength != 0)
                {
                    mFlowStrengthText.setVisibility(VISIBLE);
                    mFlowStrengthValueText.setVisibility(VISIBLE);
                }
            }
            int love = dayRecord.getLove();
            if (love != 0)
            {
                ImageView loveImageView = new ImageView(getContext());
                loveImageView.setBackgroundResource(R.drawable.icon_love_note);
                mLovePillWeightTempContainer.addView(loveImageView);
            }

            int mucus = dayRecord.getMucus();
            if (mucus != 0)
            {
                if (love != 0)
                {
                    final TextView seperatorTextView = new TextView(getContext());
                    seperatorTextView.setPadding((int) getContext().getResources().getDimension(R.dimen.dp_size_comma_padding),
                            0, (int) getContext().getResources().getDimension(R.dimen.dp_size_comma_padding), 0);
                    seperatorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getContext().getResources().getDimension(R.dimen.dp_size_phone_15_tablet_22));
                    seperatorTextView.setText(",");
                    mLovePillWeightTempContainer.addView(seperatorTextView);
                }
                ImageView mucusImageView = new ImageView(getContext());
                mucusImageView.setBackgroundResource(R.drawable.icon_mucus_note);
                mLovePillWeightTempContainer.addView(mucusImageView);
            }

            int pill = dayRecord.getPill();
            if (pill == 1)
            {
                if(love!=0 || mucus!=0)
                {
                    final TextView seperatorTextView = new TextView(getContext());
                    seperatorTextView.setPadding((int) getContext().getResources().getDimension(R.dimen.dp_size_comma_padding),
                            0, (int) getContext().getResources().getDimension(R.dimen.dp_size_comma_padding), 0);
                    seperatorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getContext().getResources().getDimension(R.dimen.dp_size_phone_15_tablet_22));
                    seperatorTextView.setText(",");
                    mLovePillWeightTempContainer.addView(seperatorTextView);
                }
                ImageView pillImageView = new ImageView(getContext());
                pillImageView.setBackgroundResource(R.drawable.icon_pill_note);
                mLovePillWeightTempContainer.addView(pillImageView);
                // The pack text follows the pill icon directly, with no comma, and is added only
                // when PillPackHelper returns non-null for this date.
                String packType = PillPackHelper.getPillPackText(getContext(), date);
                if (packType != null)
                {
                    final TextView packTypeTextView = new TextView(getContext());
                    packTypeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.dp_size_phone_15_tablet_22));
                    packTypeTextView.setTypeface(fontManager.getTypeface(getContext(), 2));
                    packTypeTextView.setText(packType);
                    mLovePillWeightTempContainer.addView(packTypeTextView);
                }
            }
            String weight = dayRecord.getWeight();
            // An empty string means no weight was recorded; temperature below uses the same
            // convention.
            if (!weight.equals(""))
            {
                if(love!=0 || mucus!=0 || pill==1)
                {
                    final TextView seperatorTextView = new TextView(getContext());
                    seperatorTextView.setPadding((int) getResources().getDimension(R.dimen.dp_size_comma_padding),
                            0, (int) getResources().getDimension(R.dimen.dp_size_comma_padding), 0);
                    seperatorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.dp_size_phone_15_tablet_22));
                    seperatorTextView.setText(",");
                    mLovePillWeightTempContainer.addView(seperatorTextView);
                }
                TextView weightTextView = new TextView(getContext());
                weightTextView.setTypeface(fontManager.getTypeface(getContext(), 2));
                weightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.dp_size_phone_15_tablet_22));
                weightTextView.setText(weight);
                mLovePillWeightTempContainer.addView(weightTextView);
            }
            String temperature = dayRecord.getTemperature();
            if (!temperature.equals(""))
            {
                // The comma appears if any of the four earlier items was shown, not just the one
                // immediately before.
                if(love!=0 || mucus!=0 || pill==1 || !weight.equals(""))
                {
                    final TextView seperatorTextView = new TextView(getContext());
                    seperatorTextView.setPadding((int) getResources().getDimension(R.dimen.dp_size_comma_padding),
                            0, (int) getResources().getDimension(R.dimen.dp_size_comma_padding), 0);
                    seperatorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.dp_size_phone_15_tablet_22));
                    seperatorTextView.setText(",");
                    mLovePillWeightTempContainer.addView(seperatorTextView);
                }
                TextView temperatureTextView = new TextView(getContext());
                temperatureTextView.setTypeface(fontManager.getTypeface(getContext(), 2));
                temperatureTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.dp_size_phone_15_tablet_22));
                temperatureTextView.setText(temperature);
                mLovePillWeightTempContainer.addView(temperatureTextView);
            }
            String notes = dayRecord.getNotes();
            if (!TextUtils.isEmpty(notes))
            {
                mUserNoteTextView.setVisibility(VISIBLE);
                mUserNoteTextView.setTextColor(Color.parseColor("#121212"));
                mUserNoteTextView.setText(notes);
            }
            else
            {
                mUserNoteTextView.setVisibility(GONE);
            }
            // When nothing at all was recorded, the placeholder label replaces the whole display
            // layout.
            if(flowStrength==0 && love==0 && mucus==0 && pill!=1 && TextUtils.isEmpty(weight) && TextUtils.isEmpty(temperature) && TextUtils.isEmpty(notes))
            {
                mHomeNotesText.setVisibility(VISIBLE);
                mNotesDisplayLayout.setVisibility(GONE);
            }
            else
            {
                mHomeNotesText.setVisibility(GONE);
                mNotesDisplayLayout.setVisibility(VISIBLE);
                // When only flow strength or notes exist, the icon row is hidden so no empty row
                // takes up space.
                if(love==0 && mucus==0 && pill!=1 && weight.equals("") && temperature.equals(""))
                {
                    mLovePillWeightTempContainer.setVisibility(GONE);
                }
                else
                {
                    mLovePillWeightTempContainer.setVisibility(VISIBLE);
                }
            }
        }
        else
        {
            // With no record, the placeholder label is made visible.
            mHomeNotesText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNotesLoaded(List<DayRecord> dayRecords)
    {
        showNotesDetails(dayRecords);
    }

    // Predicted entries always take three equally weighted slots, blank ones included
    private void addPredictedMoodSymptoms(String[] moodsSymptomArray, boolean isMood)
    {
        // Keys beyond the first three are ignored. Each slot shows the predicted icon above the
        // name, and missing keys leave the name as "" and the drawable as 0, so the slot shows no
        // icon. Example: two keys fill slots one and two, and slot three stays blank but still
        // takes its share of width.
        if (moodsSymptomArray.length > 0)
        {
            if (predictionManager == null)
            {
                predictionManager = PredictionManager.getInstance();
            }
            if (isMood)
            {
                mHomeMoodContainer.setVisibility(VISIBLE);
                mHomeMoodContainer.setPadding(0, (int) getResources().getDimension(R.dimen.dp_size_phone_5_tablet_10), 0, 0);
                mHomeMoodContainer.setOrientation(HORIZONTAL);
            }
            else
            {
                mHomeSymptomContainer.setVisibility(VISIBLE);
                mHomeSymptomContainer.setPadding(0, (int) getResources().getDimension(R.dimen.dp_size_phone_5_tablet_10), 0, 0);
                mHomeSymptomContainer.setOrientation(HORIZONTAL);
            }
            // Zero width with weight 1 makes LinearLayout split the row width equally among the
            // three slots, which all share this one params object.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_size_zero_width), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            for (int i = 0; i < 3; i++)
            {
                int drawable = 0;
                String name = "";
                if (i < moodsSymptomArray.length)
                {
                    String key = moodsSymptomArray[i];
                    if (isMood)
                    {
                        drawable = predictionManager.getMoodMap(getContext()).get(key).getPredictedIconResId();
                        name = predictionManager.getMoodMap(getContext()).get(key).getName();
                    }
                    else
                    {
                        drawable = predictionManager.getSymptomMap(getContext()).get(key).getPredictedIconResId();
                        name = predictionManager.getSymptomMap(getContext()).get(key).getName();
                    }
                }
                TextView textView = new TextView(getContext());
                textView.setTypeface(fontManager.getTypeface(getContext(), 2));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.dp_size_phone_12_tablet_16));
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.prediction_text_color));
                textView.setLayoutParams(layoutParams);
                textView.setMaxLines(1);
                textView.setGravity(Gravity.CENTER);
                // Scaling draws text and icon at 80% without changing the measured size, so the
                // equal slot widths stay intact.
                textView.setScaleX(0.8f);
                textView.setScaleY(0.8f);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setText(name);
                if (isMood)
                {
                    mHomeMoodContainer.addView(textView);
                }
                else
                {
                    mHomeSymptomContainer.addView(textView);
                }
            }
        }
    }

    @Override
    public void onSymptomsLoaded(SymptomData symptomData)
    {
        // The section is first reset to label-only, so null data or null keys leave just the plain
        // label and a hidden, empty container.
        mHomeSymptomContainer.removeAllViews();
        mHomeSymptomContainer.setVisibility(GONE);
        mHomeSymptomText.setVisibility(VISIBLE);
        mHomeSymptomText.setText(getContext().getString(R.string.symptom_text));
        if (symptomData != null && symptomData.getKeys() != null)
        {
            // Predicted symptoms keep the label, now followed by the styled predicted suffix,
            // above a horizontal row. Recorded symptoms hide the label and show a vertical list in
            // its place.
            if (symptomData.isPredicted())
            {
                // setText("") followed by append of the concatenated CharSequence keeps the size
                // and colour spans from getPredictedText.
                mHomeSymptomText.setText("");
                mHomeSymptomText.append(TextUtils.concat(getContext().getString(R.string.symptom_text), getPredictedText()));
                addPredictedMoodSymptoms(symptomData.getKeys(), false);
            }
            else
            {
                mHomeSymptomText.setVisibility(GONE);
                addMoodSymptoms(symptomData.getKeys(), false);
            }
        }
    }

    @Override
    public void onMoodsLoaded(MoodData moodData)
    {
        // Same reset-then-fill sequence as onSymptomsLoaded, applied to the mood section.
        mHomeMoodContainer.removeAllViews();
        mHomeMoodContainer.setVisibility(GONE);
        mHomeMoodText.setVisibility(VISIBLE);
        mHomeMoodText.setText(getContext().getString(R.string.mood_text));
        if (moodData != null && moodData.getKeys() != null)
        {
            if (moodData.isPredicted())
            {
                mHomeMoodText.setText("");
                mHomeMoodText.append(TextUtils.concat(getContext().getString(R.string.mood_text), getPredictedText()));
                addPredictedMoodSymptoms(moodData.getKeys(), true);
            }
            else
            {
                mHomeMoodText.setVisibility(GONE);
                addMoodSymptoms(moodData.getKeys(), true);
            }
        }
    }

    /**
     * Call after inflation, once per date change. It hides the baby panel, the flow strength pair
     * and the note text, so content from the previous date does not linger while loads run. With
     * non-null userData the online load is skipped and the four loads start at once. Otherwise
     * OnlineDataLoadTask is started with this view as its listener, and loading continues in
     * onUserDataLoaded.
     */
    public void setData(Date currentDate, UserData userData, boolean isHome)
    {
        cancelPendingLoads();
        mHoneBabyDetailView.setVisibility(View.GONE);
        mFlowStrengthText.setVisibility(GONE);
        mFlowStrengthValueText.setVisibility(GONE);
        mUserNoteTextView.setVisibility(GONE);
        date = currentDate;
        this.userData = userData;
        home = isHome;
        if(userData!=null)
        {
            onUserDataLoaded(userData);
        }
        else
        {
            onlineDataLoadTask = new OnlineDataLoadTask(getContext(), date, this);
            onlineDataLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Does nothing until setData has stored a date. The intent carries the fragment to open, where
     * the tap came from, and the date formatted as dd-MMM-yyyy in Locale.US, so the month
     * abbreviation does not depend on the device locale.
     */
    private void openAddAllNotes(String fragmentName)
    {
        if (date != null)
        {
            Analytics.getInstance().setSourceScreen(3);
            Analytics.getInstance().setEntryScreen(3);
            Intent addNoteIntent = new Intent(getContext(), AddAllNotesActivity.class);
            addNoteIntent.putExtra("FragmentSelected", fragmentName);
            if(home)
            {
                addNoteIntent.putExtra("Triggerd From", "Home");
            }
            else
            {
                addNoteIntent.putExtra("Triggerd From", "Calendar");
            }
            SimpleDateFormat simpleDateFormat = AppUtils.getDateFormat("dd-MMM-yyyy", Locale.US);
            addNoteIntent.putExtra("NotesDateSelected", simpleDateFormat.format(date));
            addNoteIntent.putExtra("TriggeredFrom", "");
            ActivityNavigator.startActivity(getContext(), addNoteIntent, true);
        }
    }

    /**
     * Unlike openAddAllNotes, this does not need a date. Pregnancy data is attached only when
     * userData is known.
     */
    private void openBirthDetails()
    {
        Analytics.getInstance().setSourceScreen(3);
        Analytics.getInstance().setEntryScreen(3);
        Intent addNoteIntent = new Intent(getContext(), BirthDetailsActivity.class);
        if(userData!=null)
        {
            addNoteIntent.putExtra("PregnancyData",userData.getPregnancyData());
        }
        if(home)
        {
            addNoteIntent.putExtra("TriggeredFrom","Home Notes");
        }
        else
        {
            addNoteIntent.putExtra("TriggeredFrom","Calendar");
        }
        ActivityNavigator.startActivity(getContext(), addNoteIntent, true);
    }

    /*-------- listeners ---------*/
    @OnClick
    void onNoteLayoutClicked()
    {
        // Each tap handler passes the name of the fragment that AddAllNotesActivity should show
        // first.
        openAddAllNotes("NotesFragment");
    }

    @OnClick
    void onMoodLayoutClicked()
    {
        openAddAllNotes("MoodsFragment");
    }

    @OnClick
    void onSymptomsLayoutClicked()
    {
        openAddAllNotes("SymptomsFragment");
    }

    @OnClick
    void onBabyDetailLayoutClicked()
    {
        // The baby panel opens the birth details screen rather than the notes screen.
        openBirthDetails();
    }

    /**
     * Reached directly from setData or as the callback of OnlineDataLoadTask; null is ignored. The
     * four loads run in parallel on the thread pool, so their callbacks can arrive in any order,
     * and each one touches only its own section.
     */
    @Override
    public void onUserDataLoaded(UserData userData)
    {
        if(userData!=null)
        {
            this.userData = userData;
            moodsDataLoadTask = new MoodsDataLoadTask(getContext(), date, this.userData, this);
            moodsDataLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            dayDataLoadTask = new DayDataLoadTask(getContext(), this, date);
            dayDataLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            symptomsDataLoadTask = new SymptomsDataLoadTask(getContext(), this, date, true);
            symptomsDataLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            notesDataLoadTask = new NotesDataLoadTask(getContext(), this, date, true);
            notesDataLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Nothing happens on failure, so the sections keep the reset state that setData left.
     */
    @Override
    public void onUserDataLoadFailed() {    }
}
