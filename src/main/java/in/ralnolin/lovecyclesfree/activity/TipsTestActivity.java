/*
 * Shows a single seven-day strip of calendar buttons with cycle tips for a chosen day, and lets
 * the user page the strip a week at a time. onCreate builds the views and the button row. onResume
 * reads the active account and calls resetToToday, which points both calendars at today, fills the
 * strip through refreshCalendarGrid and loads tips through updateTips. refreshCalendarGrid fills
 * per-cell arrays (stage, love type, flag, notes, real month and year) from the cycle manager and
 * AccountStore, and styleDayCell turns them into a background and text colour per button. Tapping
 * a day moves the highlight and reloads tips; the arrows and horizontal swipes shift the anchor
 * date by seven days and select the first day of the new week.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.database.AccountStore;
import in.ralnolin.lovecyclesfree.fragment.ShareDialogFragment;
import in.ralnolin.lovecyclesfree.general.PredictionManager;
import in.ralnolin.lovecyclesfree.model.DayRecord;
import in.ralnolin.lovecyclesfree.util.ads.AdBannerLoader;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;
import in.ralnolin.lovecyclesfree.util.AppUtils;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own gesture listener and as the touch and click listener of every day button.
 */
public class TipsTestActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener, View.OnClickListener
{
private ImageView tipsPageImage, tipDividerImage;
/**
 * Seven header labels, one per weekday column, filled by addWeekDayHeaders.
 */
private TextView[] weekDayTextViews;
private TextView monthTextView, yearTextView, predictedStageTextView, longTipsTitleTextView, shortTipsTextView, longTipsTextView, actionTipsTextView;
private RelativeLayout adLayout, bottomLayout;
/**
 * Month index (0 to 11) of today, used for the month label in initMonthNavigation and
 * resetToToday.
 */
private int currentMonth;
private GestureDetector gestureDetector;
/**
 * currentMonthCalendar is the anchor date whose week the strip shows and moves seven days at a
 * time; selectedDateCalendar is the highlighted day. Both keep their time fields at midnight.
 */
private Calendar currentMonthCalendar, selectedDateCalendar;
/**
 * Account key read from preferences on every resume; every cycle and day-record lookup is scoped
 * to it.
 */
private String activeAccount;
/**
 * Short month names from the device locale, indexed by Calendar.MONTH.
 */
private String[] monthNames;
/**
 * Per-cell data indexed [row][column] for six rows of seven, but only row 0 is filled and drawn
 * because buttonReference has a single row. refreshCalendarGrid resets every cell to -1 first, so
 * -1 means no value; dayMonth and dayYear hold each cell's real month and year so a tap can
 * rebuild its date even when the week crosses a month boundary.
 */
private int[][] dayStage, dayValue, dayFlag, dayMonth, dayYear;
/**
 * Note texts per cell, reset to the empty string; styleDayCell treats any non-empty note as a
 * reason to use the notes background.
 */
private String[][] dayNoteOne, dayNoteTwo, dayNoteThree, dayNoteFour, dayNoteFive;
private Button lastTouchedButton;
/**
 * Holds one row of seven buttons, so any row index other than 0 is out of range here.
 */
private Button[][] buttonReference;
/**
 * Marks cells that belong to the displayed period; styleDayCell greys the number of an unselected
 * cell whose flag is false.
 */
private boolean[][] currentMonthFlag;
/**
 * Picks which transition onResume plays and is cleared on each resume.
 */
private boolean isReturning = false;
/**
 * Grid position of the highlighted cell, kept so the next tap can restyle that cell as unselected.
 */
private int selectedRow, selectedColumn;
/**
 * Formats dates as day-month-year keys for AccountStore lookups; Locale.US keeps the month
 * abbreviation the same whatever the device language.
 */
private SimpleDateFormat dataBaseFormat;
/**
 * All four are reset to 0 when a gesture ends, so a touchX of 0 means no move event arrived during
 * the current touch.
 */
private float touchStartX = 0, touchX = 0; //Variable for Tracking Horizontal Swipe
private float touchStartY = 0, touchY = 0; //Variable for Tracking Vertical Swipe

@Override
public void onCreate(Bundle savedInstanceState)
  {
  super.onCreate(savedInstanceState);
  requestWindowFeature(Window.FEATURE_NO_TITLE);
  setContentView(R.layout.tips_test_activity);
  // Must run first: it creates the calendars, arrays, month names and gesture detector that the
  // following calls read.
  initViews();
  initMonthNavigation();
  addWeekDayHeaders();
  // Only the buttons are created here; their dates and styles are filled when onResume calls
  // resetToToday.
  addDayButtons();
  // Needs the detector created in initViews.
  setupDoubleTapListener();
  }

@Override
public void onResume()
  {
  super.onResume();
  // Chooses the entry transition from the flag, then clears it so a later resume slides in from
  // the left unless the flag is set again.
  if(isReturning)
    overridePendingTransition(R.anim.stay,R.anim.slide_out_bottom);
  else
    overridePendingTransition(R.anim.slide_in_left,R.anim.stay);
  isReturning=false;
  // Read before resetToToday because the grid and tips load data for this account; the empty
  // string is the default when none is stored.
  activeAccount = PreferenceHelper.getString(this, "ActiveAccount", "");
  pageImageHelper.setPageImage(tipsPageImage);
  new AdBannerLoader().loadBanner(this, adLayout, null, cycleManager);
  // Each resume returns the strip to today's week, dropping any week the user had paged to.
  resetToToday();
  }

public void initViews()
  {
  dataBaseFormat = new SimpleDateFormat("dd-MMM-yyyy",Locale.US);
  currentMonthCalendar = Calendar.getInstance();
  // Time fields are zeroed so the anchor stands for midnight of today.
  currentMonthCalendar.set(Calendar.HOUR_OF_DAY, 0);
  currentMonthCalendar.set(Calendar.MINUTE, 0);
  currentMonthCalendar.set(Calendar.SECOND, 0);
  currentMonthCalendar.set(Calendar.MILLISECOND, 0);
  selectedDateCalendar = Calendar.getInstance();
  selectedDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
  selectedDateCalendar.set(Calendar.MINUTE, 0);
  selectedDateCalendar.set(Calendar.SECOND, 0);
  selectedDateCalendar.set(Calendar.MILLISECOND, 0);
  // addWeekDayHeaders writes one entry per weekday name it receives, so that list must not exceed
  // seven names.
  weekDayTextViews = new TextView[7];;
  // A single row of seven buttons, while the data arrays below have six rows.
  buttonReference = new Button[1][7];
  dayStage = new int[6][7];
  dayNoteOne = new String[6][7];
  dayNoteFour = new String[6][7];
  dayNoteFive = new String[6][7];
  dayNoteTwo = new String[6][7];
  dayNoteThree = new String[6][7];
  dayValue = new int[6][7];
  dayFlag = new int[6][7];
  currentMonthFlag = new boolean[6][7];
  dayMonth = new int[6][7];
  dayYear = new int[6][7];
  currentMonth = currentMonthCalendar.get(Calendar.MONTH);
  DateFormatSymbols symbols = new DateFormatSymbols();
  monthNames = symbols.getShortMonths();
  // The activity itself receives the detector's gesture callbacks.
  gestureDetector = new GestureDetector(this, this);
  tipsPageImage = (ImageView)findViewById(R.id.tips_page_image_view);
  ImageView backButton = (ImageView)findViewById(R.id.back_button);
  backButton.setOnClickListener(v -> onBackButtonPressed());
  predictedStageTextView = (TextView)findViewById(R.id.show_tips_predicted_stage);
  predictedStageTextView.setTypeface(appTypeface);
  predictedStageTextView.setVisibility(View.GONE);
  longTipsTitleTextView = (TextView)findViewById(R.id.long_tips_title_text);
  longTipsTitleTextView.setTypeface(appTypeface);
  shortTipsTextView = (TextView)findViewById(R.id.short_tips_text);
  shortTipsTextView.setTypeface(appTypeface);
  longTipsTextView = (TextView)findViewById(R.id.long_tips_text);
  longTipsTextView.setTypeface(appTypeface);
  actionTipsTextView = (TextView)findViewById(R.id.action_tips_text);
  actionTipsTextView.setTypeface(appTypeface);
  tipDividerImage = (ImageView)findViewById(R.id.tip_image_divider);
  bottomLayout = (RelativeLayout)findViewById(R.id.bottom_layout);
  String shareText1 = getResources().getString(R.string.tip_share_title_text1);
  String shareText2 = getResources().getString(R.string.tip_share_title_text2);
  TextView tipShareText = (TextView)findViewById(R.id.tip_share_text);
  // The two share title strings are joined with an HTML line break and rendered as one two-line
  // label.
  tipShareText.setText(AppUtils.fromHtml(shareText1+"<br>"+shareText2));
  tipShareText.setTypeface(appTypeface);
  ImageView tipShareButton = (ImageView)findViewById(R.id.tip_share_button);
  // On tap: logs the share event, opens a share dialog with its title and share-type arguments,
  // then hands it the event map and an intent built from the tips on screen.
  tipShareButton.setOnClickListener(v -> {
    AnalyticsTracker.trackEvent("tips_events", "button_press", "TipsSharePress", this);
    HashMap<String, Object> events = new HashMap<>();
    events.put("Item", "Tips");
    ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
    Bundle args = new Bundle();
    args.putString("ShareTitle", getResources().getString(R.string.share_title_text));
    args.putString("Share", "MayaOthers");
    shareDialogFragment.setArguments(args);
    shareDialogFragment.show(getFragmentManager(), "dialog");
    // The intent is built at tap time, so it carries whatever tip texts are displayed at that
    // moment.
    shareDialogFragment.setShareData(events, buildShareIntent());
  });
  adLayout = (RelativeLayout)findViewById(R.id.ad_layout);
  adLayout.setBackgroundResource(R.drawable.doodle_cal);

  }
@Override
public void onClick(View v)
  {
  // Clicks only come from day buttons, each of which carries a CellTag set in addDayButtons.
  lastTouchedButton = (Button)v;
  CellTag cellTag = (CellTag)lastTouchedButton.getTag();
  Calendar clickedDate = Calendar.getInstance();
  // The day number comes from the button text and the month and year from the arrays, so a cell
  // from an adjacent month maps to the right date; for example, in a week starting on day 29, a
  // fourth cell showing 1 yields day 1 of the month stored in dayMonth for that cell.
  clickedDate.set(dayYear[cellTag.row][cellTag.column], dayMonth[cellTag.row][cellTag.column], Integer.valueOf(lastTouchedButton.getText().toString()));
  clickedDate.set(Calendar.HOUR_OF_DAY, 0);
  clickedDate.set(Calendar.MINUTE, 0);
  clickedDate.set(Calendar.SECOND, 0);
  clickedDate.set(Calendar.MILLISECOND, 0);
  // Copies only year, month and day; the time stays at midnight from earlier setup.
  selectedDateCalendar.set(clickedDate.get(Calendar.YEAR), clickedDate.get(Calendar.MONTH), clickedDate.get(Calendar.DAY_OF_MONTH));
  // The old highlight must be cleared before selectedRow and selectedColumn are overwritten, or
  // the previously selected cell would keep its selected background.
  styleDayCell(selectedRow, selectedColumn, false);
  styleDayCell(cellTag.row, cellTag.column, true);
  selectedRow = cellTag.row;
  selectedColumn = cellTag.column;
  // Tips follow the tapped day; the grid itself is not rebuilt.
  updateTips(clickedDate.getTime());
  }
public void setupDoubleTapListener()
  {
  // Each double-tap callback returns false, so these taps are never consumed and the buttons' own
  // click handling runs.
  gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener()
  {
  public boolean onSingleTapConfirmed(MotionEvent e)
    {
    return false;
    }

  public  boolean onDoubleTap(MotionEvent e) {
    return false;
    }
  public boolean onDoubleTapEvent(MotionEvent e) {
    return false;
    }
  });
  }
