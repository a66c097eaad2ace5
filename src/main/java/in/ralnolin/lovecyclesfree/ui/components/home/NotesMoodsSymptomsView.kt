/*
 * Shows what a user logged for one selected date in four sections: notes with flow and small
 * icons, symptoms, moods, and birth details. A host calls refreshData with the date. It resets the
 * sections, then uses the given UserData or builds one on an IO coroutine. onUserDataSuccess then
 * starts four more IO loads, whose results come back on the main thread to renderNoteData,
 * updateSymptoms, updateMoods and updateBirthDetails. selectedDate, userData and fromHome are
 * shared state: the date filters out late results, userData supplies the cycle stage and the
 * birth-details extra, and fromHome picks the compact home layout and the intent extras. Symptoms
 * and moods appear either as a predicted row of three or as a recorded vertical list, with labels
 * and icons looked up in PredictionManager by key.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.home

import android.content.Context
import javax.inject.Inject
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.account.DayEntryBuilder
import app.account.DayRecordBuilder
import app.account.NoteListLoader
import app.account.PregnancyNoteLoader
import app.account.UserDataBuilder
import app.calendar2.PillPackLabelHelper
import app.ui.binding.NotesMoodsSymptomsBinding
import extensions.unwrapContext
import app.util.CycleAppUtils
import app.util.IntPair
import app.util.NavigationIntents
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.TypefaceManager as FontManager
import `in`.ralnolin.lovecyclesfree.general.PredictionManager
import `in`.ralnolin.lovecyclesfree.model.PrimaryItem
import `in`.ralnolin.lovecyclesfree.model.SecondaryItem
import `in`.ralnolin.lovecyclesfree.model.UserProfileData
import `in`.ralnolin.lovecyclesfree.model.pregnancytracker.BirthDetail
import entries.MoodData
import entries.SymptomData
import `in`.ralnolin.lovecyclesfree.model.userdata.UserData
import `in`.ralnolin.lovecyclesfree.ui.components.notes.AddAllNotesActivity
import `in`.ralnolin.lovecyclesfree.ui.components.pregnancy.BirthDetailsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.Locale

/**
 * Compound view showing notes, flow, symptoms, moods and birth details for one date. The layout is
 * inflated in init, views are configured in onFinishInflate, and data comes through
 * refreshData.
 */