/**
 * Returns the strip to the week containing today, selects today and loads today's tips.
 */
public void resetToToday() {
  currentMonthCalendar = Calendar.getInstance();
  currentMonthCalendar.set(Calendar.HOUR_OF_DAY, 0);
  currentMonthCalendar.set(Calendar.MINUTE, 0);
  currentMonthCalendar.set(Calendar.SECOND,0);
  currentMonthCalendar.set(Calendar.MILLISECOND,0);
  currentMonth = currentMonthCalendar.get(Calendar.MONTH);
  monthTextView.setText(monthNames[currentMonth]);
  // This year text is read before selectedDateCalendar is reset below; refreshCalendarGrid
  // rewrites both labels from currentMonthCalendar at its end, so the final labels show today's
  // month and year.
  yearTextView.setText(String.format(Locale.US, "%d", selectedDateCalendar.get(Calendar.YEAR)));
  selectedDateCalendar = Calendar.getInstance();
  selectedDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
  selectedDateCalendar.set(Calendar.MINUTE,0);
  selectedDateCalendar.set(Calendar.SECOND,0);
  selectedDateCalendar.set(Calendar.MILLISECOND,0);
  selectedDateCalendar.set(selectedDateCalendar.get(Calendar.YEAR), selectedDateCalendar.get(Calendar.MONTH), selectedDateCalendar.get(Calendar.DAY_OF_MONTH));
  // With selectedDateCalendar on today, the grid rebuild highlights today's cell.
  refreshCalendarGrid();
  // currentMonthCalendar was just reset to today, so these are today's tips.
  updateTips(currentMonthCalendar.getTime());
  }

/**
 * Builds one horizontal row of seven buttons, each with weight 1 in a layout whose weight sum is
 * 7, so each takes one seventh of the width. Every button gets this activity as click and touch
 * listener and a CellTag with row 0 and its column.
 */
public void addDayButtons()
  {
  LinearLayout calendarButtonLayout = (LinearLayout)findViewById(R.id.calendar_button_layout);
  LinearLayout.LayoutParams paramsRowWeight=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
  paramsRowWeight.weight=1;
  LinearLayout currentRoot = new LinearLayout(this);
  currentRoot.setWeightSum(7.0f);
  calendarButtonLayout.addView(currentRoot, paramsRowWeight);
  for(int j=0;j<7;j++)
    {
    buttonReference[0][j] = new Button(this);
    // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid scaling it
    // a second time.
    buttonReference[0][j].setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)getResources().getDimension(R.dimen.calendar_but_text_size));
    buttonReference[0][j].setTypeface(appTypeface);
    buttonReference[0][j].setPadding(0,(int)getResources().getDimension(R.dimen.calendar_but_padding),0,0);
    currentRoot.addView(buttonReference[0][j], paramsRowWeight);
    buttonReference[0][j].setOnClickListener(this);
    buttonReference[0][j].setOnTouchListener(this);
    buttonReference[0][j].setTag(new CellTag(0,j));
    currentRoot.setPadding(0,0,0,(int)getResources().getDimension(R.dimen.calendar_row_padding));
    }
  }

/**
 * Adds one centred label per weekday name in an equally weighted row, with the same padding above
 * and below the row.
 */
public void addWeekDayHeaders()
  {
  LinearLayout weekDayLayout = (LinearLayout)findViewById(R.id.week_days_layout);
  LinearLayout.LayoutParams paramsRowWeight=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
  paramsRowWeight.weight=1;
  LinearLayout currentRoot = new LinearLayout(this);
  currentRoot.setWeightSum(7.0f);
  weekDayLayout.addView(currentRoot, paramsRowWeight);
  String[] weekDays = AppUtils.getWeekDayNames(this);
  for (int i = 0; i < weekDays.length; i++) {
    weekDayTextViews[i] = new TextView(this);
    weekDayTextViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.calendar_week_text_size));
    weekDayTextViews[i].setTypeface(appTypeface);
    weekDayTextViews[i].setGravity(Gravity.CENTER);
    weekDayTextViews[i].setTextColor(Color.parseColor("#404040"));
    weekDayTextViews[i].setText(weekDays[i]);
    currentRoot.addView(weekDayTextViews[i], paramsRowWeight);
  }
  currentRoot.setPadding(0,(int)getResources().getDimension(R.dimen.calendar_row_padding), 0, (int)getResources().getDimension(R.dimen.calendar_row_padding));
  }


/**
 * Binds the month and year labels and wires the arrow buttons to the two week-paging listeners; it
 * reads monthNames, currentMonth and selectedDateCalendar, so initViews must have run.
 */