class NotesMoodsSymptomsView(
    context: Context,
    attrs: AttributeSet?
) : NotesMoodsSymptomsViewBase(context, attrs) {
    /**
     * Last UserData seen: set from refreshData's argument and replaced by the loaded result in
     * onUserDataSuccess. renderNoteData reads its cycleStage and openBirthDetails its
     * pregnancyDataBasedOnDate. While it is null, flow is never shown and the birth-details intent
     * carries no PregnancyData.
     */
    private var userData: UserData? = null
    /**
     * Date currently on display. Each load in onUserDataSuccess captures it first and applies its
     * result only if this field still holds the same value, so a refresh for a new date drops late
     * results for the old one. openAddNotes does nothing while it is null.
     */
    private var selectedDate: Date? = null
    /**
     * True when shown on the home screen. It caps symptoms and moods at 3 instead of 10, makes the
     * note text a single ellipsized line, hides the notes indicator and changes the extras sent to
     * the opened screens.
     */
    private var fromHome = false

    /**
     * This and fontManagerInstance are set in setupViews, which runs only from onFinishInflate. If
     * that never runs, any later use of either throws UninitializedPropertyAccessException.
     */
    private lateinit var predictionManagerInstance: PredictionManager
    private lateinit var fontManagerInstance: FontManager
    /**
     * Created in init by inflateLayout and never reset in this class; every UI method still checks
     * it before use.
     */
    private var binding: NotesMoodsSymptomsBinding? = null

    /**
     * Assigned from outside. Reading one before assignment throws
     * UninitializedPropertyAccessException. fetchUserDataTask is needed only when
     * refreshData gets a null userData.
     */
    @Inject lateinit var fetchUserDataTask: UserDataBuilder
    @Inject lateinit var fetchNoteDataTask: NoteListLoader
    @Inject lateinit var fetchSymptomDataTask: DayRecordBuilder
    @Inject lateinit var fetchMoodDataTask: DayEntryBuilder
    @Inject lateinit var fetchBirthDetailTask: PregnancyNoteLoader
    /**
     * Its two ints are overwritten just before each navigation: -1 and 3 for the notes editor, 3
     * and 3 for birth details.
     */
    @Inject lateinit var animationHandler: IntPair

    /**
     * Runs after the base constructor, so the child views exist by the time onFinishInflate calls
     * setupViews.
     */
    init {
        inflateLayout(context)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setupViews()
    }

    /**
     * Fetches the font and prediction singletons, hides the birth-details card until data arrives,
     * applies the same typeface code to every static label and sets their strings. Only the notes
     * and birth-details click listeners are attached here; the symptom and mood listeners are
     * attached only once refreshData has run.
     */
    private fun setupViews() {
        fontManagerInstance = FontManager.getInstance()
        predictionManagerInstance = PredictionManager.getInstance()
        if (binding != null) {
            binding!!.birthDetailsLayout.birthDetailsCard.visibility = GONE

            // Notes
            binding!!.notesLayout.notesEmptyText.typeface = fontManagerInstance.getTypefaceByCode(context, 2)
            binding!!.notesLayout.notesEmptyText.text = resources.getString(R.string.NotesText)

            // Flow
            val stageStr = String.format("%s:", resources.getString(R.string.CycleStageFlow))
            binding!!.notesLayout.flowLabel.text = stageStr
            binding!!.notesLayout.flowLabel.typeface = fontManagerInstance.getTypefaceByCode(context, 2)
            binding!!.notesLayout.flowValue.typeface = fontManagerInstance.getTypefaceByCode(context, 2)
            binding!!.notesLayout.noteText.typeface = fontManagerInstance.getTypefaceByCode(context, 2)

            // Symptoms
            binding!!.symptomsLayout.symptomsHeading.typeface = fontManagerInstance.getTypefaceByCode(context, 2)
            binding!!.symptomsLayout.symptomsHeading.text = resources.getString(R.string.SymptomsText)

            // Moods
            binding!!.moodsLayout.moodsHeading.typeface = fontManagerInstance.getTypefaceByCode(context, 2)
            binding!!.moodsLayout.moodsHeading.text = resources.getString(R.string.MoodsText)

            // Birth details
            binding!!.birthDetailsLayout.babyIcon.setBackgroundResource(R.drawable.icn_baby_big_selector)
            binding!!.birthDetailsLayout.babyArrivedText.typeface = fontManagerInstance.getTypefaceByCode(context, 2)
            binding!!.birthDetailsLayout.babyArrivedText.text = resources.getString(R.string.BabyArrivedWithoutQuestionMark)
            binding!!.birthDetailsLayout.babyNotesText.typeface = fontManagerInstance.getTypefaceByCode(context, 2)

            // Listeners
            binding!!.notesLayout.notesClickArea.setOnClickListener { openAddNotes("NotesFragment") }
            binding!!.birthDetailsLayout.birthDetailsCard.setOnClickListener { openBirthDetails() }
        }
    }

    private fun inflateLayout(context: Context) {
        val inflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // Passing this with attachToParent true adds the inflated root as a child of this view, so
        // the binding's views appear inside it.
        binding = NotesMoodsSymptomsBinding.inflate(inflater, this, true)
    }

    /**
     * Entry point for new data. It hides the birth card, flow views and note text, stores the
     * three arguments, then renders the given UserData at once or builds one in the background.
     * Example: refreshData(date, null, true) launches buildUserData on Dispatchers.IO and hands
     * the result to onUserDataSuccess on the main thread, while refreshData(date, data, false)
     * calls onUserDataSuccess directly. Symptom and mood click listeners are set again on each
     * call.
     */
    fun refreshData(selectedDate: Date?, userData: UserData?, fromHome: Boolean) {
        if (binding != null) {
            binding!!.birthDetailsLayout.birthDetailsCard.visibility = GONE
            binding!!.notesLayout.flowLabel.visibility = GONE
            binding!!.notesLayout.flowValue.visibility = GONE
            binding!!.notesLayout.noteText.visibility = GONE
            this.selectedDate = selectedDate
            this.userData = userData
            this.fromHome = fromHome
            if (userData != null) {
                this.onUserDataSuccess(userData)
            } else {
                // findViewTreeLifecycleOwner returns null when no owner is found up the view tree,
                // for instance before the view is attached. In that case nothing is launched and
                // only the reset above is visible. The coroutine is tied to that owner's
                // lifecycle.
                findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO) {
                    // Reads the field when the coroutine runs, so it uses the most recent date
                    // stored by refreshData.
                    val data = fetchUserDataTask.buildUserData(this@NotesMoodsSymptomsView.selectedDate)
                    withContext(Dispatchers.Main) {
                        onUserDataSuccess(data)
                    }
                }
            }

            binding!!.symptomsLayout.symptomsClickArea.setOnClickListener { openAddNotes("SymptomsFragment") }
            binding!!.moodsLayout.moodsClickArea.setOnClickListener { openAddNotes("MoodsFragment") }
        }
    }

    /**
     * A null result changes nothing beyond the reset done by the caller. The four loads run in
     * parallel and may finish in any order. Each one updates only its own section on the main
     * thread, and only while the date it loaded is still the selected one.
     */
    private fun onUserDataSuccess(result: UserData?) {
        if (result != null) {
            this.userData = result
            // Captured once so every load below queries the same date, and the later comparison
            // can tell whether the view has moved to another date. Example: a refresh for one day,
            // then another refresh before the first day's moods return, makes date differ from
            // selectedDate, so that mood result is discarded.
            val date = selectedDate
            findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO) {
                // Passes the userData field, which was just set to result above.
                val outData = fetchBirthDetailTask.loadNotesForDate(date, userData)
                withContext(Dispatchers.Main) {
                    if (date == selectedDate) updateBirthDetails(outData)
                }
            }
            findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO) {
                val outData = fetchNoteDataTask.getNotesForDate(date)
                withContext(Dispatchers.Main) { if (date == selectedDate) renderNoteData(outData) }
            }
            findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO) {
                val symptomData = fetchSymptomDataTask.buildDayRecord(date, true)
                withContext(Dispatchers.Main) {
                    if (date == selectedDate) updateSymptoms(symptomData)
                }
            }
            findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO) {
                val moodData = fetchMoodDataTask.buildDayEntry(date, true)
                withContext(Dispatchers.Main) {
                    if (date == selectedDate) updateMoods(moodData)
                }
            }
        }
    }

    /**
     * Uses only the first list element. A null or empty list, or a null first element, leaves the
     * card hidden as refreshData set it. Otherwise the card and the baby-arrived text are shown,
     * and the container is rebuilt with one TextView for each non-empty gender, weight, length and
     * blood group. The optional notes line is set too. If anything was added, the arrived text is
     * hidden and the container shown; with no fields at all, the card shows just the arrived text.
     */
    private fun updateBirthDetails(data: MutableList<BirthDetail?>?) {
        var hasData = false
        if (binding != null && data != null && !data.isEmpty() && data[0] != null) {
            binding!!.birthDetailsLayout.birthDetailsCard.visibility = VISIBLE
            binding!!.birthDetailsLayout.babyArrivedText.visibility = VISIBLE
            val result = data[0]
            if (result == null) {
                return
            }
            // Cleared first so repeated refreshes do not stack TextViews from earlier results.
            binding!!.birthDetailsLayout.birthDetailsContainer.removeAllViews()
            if (!TextUtils.isEmpty(result.babyGender)) {
                val tv = TextView(context)
                tv.typeface = fontManagerInstance.getTypefaceByCode(context, 2)
                tv.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.dp_size_phone_15_tablet_22).toInt()
                        .toFloat()
                )
                tv.setTextColor(ContextCompat.getColor(context, R.color.page_text_color))
                val gender = result.babyGender
                // Gender M or F picks the boy or girl string followed by babyName. Any other
                // non-empty value still adds a TextView with no text and counts as data.
                if ("M" == gender) {
                    tv.text = String.format(
                        "%s %s",
                        context.getString(R.string.BabyBoyText), result.babyName
                    )
                } else if ("F" == gender) {
                    tv.text = String.format(
                        "%s %s",
                        context.getString(R.string.BabyGirlText), result.babyName
                    )
                }
                binding!!.birthDetailsLayout.birthDetailsContainer.addView(tv)
                hasData = true
            }

            if (!TextUtils.isEmpty(result.babyWeight)) {
                val tv = TextView(context)
                tv.typeface = fontManagerInstance.getTypefaceByCode(context, 2)
                tv.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.dp_size_phone_15_tablet_22).toInt()
                        .toFloat()
                )
                tv.setTextColor(ContextCompat.getColor(context, R.color.page_text_color))
                // Items after the first get a leading " , " separator. Example: no gender, weight
                // 3.2 with unit kg and length 50 with unit cm give "3.2kg" then " , 50cm".
                if (hasData) {
                    tv.text = String.format(
                        " , %s%s",
                        result.babyWeight, result.weightUnit
                    )
                } else {
                    tv.text = String.format(
                        "%s%s",
                        result.babyWeight, result.weightUnit
                    )
                }
                binding!!.birthDetailsLayout.birthDetailsContainer.addView(tv)
                hasData = true
            }

            if (!TextUtils.isEmpty(result.babyLength)) {
                val tv = TextView(context)
                tv.typeface = fontManagerInstance.getTypefaceByCode(context, 2)
                tv.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.dp_size_phone_15_tablet_22).toInt()
                        .toFloat()
                )
                tv.setTextColor(ContextCompat.getColor(context, R.color.page_text_color))
                if (hasData) {
                    tv.text = String.format(
                        " , %s%s",
                        result.babyLength, result.lengthUnit
                    )
                } else {
                    tv.text = String.format(
                        "%s%s",
                        result.babyLength, result.lengthUnit
                    )
                }
                binding!!.birthDetailsLayout.birthDetailsContainer.addView(tv)
                hasData = true
            }

            if (!TextUtils.isEmpty(result.babyBloodGroup)) {
                val tv = TextView(context)
                tv.typeface = fontManagerInstance.getTypefaceByCode(context, 2)
                tv.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.dp_size_phone_15_tablet_22).toInt()
                        .toFloat()
                )
                tv.setTextColor(ContextCompat.getColor(context, R.color.page_text_color))
                if (hasData) {
                    tv.text = String.format(" , %s", result.babyBloodGroup)
                } else {
                    tv.text = String.format("%s", result.babyBloodGroup)
                }
                binding!!.birthDetailsLayout.birthDetailsContainer.addView(tv)
                hasData = true
            }

            // Notes go into their own TextView outside the comma-joined row, but still count as
            // data for hiding the arrived text.
            if (!TextUtils.isEmpty(result.babyNotes)) {
                binding!!.birthDetailsLayout.babyNotesText.visibility = VISIBLE
                binding!!.birthDetailsLayout.babyNotesText.text = result.babyNotes
                hasData = true
            } else {
                binding!!.birthDetailsLayout.babyNotesText.visibility = GONE
            }
            if (hasData) {
                binding!!.birthDetailsLayout.babyArrivedText.visibility = GONE
                binding!!.birthDetailsLayout.birthDetailsContainer.visibility = VISIBLE
            }
        }
    }

    /**
     * Upper limit on recorded symptoms or moods listed by addItems: NUMBER_OF_MOOD_SYMPTOM_HOME on
     * the home screen, NUMBER_OF_MOOD_SYMPTOM elsewhere.
     */
    private val maxMoodSymptomShown: Int
        get() {
            if (!fromHome) {
                return NUMBER_OF_MOOD_SYMPTOM
            }
            return NUMBER_OF_MOOD_SYMPTOM_HOME
        }

    /**
     * Resets the section to a visible plain heading and an empty hidden container, then picks a
     * layout; null data or a null array stops there. Predicted data keeps the heading with the
     * styled prediction suffix and fills a row of three cells. Recorded data hides the heading and
     * lists items vertically. An empty recorded array therefore leaves both heading and container
     * hidden, since addItems returns without showing the container.
     */
    private fun updateSymptoms(symptomData: SymptomData?) {
        if (binding != null) {
            binding!!.symptomsLayout.symptomsContainer.removeAllViews()
            binding!!.symptomsLayout.symptomsContainer.visibility = GONE
            binding!!.symptomsLayout.symptomsHeading.visibility = VISIBLE
            val headingText = context.getString(R.string.SymptomsText)
            binding!!.symptomsLayout.symptomsHeading.text = headingText
            if (symptomData != null && symptomData.symptomArray != null) {
                if (symptomData.isPredicted) {
                    // Cleared and then appended with TextUtils.concat so the size and color spans
                    // of the suffix are kept in the heading.
                    binding!!.symptomsLayout.symptomsHeading.text = ""
                    binding!!.symptomsLayout.symptomsHeading.append(
                        TextUtils.concat(
                            headingText,
                            this.predictedText
                        )
                    )
                    addPredictedItems(symptomData.symptomArray!!, false)
                } else {
                    binding!!.symptomsLayout.symptomsHeading.visibility = GONE
                    addItems(symptomData.symptomArray!!, false)
                }
            }
        }
    }

    /**
     * Same flow as updateSymptoms, applied to the mood heading and container with isMood true.
     */
    private fun updateMoods(moodData: MoodData?) {
        if (binding != null) {
            binding!!.moodsLayout.moodsContainer.removeAllViews()
            binding!!.moodsLayout.moodsContainer.visibility = GONE
            binding!!.moodsLayout.moodsHeading.visibility = VISIBLE
            val headingText = context.getString(R.string.MoodsText)
            binding!!.moodsLayout.moodsHeading.text = headingText
            if (moodData != null && moodData.moodArray != null) {
                if (moodData.isPredicted) {
                    binding!!.moodsLayout.moodsHeading.text = ""
                    binding!!.moodsLayout.moodsHeading.append(
                        TextUtils.concat(
                            headingText,
                            this.predictedText
                        )
                    )
                    addPredictedItems(moodData.moodArray!!, true)
                } else {
                    binding!!.moodsLayout.moodsHeading.visibility = GONE
                    addItems(moodData.moodArray!!, true)
                }
            }
        }
    }

    // Predicted items are laid out in a single row of three equal-width cells.
    private fun addPredictedItems(array: Array<String?>, isMood: Boolean) {
        // An empty array adds nothing and leaves the container hidden as the caller set it.
        if (array.isNotEmpty()) {
            // Re-reads the shared PredictionManager instance before the key lookups below.
            if (predictionManagerInstance != null) {
                predictionManagerInstance = PredictionManager.getInstance()
            }

            if (binding != null) {
                // Sets the container to horizontal with top padding. addItems sets the same
                // container back to vertical, so each call sets orientation explicitly.
                if (isMood) {
                    binding!!.moodsLayout.moodsContainer.visibility = VISIBLE
                    binding!!.moodsLayout.moodsContainer.setPadding(
                        0,
                        resources.getDimension(R.dimen.dp_size_phone_5_tablet_10).toInt(),
                        0,
                        0
                    )
                    binding!!.moodsLayout.moodsContainer.orientation = LinearLayout.HORIZONTAL
                } else {
                    binding!!.symptomsLayout.symptomsContainer.visibility = VISIBLE
                    binding!!.symptomsLayout.symptomsContainer.setPadding(
                        0,
                        resources.getDimension(R.dimen.dp_size_phone_5_tablet_10).toInt(),
                        0,
                        0
                    )
                    binding!!.symptomsLayout.symptomsContainer.orientation = LinearLayout.HORIZONTAL
                }
            }

            // Zero width with weight 1 splits the row into equal thirds; one LayoutParams object
            // is shared by all three cells.
            val lp = LinearLayout.LayoutParams(
                resources.getDimension(R.dimen.dp_size_zero_width).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.weight = 1f
            // Always three cells. Keys beyond the third are ignored and missing ones become blank
            // cells with no icon, so two keys give two filled cells and an empty third.
            for (i in 0..<3) {
                var label = ""
                var icon = 0

                if (i < array.size) {
                    val key = array[i]

                    // Both maps are read for every key. A mood uses its PrimaryItem when found;
                    // otherwise, for moods and symptoms alike, a SecondaryItem with that key is
                    // used. If neither exists, the cell stays blank.
                    val predictedMood =
                        predictionManagerInstance.getMoodsByKey(context)[key] as PrimaryItem?
                    val predictedSymptom =
                        predictionManagerInstance.getSymptomsByKey(context)[key] as SecondaryItem?

                    if (isMood && (predictedMood != null)) {
                        // Predicted cells use iconResId, while addItems uses selectedImageId for
                        // recorded items.
                        icon = predictedMood.iconResId
                        label = predictedMood.label
                    } else if (predictedSymptom != null) {
                        icon = predictedSymptom.iconResId
                        label = predictedSymptom.label
                    }
                }
                // This local TextView shadows the predictedText property inside the loop.
                val predictedText = TextView(context)
                predictedText.typeface = fontManagerInstance.getTypefaceByCode(
                    context, 2
                )
                predictedText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.dp_size_phone_12_tablet_16).toInt()
                        .toFloat()
                )
                predictedText.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.prediction_text_color
                    )
                )
                predictedText.layoutParams = lp
                predictedText.maxLines = 1
                predictedText.gravity = Gravity.CENTER
                // Scaling shrinks the drawn text and icon to 80% without changing the size used
                // for layout, so the cells keep their equal widths.
                predictedText.scaleX = 0.8f
                predictedText.scaleY = 0.8f
                // The icon goes above the text; an icon of 0 sets no drawable, which is how blank
                // cells get no image.
                predictedText.setCompoundDrawablesWithIntrinsicBounds(
                    0, icon,
                    0, 0
                )
                predictedText.ellipsize = TextUtils.TruncateAt.END
                predictedText.text = label

                if (isMood) {
                    if ((binding != null) && (binding!!.moodsLayout != null) && (binding!!.moodsLayout.moodsContainer != null)) {
                        binding!!.moodsLayout.moodsContainer.addView(predictedText)
                    }
                } else {
                    if ((binding != null) && (binding!!.symptomsLayout != null) && (binding!!.symptomsLayout.symptomsContainer != null)) {
                        binding!!.symptomsLayout.symptomsContainer.addView(predictedText)
                    }
                }
            }
        }
    }

    /**
     * Lists up to maxMoodSymptomShown items in a vertical column, each with its selected image at
     * the start and its label. Example: on home with five items, numberToShow is 3 and the third
     * label ends in " . . .". Off home with twelve items, the first ten are listed with no marker.
     */
    private fun addItems(items: Array<String?>, mood: Boolean) {
        if (items.isNotEmpty()) {
            // Clamped to the array length so indexing never goes past the end.
            var numberToShow = maxMoodSymptomShown
            if (items.size < numberToShow) {
                numberToShow = items.size
            }
            if (predictionManagerInstance != null) {
                predictionManagerInstance = PredictionManager.getInstance()
            }
            if (mood) {
                if ((binding != null) && (binding!!.moodsLayout != null) && (binding!!.moodsLayout.moodsContainer != null)) {
                    binding!!.moodsLayout.moodsContainer.visibility = VISIBLE
                }
                if ((binding != null) && (binding!!.moodsLayout != null) && (binding!!.moodsLayout.moodsContainer != null)) {
                    binding!!.moodsLayout.moodsContainer.orientation = LinearLayout.VERTICAL
                }
            } else {
                if ((binding != null) && (binding!!.symptomsLayout != null) && (binding!!.symptomsLayout.symptomsContainer != null)) {
                    binding!!.symptomsLayout.symptomsContainer.visibility = VISIBLE
                }
                if ((binding != null) && (binding!!.symptomsLayout != null) && (binding!!.symptomsLayout.symptomsContainer != null)) {
                    binding!!.symptomsLayout.symptomsContainer.orientation = LinearLayout.VERTICAL
                }
            }

            for (i in 0..<numberToShow) {
                val key = items[i]
                var drawableRes = 0
                var label = ""
                // Same lookup rule as addPredictedItems: the mood map wins only for moods,
                // otherwise the symptom map is tried, and an unknown key gives an empty label and
                // no drawable.
                val predictedMood =
                    predictionManagerInstance.getMoodsByKey(context)[key] as PrimaryItem?
                val predictedSymptom =
                    predictionManagerInstance.getSymptomsByKey(context)[key] as SecondaryItem?

                if (mood && (predictedMood != null)) {
                    drawableRes = predictedMood.selectedImageId
                    label = predictedMood.label
                } else if (predictedSymptom != null) {
                    drawableRes = predictedSymptom.selectedImageId
                    label = predictedSymptom.label
                }

                val lp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val tv = TextView(context)
                // Index 2 is the last of the three home slots; the marker shows only when there
                // are more items than fit.
                if (fromHome && (i == 2) && (items.size > 3)) {
                    tv.text = String.format("%s . . .", label)
                } else {
                    tv.text = label
                }
                tv.typeface = fontManagerInstance.getTypefaceByCode(context, 2)
                tv.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.dp_size_phone_15_tablet_22).toInt()
                        .toFloat()
                )
                tv.setTextColor(ContextCompat.getColor(context, R.color.page_text_color))
                // The drawable sits at the start of the text, whereas the predicted row places it
                // on top.
                tv.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
                tv.layoutParams = lp
                tv.gravity = Gravity.CENTER
                tv.compoundDrawablePadding =
                    resources.getDimension(R.dimen.dp_size_phone_15_tablet_20).toInt()
                // Bottom padding separates rows, so the last shown item gets none and the column
                // ends flush.
                if (i == numberToShow - 1) {
                    tv.setPadding(0, 0, 0, 0)
                } else {
                    tv.setPadding(
                        0,
                        0,
                        0,
                        resources.getDimension(R.dimen.dp_size_padding).toInt()
                    )
                }

                if (mood) {
                    if ((binding != null) && (binding!!.moodsLayout != null) && (binding!!.moodsLayout.moodsContainer != null)) {
                        binding!!.moodsLayout.moodsContainer.addView(tv)
                    }
                } else {
                    if ((binding != null) && (binding!!.symptomsLayout != null) && (binding!!.symptomsLayout.symptomsContainer != null)) {
                        binding!!.symptomsLayout.symptomsContainer.addView(tv)
                    }
                }
            }
        }
    }

    /**
     * Opens the notes editor on the tab named by fragmentName, but only when a date is selected.
     * The date is sent as text formatted with dd-MMM-yyyy in Locale.US, so month abbreviations are
     * English on any device.
     */
    private fun openAddNotes(fragmentName: String?) {
        if (selectedDate != null) {
            animationHandler.first = -1
            animationHandler.second = 3
            val intent = Intent(context, AddAllNotesActivity::class.java)
            intent.putExtra("FragmentSelected", fragmentName)
            // Two different keys are sent: "Triggerd From" with Home or Calendar, and
            // "TriggeredFrom" with an empty string.
            if (fromHome) {
                intent.putExtra("Triggerd From", "Home")
            } else {
                intent.putExtra("Triggerd From", "Calendar")
            }
            val date = this.selectedDate ?: return
            val selectedDate = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US).format(date)
            intent.putExtra("NotesDateSelected", selectedDate)
            intent.putExtra("TriggeredFrom", "")
            NavigationIntents.startIntentWithAppLock(unwrapContext(context), intent, true)
        }
    }

    /**
     * Opens birth details without needing a date. PregnancyData is added only when userData is
     * known, and TriggeredFrom is "Home Notes" on home or "Calendar" otherwise.
     */
    private fun openBirthDetails() {
        animationHandler.first = 3
        animationHandler.second = 3
        val intent = Intent(context, BirthDetailsActivity::class.java)
        if (userData != null) {
            intent.putExtra("PregnancyData", userData!!.pregnancyDataBasedOnDate)
        }
        if (fromHome) {
            intent.putExtra("TriggeredFrom", "Home Notes")
        } else {
            intent.putExtra("TriggeredFrom", "Calendar")
        }
        NavigationIntents.startIntentWithAppLock(unwrapContext(context), intent, true)
    }

    /**
     * Called from outside; it only swaps the notes icon background to its selector drawable.
     * selectSymptomTab and selectMoodTab below do the same for their own icons.
     */
    fun selectNotesTab() {
        if ((binding != null) && (binding!!.notesLayout != null) && (binding!!.notesLayout.notesIcon != null)) {
            binding!!.notesLayout.notesIcon.setBackgroundResource(R.drawable.icon_notes_selector)
        }
    }

    fun selectSymptomTab() {
        if ((binding != null) && (binding!!.symptomsLayout != null) && (binding!!.symptomsLayout.symptomIcon != null)) {
            binding!!.symptomsLayout.symptomIcon.setBackgroundResource(R.drawable.icon_symptom_selector)
        }
    }

    fun selectMoodTab() {
        if ((binding != null) && (binding!!.moodsLayout != null) && (binding!!.moodsLayout.moodIcon != null)) {
            binding!!.moodsLayout.moodIcon.setBackgroundResource(R.drawable.icon_mood_selector)
        }
    }

    /**
     * Builds a new string on each read: a space and the prediction text in parentheses, with one
     * size span and one color span across all of it. The size matches the predicted cell text in
     * addPredictedItems.
     */
    private val predictedText: SpannableString
        get() {
            val prediction = " " + "(" + context.getString(R.string.PredictionText) + ")"
            val spannablePred = SpannableString(prediction)
            spannablePred.setSpan(
                AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.dp_size_phone_12_tablet_16)),
                0,
                prediction.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannablePred.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context, R.color.prediction_text_color
                    )
                ), 0, prediction.length, 0
            )
            return spannablePred
        }

    /**
     * Only the first entry is used. The icon row is built in a fixed order: love icon, mucus icon,
     * pill icon with its pack label, the weightData text, then the tempData text. Every item after
     * the first present one is preceded by a "," TextView, so with love and pill set the
     * row reads [love][,][pill][pack label].
     */
    private fun renderNoteData(list: List<UserProfileData?>?) {
        // The local copy shadows the nullable property so the rest needs no !!; a null binding
        // draws nothing.
        val binding = this.binding ?: return

        binding.notesLayout.notesIconContainer.removeAllViews()
        // On home the note is a single ellipsized line, and the indicator keeps its space but is
        // not drawn.
        if (fromHome) {
            binding.notesLayout.noteText.maxLines = 1
            binding.notesLayout.noteText.ellipsize = TextUtils.TruncateAt.END
            binding.notesLayout.noteText.isSingleLine = true
            binding.notesLayout.notesIndicator.visibility = View.INVISIBLE
        }
        if ((list != null) && list.isNotEmpty() && (list[0] != null)) {
            val note = list[0] ?: return
            // Flow is read from cycleLength. Its text is set only in cycle stage 1 or 2, and the
            // two flow views become visible only when flow is non-zero. Example: stage 1 with flow
            // 0 sets the text but leaves it hidden, and stage 3 never shows flow.
            val flow = note.cycleLength
            val cycleStage = userData?.cycleStage
            if ((cycleStage == 1) || (cycleStage == 2)) {
                binding.notesLayout.flowValue.text = CycleAppUtils.getSymptomLabel(context, flow)
                if (flow != 0) {
                    binding.notesLayout.flowLabel.visibility = VISIBLE
                    binding.notesLayout.flowValue.visibility = VISIBLE
                }
            }

            val love = note.periodLength

            // A non-zero periodLength adds the love icon, the first possible item, so it never
            // gets a comma.
            if (love != 0) {
                val loveIcon = ImageView(
                    context
                )
                loveIcon.setBackgroundResource(R.drawable.icon_love_note)
                binding.notesLayout.notesIconContainer.addView(loveIcon)
            }

            val mucus = note.ageGroup
            // A non-zero ageGroup adds the mucus icon, with a comma first only when the love icon
            // is present.
            if (mucus != 0) {
                var tv: TextView?
                if (love != 0) {
                    tv = TextView(context)
                    tv.setPadding(
                        context.resources.getDimension(R.dimen.dp_size_comma_padding).toInt(),
                        0,
                        context.resources.getDimension(R.dimen.dp_size_comma_padding).toInt(),
                        0
                    )
                    tv.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(R.dimen.dp_size_phone_15_tablet_22).toInt()
                            .toFloat()
                    )
                    tv.text = ","
                    binding.notesLayout.notesIconContainer.addView(tv)
                }
                val mucusIcon = ImageView(
                    context
                )
                mucusIcon.setBackgroundResource(R.drawable.icon_mucus_note)
                binding.notesLayout.notesIconContainer.addView(mucusIcon)
            }

            val pill = note.lastPeriodDay
            // Only lastPeriodDay equal to 1 shows the pill icon; a comma precedes it when love or
            // mucus is shown.
            if (pill == 1) {
                var tv: TextView
                if ((love != 0) || (mucus != 0)) {
                    tv = TextView(context)
                    tv.setPadding(
                        context.resources.getDimension(R.dimen.dp_size_comma_padding).toInt(),
                        0,
                        context.resources.getDimension(R.dimen.dp_size_comma_padding).toInt(),
                        0
                    )
                    tv.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(R.dimen.dp_size_phone_15_tablet_22).toInt()
                            .toFloat()
                    )
                    tv.text = ","
                    binding.notesLayout.notesIconContainer.addView(tv)
                }
                val pillIcon = ImageView(
                    context
                )
                pillIcon.setBackgroundResource(R.drawable.icon_pill_note)
                binding.notesLayout.notesIconContainer.addView(pillIcon)
                // The pack label follows the pill icon directly with no comma and is skipped when
                // the helper returns null.
                val pillPackLabel = PillPackLabelHelper.getPillPackLabel(context, selectedDate)
                if (pillPackLabel != null) {
                    tv = TextView(context)
                    tv.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.dp_size_phone_15_tablet_22).toInt()
                            .toFloat()
                    )
                    tv.typeface = fontManagerInstance.getTypefaceByCode(context, 2)
                    tv.text = pillPackLabel
                    binding.notesLayout.notesIconContainer.addView(tv)
                }
            }

            val weight = note.weightData
            // weightData and tempData are shown as text when not equal to the empty string, each
            // preceded by a comma when any earlier item is in the row.
            if (weight != "") {
                val tv: TextView
                if ((love != 0) || (mucus != 0) || (pill == 1)) {
                    tv = TextView(context)
                    tv.setPadding(
                        resources.getDimension(R.dimen.dp_size_comma_padding).toInt(),
                        0,
                        resources.getDimension(R.dimen.dp_size_comma_padding).toInt(),
                        0
                    )
                    tv.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.dp_size_phone_15_tablet_22).toInt()
                            .toFloat()
                    )
                    tv.text = ","
                    binding.notesLayout.notesIconContainer.addView(tv)
                }
                val text = TextView(context)
                text.typeface = fontManagerInstance.getTypefaceByCode(context, 2)
                text.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.dp_size_phone_15_tablet_22).toInt()
                        .toFloat()
                )
                text.text = weight
                binding.notesLayout.notesIconContainer.addView(text)
            }

            val temperature = note.tempData
            if (temperature != "") {
                if ((love != 0) || (mucus != 0) || (pill == 1) || (weight != "")) {
                    val tv = TextView(context)
                    tv.setPadding(
                        resources.getDimension(R.dimen.dp_size_comma_padding).toInt(),
                        0,
                        resources.getDimension(R.dimen.dp_size_comma_padding).toInt(),
                        0
                    )
                    tv.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.dp_size_phone_15_tablet_22).toInt()
                            .toFloat()
                    )
                    tv.text = ","
                    binding.notesLayout.notesIconContainer.addView(tv)
                }
                val text = TextView(context)
                text.typeface = fontManagerInstance.getTypefaceByCode(context, 2)
                text.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.dp_size_phone_15_tablet_22).toInt()
                        .toFloat()
                )
                text.text = temperature
                binding.notesLayout.notesIconContainer.addView(text)
            }

            // Note text uses a fixed color and is hidden when empty.
            val noteContent = note.noteData
            if (!TextUtils.isEmpty(noteContent)) {
                binding.notesLayout.noteText.visibility = VISIBLE
                binding.notesLayout.noteText.setTextColor(Color.parseColor("#121212"))
                binding.notesLayout.noteText.text = noteContent
            } else {
                binding.notesLayout.noteText.visibility = GONE
            }

            // When nothing at all is recorded, the empty-state text replaces the content layout.
            if ((flow == 0) && (love == 0) && (mucus == 0) && (pill != 1) && TextUtils.isEmpty(
                    weight
                ) && TextUtils.isEmpty(temperature) && TextUtils.isEmpty(noteContent)
            ) {
                binding.notesLayout.notesEmptyText.visibility = VISIBLE
                binding.notesLayout.notesContentLayout.visibility = GONE
            } else {
                binding.notesLayout.notesEmptyText.visibility = GONE
                binding.notesLayout.notesContentLayout.visibility = VISIBLE

                // Example: with only flow and note text present, the content stays visible but the
                // icon row, which has nothing in it, is hidden.
                if ((love == 0) && (mucus == 0) && (pill != 1) && (weight == "") && (temperature == "")) {
                    binding.notesLayout.notesIconContainer.visibility = GONE
                } else {
                    binding.notesLayout.notesIconContainer.visibility = VISIBLE
                }
            }
        } else {
            // A null or empty list, or a null first entry, shows the empty-state text. The content
            // layout and icon row keep whatever visibility they had.
            binding.notesLayout.notesEmptyText.visibility = VISIBLE
        }
    }

    /**
     * Limits read by maxMoodSymptomShown.
     */
    companion object {
        private const val NUMBER_OF_MOOD_SYMPTOM_HOME = 3
        private const val NUMBER_OF_MOOD_SYMPTOM = 10
    }
}