public void initMonthNavigation()
  {
  monthTextView = (TextView)findViewById(R.id.txt_month);
  monthTextView.setTypeface(appTypeface);
  monthTextView.setText(monthNames[currentMonth]);
  yearTextView = (TextView)findViewById(R.id.txt_year);
  yearTextView.setText(String.format(Locale.US, "%d", selectedDateCalendar.get(Calendar.YEAR)));
  yearTextView.setTypeface(appTypeface);
  ImageView prevMonth = (ImageView)findViewById(R.id.btn_prev_month);
  ImageView nextMonth = (ImageView)findViewById(R.id.btn_next_month);
  nextMonth.setOnClickListener(nextMonthClickListener);
  prevMonth.setOnClickListener(previousMonthClickListener);
  }
/**
 * Next arrow: flips the ViewFlipper with the next-direction animations, then moves the strip
 * forward one week through showNextMonth.
 */
View.OnClickListener nextMonthClickListener = new View.OnClickListener()
  {
  public void onClick(View v)
    {
    ViewFlipper flipper =(ViewFlipper)findViewById(R.id.flipview);
    flipper.setInAnimation(AnimationUtils.loadAnimation(TipsTestActivity.this, R.anim.alpha));
    Animation fade = AppUtils.getNextInAnimation();
    flipper.setInAnimation(fade);
    Animation outAnimation = AppUtils.getNextOutAnimation();
    flipper.setOutAnimation(outAnimation);
    flipper.showNext();
    showNextMonth();
    }
  };
/**
 * Previous arrow: the same sequence with the previous-direction animations and showPreviousMonth.
 */
View.OnClickListener previousMonthClickListener = new View.OnClickListener()
  {
  public void onClick(View v)
    {
    ViewFlipper flipper =(ViewFlipper)findViewById(R.id.flipview);
    flipper.setInAnimation(AnimationUtils.loadAnimation(TipsTestActivity.this, R.anim.alpha));
    Animation fade = AppUtils.getPreviousInAnimation();
    flipper.setInAnimation(fade);
    Animation outAnimation = AppUtils.getPreviousOutAnimation();
    flipper.setOutAnimation(outAnimation);
    flipper.showPrevious();
    showPreviousMonth();
    }
  };
/**
 * Moves the anchor seven days forward, not a whole month, and selects the first day of the
 * resulting week. For example, with a Sunday start and the anchor on a Wednesday, the anchor
 * becomes the next Wednesday and the selection the Sunday before it. The labels set here are
 * overwritten at the end of refreshCalendarGrid from the anchor's month and year.
 */
public void showNextMonth()
  {
  currentMonthCalendar.add(Calendar.DAY_OF_MONTH, 7);
  monthTextView.setText(monthNames[currentMonthCalendar.get(Calendar.MONTH)]);
  yearTextView.setText(String.format(Locale.US, "%d", selectedDateCalendar.get(Calendar.YEAR)));
  // Selecting the week's first day makes the first button the highlighted cell after the rebuild.
  selectedDateCalendar.set(getWeekStart(currentMonthCalendar).get(Calendar.YEAR),getWeekStart(currentMonthCalendar).get(Calendar.MONTH),getWeekStart(currentMonthCalendar).get(Calendar.DAY_OF_MONTH));
  refreshCalendarGrid();
  // Tips follow the new selection, the first day of the week.
  updateTips(selectedDateCalendar.getTime());
  }
/**
 * Mirror of showNextMonth: moves the anchor seven days back and selects the first day of that
 * week.
 */
public void showPreviousMonth()
  {
  currentMonthCalendar.add(Calendar.DAY_OF_MONTH, -7);
  monthTextView.setText(monthNames[currentMonthCalendar.get(Calendar.MONTH)]);
  yearTextView.setText(String.format(Locale.US, "%d", selectedDateCalendar.get(Calendar.YEAR)));
  selectedDateCalendar.set(getWeekStart(currentMonthCalendar).get(Calendar.YEAR),getWeekStart(currentMonthCalendar).get(Calendar.MONTH),getWeekStart(currentMonthCalendar).get(Calendar.DAY_OF_MONTH));
  refreshCalendarGrid();
  updateTips(selectedDateCalendar.getTime());
  }
/**
 * The gesture callbacks below all return false or do nothing; swipes are measured by hand in
 * onTouch instead.
 */
@Override
public boolean onDown(MotionEvent e)
  {
  return false;
  }

@Override
public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
  return false;
  }
@Override
public void onLongPress(MotionEvent e)
  {

  }
@Override
public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
  return false;
  }
@Override
public void onShowPress(MotionEvent e)
  {

  }
@Override
public boolean onSingleTapUp(MotionEvent e)
  {
  return false;
  }

/**
 * Tracks a drag on a day button: ACTION_DOWN records the start point, each ACTION_MOVE the latest
 * point, and ACTION_UP or ACTION_CANCEL decides whether the drag was a horizontal swipe.
 */
@Override
public boolean onTouch(View v, MotionEvent event)
  {
  if (event.getAction() == MotionEvent.ACTION_DOWN) {
    touchStartX = event.getX();
    touchStartY = event.getY();
  } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
    touchX = event.getX();
    touchY = event.getY();
  } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
    // movedX keeps its sign to give the direction; movedY is only a size, used to reject mostly
    // vertical drags.
    float movedX = touchX - touchStartX;
    float movedY = Math.abs(touchY - touchStartY);
    // A positive movedX is a drag to the right and pages back one week; otherwise the leftward
    // check below pages forward.
    if (movedX > 0) {
      // touchX must be non-zero so a plain tap with no move event, where touchX is still 0, is not
      // read as a swipe. The drag must exceed the horizontal threshold and stay under the vertical
      // one; with thresholds of 100 and 50 pixels, 120 right and 30 down pages back, while 120
      // right and 60 down does nothing.
      if (Math.abs(touchX) > 0 && Math.abs(movedX) > getResources().getDimension(R.dimen.calendar_swipe_horizontal_distance) && movedY < getResources().getDimension(R.dimen.calendar_swipe_vertical_distance)) {
        ViewFlipper flipper = (ViewFlipper) findViewById(R.id.flipview);
        flipper.setInAnimation(AnimationUtils.loadAnimation(TipsTestActivity.this, R.anim.alpha));
        Animation fade = AppUtils.getPreviousInAnimation();
        flipper.setInAnimation(fade);
        Animation outAnimation = AppUtils.getPreviousOutAnimation();
        flipper.setOutAnimation(outAnimation);
        flipper.showPrevious();
        showPreviousMonth();
      }
    } else if (Math.abs(touchX) > 0 && Math.abs(movedX) > getResources().getDimension(R.dimen.calendar_swipe_horizontal_distance) && movedY < getResources().getDimension(R.dimen.calendar_swipe_vertical_distance)) {
      ViewFlipper flipper = (ViewFlipper) findViewById(R.id.flipview);
      flipper.setInAnimation(AnimationUtils.loadAnimation(TipsTestActivity.this, R.anim.alpha));
      Animation fade = AppUtils.getNextInAnimation();
      flipper.setInAnimation(fade);
      Animation outAnimation = AppUtils.getNextOutAnimation();
      flipper.setOutAnimation(outAnimation);
      flipper.showNext();
      showNextMonth();
    }
    // Reset so the next gesture starts from zero and the touchX check above keeps working.
    touchStartX = 0;
    touchStartY = 0;
    touchX = 0;
    touchY = 0;
  }
  // Since every detector callback returns false, the event is reported unhandled and the button's
  // own click handling still runs.
  lastTouchedButton = (Button)v;
  return gestureDetector.onTouchEvent(event);
  }
/**
 * Stored as each button's tag so a click can find its row and column in the per-cell arrays.
 */
private class CellTag
  {
  private int row,column;
  CellTag(int row, int column)
    {
    this.row=row;
    this.column=column;
    }
  }
/**
 * Rebuilds the strip for the week containing currentMonthCalendar. It clears all per-cell arrays,
 * finds the week's first day from the week-start preference, then for seven consecutive days fills
 * button text, real month and year, predicted stage and the first stored day record, and styles
 * each cell. It finishes by setting the month and year labels from the anchor.
 */
public void refreshCalendarGrid() {
  for(int r = 0; r <6;r++){
    for(int c = 0; c < 7; c++) {
      dayStage[r][c] = -1;
      dayValue[r][c] = -1;
      dayFlag[r][c] = -1;
      dayNoteTwo[r][c] = "";
      dayNoteThree[r][c] = "";
      dayNoteOne[r][c] = "";
      dayNoteFour[r][c] = "";
      dayNoteFive[r][c] = "";
      dayMonth[r][c] = -1;
      dayYear[r][c] = -1;
      }
    }
  // A stored value of 1 means weeks start on Monday; any other value, including the default 0,
  // means Sunday.
  int weekStartsWith = PreferenceHelper.getInt(this, "IsWeekStartOnMonday", 0);
  boolean weekStartsOnMonday = false;
  if(weekStartsWith == 1) {
    weekStartsOnMonday = true;
  }
  // Recorded cycle start and end dates for the active account, passed to getDayStage for every
  // day.
  Map<String, List<Date>> cycles = cycleManager.getCycleDates(this, activeAccount);
  List<Date> startList = cycles.get("StartDate");
  List<Date> endList = cycles.get("EndDate");
  Calendar dayCounter;
  // Same week-start computation as getWeekStart: setting DAY_OF_WEEK to the first weekday moves
  // the counter back to the start of the anchor's week, which can land in the previous month.
  if(weekStartsOnMonday) {
    dayCounter = Calendar.getInstance(Locale.US);
    dayCounter.setFirstDayOfWeek(Calendar.MONDAY);
    dayCounter.setMinimalDaysInFirstWeek(4);
    dayCounter.set(currentMonthCalendar.get(Calendar.YEAR), currentMonthCalendar.get(Calendar.MONTH), currentMonthCalendar.get(Calendar.DAY_OF_MONTH));
    int targetDay = dayCounter.get(Calendar.DAY_OF_MONTH);
    dayCounter.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
    targetDay = dayCounter.get(Calendar.DAY_OF_MONTH);
    dayCounter.set(dayCounter.get(Calendar.YEAR), dayCounter.get(Calendar.MONTH), targetDay);
    }
  else {
    dayCounter = Calendar.getInstance(Locale.US);
    dayCounter.setFirstDayOfWeek(Calendar.SUNDAY);
    dayCounter.setMinimalDaysInFirstWeek(4);
    dayCounter.set(currentMonthCalendar.get(Calendar.YEAR), currentMonthCalendar.get(Calendar.MONTH), currentMonthCalendar.get(Calendar.DAY_OF_MONTH));
    int targetDay = dayCounter.get(Calendar.DAY_OF_MONTH);
    dayCounter.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
    targetDay = dayCounter.get(Calendar.DAY_OF_MONTH);
    dayCounter.set(dayCounter.get(Calendar.YEAR), dayCounter.get(Calendar.MONTH), targetDay);
    }
  // Opened once for all seven lookups and closed after the labels are set.
  AccountStore store = new AccountStore(this);
  store.open();
  // Day of month without padding, so the button text parses straight back to an int here and in
  // onClick.
  DateFormat format = new SimpleDateFormat("d",Locale.US);
  String selectedDay;
  List<DayRecord> dayRecord;
  for (int k = 0; k < 7; k++)
    {
    selectedDay = format.format(dayCounter.getTime());
    buttonReference[0][k].setTextColor(Color.parseColor("#000000"));
    buttonReference[0][k].setText(selectedDay);
    buttonReference[0][k].setEnabled(true);
    int day = Integer.parseInt(selectedDay);
    dayMonth[0][k] = dayCounter.get(Calendar.MONTH);
    dayYear[0][k] = dayCounter.get(Calendar.YEAR);
    // Every shown day counts as current, so unselected numbers are drawn black rather than grey.
    currentMonthFlag[0][k] = true;
    boolean isThis = false;
    // Only the day of month is compared. Seven consecutive days never repeat a day number, so at
    // most one cell matches; it becomes the highlighted cell and its position is saved.
    if (day == selectedDateCalendar.get(Calendar.DAY_OF_MONTH))
      {
      selectedRow = 0;
      selectedColumn = k;
      isThis = true;
      }
    Calendar cmpDate = Calendar.getInstance();
    // A separate calendar at midnight for this cell, so the lookups use a clean date whatever time
    // fields dayCounter carries.
    cmpDate.set(dayCounter.get(Calendar.YEAR), dayMonth[0][k], day);
    cmpDate.set(Calendar.HOUR_OF_DAY,0);
    cmpDate.set(Calendar.MINUTE,0);
    cmpDate.set(Calendar.SECOND,0);
    cmpDate.set(Calendar.MILLISECOND,0);
    Date date = cmpDate.getTime();
    // The counter advances here; date already holds this cell's day for the lookups below.
    dayCounter.add(Calendar.DAY_OF_MONTH, 1);
    // The stage code picks the drawable family in styleDayCell; a code with no case there leaves
    // the button's background unchanged.
    int stage = cycleManager.getDayStage(date, startList, endList);
    dayStage[0][k] = stage;
    String dateString = dataBaseFormat.format(date);
    // Records are keyed by the dataBaseFormat string, and only the first record for the day is
    // read.
    dayRecord = store.getDayRecords(activeAccount, dateString);
    if (dayRecord.size() > 0)
      {
      // Love type and flag are stored only when non-zero and notes only when non-empty, so -1 and
      // the empty string keep meaning nothing recorded.
      int intTemp = dayRecord.get(0).getLoveType();
      if (intTemp != 0)
        {
        dayValue[0][k] = intTemp;
        }
      if (dayRecord.get(0).getFlag() != 0)
        {
        dayFlag[0][k] = dayRecord.get(0).getFlag();
        }
      String temp = dayRecord.get(0).getNoteTwo();
      if (!"".equals(temp))
        {
        dayNoteTwo[0][k] = temp;
        }
      temp = dayRecord.get(0).getNoteThree();
      if (!"".equals(temp))
        {
        dayNoteThree[0][k] = temp;
        }
      temp = dayRecord.get(0).getNoteOne();
      if (!"".equals(temp))
        {
        dayNoteOne[0][k] = temp;
        }
      temp = dayRecord.get(0).getNoteFour();
      if (!"".equals(temp))
        {
        dayNoteFour[0][k] = temp;
        }
      temp = dayRecord.get(0).getNoteFive();
      if (!"".equals(temp))
        {
        dayNoteFive[0][k] = temp;
        }
      }
    styleDayCell(0, k, isThis);
    }
  // Labels follow the anchor, so a week spanning two months shows the anchor's month and year.
  monthTextView.setText(monthNames[currentMonthCalendar.get(Calendar.MONTH)]);
  yearTextView.setText(String.format(Locale.US, "%d", currentMonthCalendar.get(Calendar.YEAR)));
  store.close();
  }
/**
 * Returns a new calendar on the first day of the week containing givenDate, Monday or Sunday per
 * the preference; givenDate is not changed and the time of day is not cleared. A Wednesday on day
 * 10 gives Monday day 8 or Sunday day 7; a Tuesday on day 2 with a Sunday start goes back into the
 * previous month.
 */
public Calendar getWeekStart(Calendar givenDate) {
  Calendar dayCounter;
  int weekStartsWith = PreferenceHelper.getInt(this, "IsWeekStartOnMonday", 0);
  boolean weekStartsOnMonday = false;
  if(weekStartsWith == 1) {
    weekStartsOnMonday = true;
  }

  if(weekStartsOnMonday) {
    dayCounter = Calendar.getInstance(Locale.US);
    dayCounter.setFirstDayOfWeek(Calendar.MONDAY);
    dayCounter.setMinimalDaysInFirstWeek(4);
    dayCounter.set(givenDate.get(Calendar.YEAR), givenDate.get(Calendar.MONTH), givenDate.get(Calendar.DAY_OF_MONTH));
    int targetDay = dayCounter.get(Calendar.DAY_OF_MONTH);
    dayCounter.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
    targetDay = dayCounter.get(Calendar.DAY_OF_MONTH);
    dayCounter.set(dayCounter.get(Calendar.YEAR), dayCounter.get(Calendar.MONTH), targetDay);
    }
  else {
    dayCounter = Calendar.getInstance(Locale.US);
    dayCounter.setFirstDayOfWeek(Calendar.SUNDAY);
    dayCounter.setMinimalDaysInFirstWeek(4);
    dayCounter.set(givenDate.get(Calendar.YEAR), givenDate.get(Calendar.MONTH), givenDate.get(Calendar.DAY_OF_MONTH));
    int targetDay = dayCounter.get(Calendar.DAY_OF_MONTH);
    dayCounter.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
    targetDay = dayCounter.get(Calendar.DAY_OF_MONTH);
    dayCounter.set(dayCounter.get(Calendar.YEAR), dayCounter.get(Calendar.MONTH), targetDay);
    }
  return dayCounter;
  }
/**
 * Chooses a button's background and text colour from its cell data. The stage picks the drawable
 * family and isThis the clicked variant; within that, a love type of 2 or 3 wins, then the notes
 * variant when any note is non-empty or the flag equals 1, else the plain one. Selected cells get
 * white text; unselected ones grey outside the current period, black otherwise.
 */
public void styleDayCell(int row, int col, boolean isThis)
  {
  int cellStage = dayStage[row][col];
  int notesLengthOne = dayNoteOne[row][col].length();
  int notesLengthTwo = dayNoteTwo[row][col].length();
  int notesLengthThree = dayNoteThree[row][col].length();
  // Holds the flag value itself, not a length; only the value 1 counts as a mark.
  int flagLength = dayFlag[row][col];
  int notesLengthFour = dayNoteFour[row][col].length();
  int notesLengthFive = dayNoteFive[row][col].length();
  int cellValue = dayValue[row][col];
  // Stage codes without a case, such as -1, leave the button as it was.
  switch (cellStage)
    {
    case 5:
      if (isThis)
        {
        if ((cellValue == 3) || (cellValue == 2)) {
          buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_fertile_clicked_love);
        } else {
          if ((notesLengthOne > 0) || (notesLengthTwo > 0) ||(notesLengthThree > 0)|| (flagLength == 1) || (notesLengthFour>0)||(notesLengthFive>0)) {
            buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_fertile_clicked_notes);
          } else {
            buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_fertile_clicked);
          }
        }
        buttonReference[row][col].setTextColor(Color.parseColor("#FFFFFF"));
      }
      else
        {
        if ((cellValue == 3) || (cellValue == 2)) {
          buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_fertile_love);
        } else {
          if ((notesLengthOne > 0) || (notesLengthTwo > 0) ||(notesLengthThree > 0)|| (flagLength == 1) || (notesLengthFour>0)||(notesLengthFive>0)) {
            buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_fertile_notes);
          } else {
            buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_fertile);
          }
        }
        if (!currentMonthFlag[row][col]) {
          buttonReference[row][col].setTextColor(Color.parseColor("#D3D3D3"));
        } else {
          buttonReference[row][col].setTextColor(Color.parseColor("#000000"));
        }
        }
      break;

    case 4:
      if (isThis) {
        if ((cellValue == 3) || (cellValue == 2)) {
          buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_unsafe_clicked_love);
        } else {
          if ((notesLengthOne > 0) || (notesLengthTwo > 0) ||(notesLengthThree > 0)|| (flagLength == 1)|| (notesLengthFour>0)||(notesLengthFive>0)) {
            buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_unsafe_clicked_notes);
          } else {
            buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_unsafe_clicked);
          }
        }
        buttonReference[row][col].setTextColor(Color.parseColor("#FFFFFF"));
      }
      else
        {
        if ((cellValue == 3) || (cellValue == 2)) {
          buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_unsafe_love);
        } else {
          if ((notesLengthOne > 0) || (notesLengthTwo > 0) ||(notesLengthThree > 0)|| (flagLength == 1)|| (notesLengthFour>0)||(notesLengthFive>0)) {
            buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_unsafe_notes);
          } else {
            buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_unsafe);
          }
        }
        if (!currentMonthFlag[row][col]) {
          buttonReference[row][col].setTextColor(Color.parseColor("#D3D3D3"));
        } else {
          buttonReference[row][col].setTextColor(Color.parseColor("#000000"));
        }
        }
      break;

    case 3:
      if (isThis) {
        if ((cellValue == 3) || (cellValue == 2)) {
          buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_safe_clicked_love);
        } else {
          if ((notesLengthOne > 0) || (notesLengthTwo > 0) ||(notesLengthThree > 0)|| (flagLength == 1)|| (notesLengthFour>0)||(notesLengthFive>0)) {
            buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_safe_clicked_notes);
          } else {
            buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_safe_clicked);
          }
        }
        buttonReference[row][col].setTextColor(Color.parseColor("#FFFFFF"));
      }
      else
        {
        if ((cellValue == 3) || (cellValue == 2)) {
          buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_safe_love);
        } else {
          if ((notesLengthOne > 0) || (notesLengthTwo > 0) ||(notesLengthThree > 0)|| (flagLength == 1)|| (notesLengthFour>0)||(notesLengthFive>0)) {
            buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_safe_notes);
          } else {
            buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_safe);
          }
        }
        if (!currentMonthFlag[row][col]) {
          buttonReference[row][col].setTextColor(Color.parseColor("#D3D3D3"));
        } else {
          buttonReference[row][col].setTextColor(Color.parseColor("#000000"));
        }
        }
      break;

    case 2:
      if (isThis) {
        if ((cellValue == 3) || (cellValue == 2)) {
          buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_cycle_clicked_love);
        } else {
          if ((notesLengthOne > 0) || (notesLengthTwo > 0) ||(notesLengthThree > 0)|| (flagLength == 1)|| (notesLengthFour>0)||(notesLengthFive>0)) {
            buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_cycle_clicked_notes);
          } else {
            buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_cycle_clicked);
          }
        }
        buttonReference[row][col].setTextColor(Color.parseColor("#FFFFFF"));
      }
      else
        {
        if ((cellValue == 3) || (cellValue == 2)) {
          buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_cycle_love);
        } else {
          if ((notesLengthOne > 0) || (notesLengthTwo > 0) ||(notesLengthThree > 0)|| (flagLength == 1)|| (notesLengthFour>0)||(notesLengthFive>0)) {
            buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_cycle_notes);
          } else {
            buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_cycle);
          }
        }
        if (!currentMonthFlag[row][col]) {
          buttonReference[row][col].setTextColor(Color.parseColor("#D3D3D3"));
        } else {
          buttonReference[row][col].setTextColor(Color.parseColor("#000000"));
        }
        }
      break;

    // Stage 1 sets a fully transparent text colour in both branches, so the day number is hidden
    // and only the start drawable shows.
    case 1:
      buttonReference[row][col].setTextColor(Color.parseColor("#00000000"));
      if (isThis) {
        if ((cellValue == 3) || (cellValue == 2)) {
          buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_start_clicked_love);
        } else {
          if ((notesLengthOne > 0) || (notesLengthTwo > 0) ||(notesLengthThree > 0)|| (flagLength == 1)|| (notesLengthFour>0)||(notesLengthFive>0)) {
            buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_start_clicked_notes);
          } else {
            buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_start_clicked);
          }
        }
      }
      else {
        if ((cellValue == 3) || (cellValue == 2)) {
          buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_start_love);
        } else {
          if ((notesLengthOne > 0) || (notesLengthTwo > 0) ||(notesLengthThree > 0)|| (flagLength == 1)|| (notesLengthFour>0)||(notesLengthFive>0)) {
            buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_start_notes);
          } else {
            buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_start);
          }
        }
      }
      break;


    case 0:
      if (isThis) {
        if ((cellValue == 3) || (cellValue == 2)) {
          buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_active_clicked_love);
        } else {
          if ((notesLengthOne > 0) || (notesLengthTwo > 0) ||(notesLengthThree > 0)|| (flagLength == 1)|| (notesLengthFour>0)||(notesLengthFive>0)) {
            buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_active_clicked_notes);
          } else {
            buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_active_clicked);
          }
        }
        buttonReference[row][col].setTextColor(Color.parseColor("#FFFFFF"));
      }
      else {
        if ((cellValue == 3) || (cellValue == 2)) {
          buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_active_love);
        } else {
          if ((notesLengthOne > 0) || (notesLengthTwo > 0) ||(notesLengthThree > 0)|| (flagLength == 1)|| (notesLengthFour>0)||(notesLengthFive>0)) {
            buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_active_notes);
          } else {
            buttonReference[row][col].setBackgroundResource(R.drawable.bitmap_active);
          }
        }
        if (!currentMonthFlag[row][col]) {
          buttonReference[row][col].setTextColor(Color.parseColor("#D3D3D3"));
        } else {
          buttonReference[row][col].setTextColor(Color.parseColor("#000000"));
        }
        }
      break;
    }
  }

/**
 * Shows tips for currentDate. With at least one recorded cycle start, PredictionManager gives the
 * stage for that date and the first short, long and action tip for it; the views change only when
 * both short and long lists are non-empty, otherwise the previous tips stay. With no recorded
 * start, fixed default tips from resources are shown.
 */
public void updateTips(Date currentDate) {
  PredictionManager pm = PredictionManager.getInstance();
  List<String> shortTips = null,actionTips = null,longTips = null;
  String stage;
  Calendar cmpDate = Calendar.getInstance();
  cmpDate.set(Calendar.HOUR_OF_DAY, 0);
  cmpDate.set(Calendar.MINUTE, 0);
  cmpDate.set(Calendar.SECOND,0);
  cmpDate.set(Calendar.MILLISECOND,0);
  Map<String, List<Date>> cycles = cycleManager.getCycleDates(this, activeAccount);
  List<Date> startList = cycles.get("StartDate");
  List<Date> endList = cycles.get("EndDate");
  // The tip area and divider are made visible on every call.
  bottomLayout.setVisibility(View.VISIBLE);
  tipDividerImage.setVisibility(View.VISIBLE);
  // An empty start list means no cycle has been recorded for the account.
  if(startList.size()>0)
    {
    stage = pm.getStage(this, currentDate, startList, endList);
    shortTips = pm.getShortTips(this,stage );
    if(shortTips != null && shortTips.size()>0)
      {
      longTips = pm.getLongTips(this, stage);
      actionTips = pm.getActionTips(this, stage);
      if (longTips != null && longTips.size() > 0)
        {
        shortTipsTextView.setText(shortTips.get(0));
        longTipsTextView.setText(longTips.get(0));
        // A missing action tip leaves the previous action text in place.
        if (actionTips != null && actionTips.size() > 0)
          {
          actionTipsTextView.setText(actionTips.get(0));
          }
        }
      }
    // In test mode the raw stage string is shown; with test mode off the label keeps whatever
    // state it already had.
    if (PreferenceHelper.getBoolean(this, "IsTestModeEnable", false))
      {
      predictedStageTextView.setVisibility(View.VISIBLE);
      predictedStageTextView.setText(stage);
      }
    }
  else {

    // Default tips for an account with no recorded cycle start; the predicted-stage label is not
    // touched in this branch.
    longTipsTitleTextView.setVisibility(View.VISIBLE);
    shortTipsTextView.setText(getResources().getString(R.string.tip_short_pause1_set1));
    longTipsTextView.setText(getResources().getString(R.string.tip_long_pause1_set1));
    actionTipsTextView.setText(getResources().getString(R.string.tip_action_pause1_set1));
    }
  }
/**
 * Builds the share intent from the three tip texts on screen, separated by blank lines, between an
 * intro string and a closing string followed by a fixed link.
 */
private Intent buildShareIntent()
  {
  String emailSubject = getResources().getString(R.string.tip_share_subject_text);
  String emailBody = getResources().getString(R.string.tip_share_text1) + "\n\n" + shortTipsTextView.getText().toString() + "\n\n" + longTipsTextView.getText().toString() + "\n\n" + actionTipsTextView.getText().toString() + "\n\n" + getResources().getString(R.string.tip_share_text2) + " " + "http://www.tips.example/";
  return AppUtils.createShareIntent(emailSubject, emailBody);
  }
}
