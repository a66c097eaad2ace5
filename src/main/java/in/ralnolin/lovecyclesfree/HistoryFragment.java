/*
 * Shows the stored cycle start dates as a list, with the length of each cycle in days, and lets
 * the user add a new date or delete one. onCreateView inflates the layout, sets fonts and wires
 * the add button, then calls displayHistory. displayHistory reads every history date from the
 * shared CycleManager singleton, builds the date and duration arrays and installs a new
 * HistoryAdapter. The adapter's delete dialog removes a date through the same CycleManager and
 * then calls displayHistory again, so the list is rebuilt from CycleManager each time.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.ui.components.misc.activity.DatePickerActivity;

public class HistoryFragment extends Fragment implements Utilities {
	/**
	 * Shared singleton that holds the history dates and the navigation and notification flags this
	 * fragment reads and sets.
	 */
	private CycleManager m_CycleManagerInstance;
	private FontManager m_FontManagerInstance;
	private View m_View;
	private Button m_btnAddNew;
	private ListView m_historyList;
	/**
	 * Parallel to m_durationDisplay: index i of both arrays describes the same history entry.
	 */
	private Date[] m_startdtDisplay;
	private HistoryAdapter m_adapter;
	private String[] m_durationDisplay; 
	private TextView m_txtPeriodDisplay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressWarnings("static-access")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept in a field because displayHistory looks up the list view from it on every refresh.
		m_View = inflater.inflate(R.layout.history_activity,null);
		m_CycleManagerInstance = CycleManager.getSingletonObject();
		m_FontManagerInstance = FontManager.getSingletonObject();
		TextView txt_history_title = (TextView) m_View.findViewById(R.id.txt_history_title);
		txt_history_title.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));
		m_btnAddNew = (Button) m_View.findViewById(R.id.but_add_new);
		m_btnAddNew.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The trigger name and sub-page flag are stored on CycleManager before
				// DatePickerActivity starts, so they are in place when that screen runs.
				m_CycleManagerInstance.setDatePickerTriggerActivity("DatePickerTriggerHistory");
				m_CycleManagerInstance.setIsSubPageNavigate(true);
				Intent intent = new Intent(getActivity(), DatePickerActivity.class);
				startActivity(intent);
			}
		});
		TextView txt_strtdt= (TextView) m_View.findViewById(R.id.txt_strtdt);
		txt_strtdt.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 1));
		TextView txt_duration = (TextView) m_View.findViewById(R.id.txt_duration);
		txt_duration.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 1));
		m_txtPeriodDisplay = (TextView) m_View.findViewById(R.id.txt_star_display);
		// Stays hidden until displayHistory finds a cycle length outside the expected range.
		m_txtPeriodDisplay.setVisibility(View.INVISIBLE);
		m_txtPeriodDisplay.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));
		displayHistory();
		return m_View; 
	}
	
	/**
	 * Clears the back-pressed flag on CycleManager, then rebuilds the list from current history.
	 */
	public void refreshHistoryFragment(){
		m_CycleManagerInstance.setBackPressed(false);
		displayHistory();
	}
	
	/**
	 * Rebuilds both display arrays from CycleManager and replaces the adapter. With a history
	 * count of zero, both arrays are empty and the list shows no rows.
	 */
	public void displayHistory(){
		m_historyList = (ListView) m_View.findViewById(R.id.history_list_view);
		int iHistCount = m_CycleManagerInstance.getHistoryCount();
		m_startdtDisplay = new Date[iHistCount];
		m_durationDisplay = new String[iHistCount];
		String HISTORY_DURATION_PStr1,HISTORY_DURATION_PStr2;
		Resources res = getResources();
		HISTORY_DURATION_PStr1= res.getString(R.string.txt_duration_progress1);
		HISTORY_DURATION_PStr2= res.getString(R.string.txt_duration_progress2);
		boolean bStarred =false;
		for(int i =0; i< iHistCount; i++)
		{
			long lDiff = 0;
			m_startdtDisplay[i]= m_CycleManagerInstance.getDefaultDate();
			Date dtHist = m_CycleManagerInstance.getHistoryDate(i);
			m_startdtDisplay[i] =dtHist;
			m_durationDisplay[i] =" ";
			// Entry 0 has no later entry to measure against, so it shows a progress text instead
			// of a day count; the text depends on whether the cycle is paused.
			if(i == 0)
			{
				if (m_CycleManagerInstance.isCyclePaused()) {
					m_durationDisplay[i] =" "+HISTORY_DURATION_PStr1;	
				} else {
					m_durationDisplay[i] =" "+HISTORY_DURATION_PStr2;
				}
			}
			else {
				// The length of entry i is the gap up to the start date at index i-1.
				Date dtNextHist = m_CycleManagerInstance.getHistoryDate(i-1);
				lDiff = dtNextHist.getTime() - dtHist.getTime();
				// Converts milliseconds to whole hours and adds one hour before dividing by 24. A
				// gap of exactly 28 days is 672 hours, so 673/24 gives 28. A gap one hour short is
				// 671 hours, so 672/24 also gives 28.
				lDiff = lDiff/3600000 + 1;
				lDiff = lDiff/24;
				m_durationDisplay[i] =" "+Long.toString(lDiff);
				// A length under 21 days or over 45 days gets an asterisk, and the note about
				// these lengths is shown below the list.
				if(lDiff< 21 || lDiff >45){
					m_durationDisplay[i] =m_durationDisplay[i]+ res.getString(R.string.punctuation_name_asterisk);
					bStarred =true;
				}
			}
		}
		if(bStarred){
			m_txtPeriodDisplay.setVisibility(View.VISIBLE);
			m_txtPeriodDisplay.setText(res.getString(R.string.history_invalid_text));
		}else {
			m_txtPeriodDisplay.setText("");
		}
		m_adapter = new HistoryAdapter(getActivity(), m_startdtDisplay, m_durationDisplay);
		m_historyList.setAdapter(m_adapter);
	}

	/**
	 * Each row shows a formatted start date, its duration text and a delete button. Because these
	 * fields shadow the fragment's fields of the same names, the adapter keeps the arrays it was
	 * built with even after displayHistory creates new ones.
	 */
	class HistoryAdapter extends BaseAdapter {
		public  Activity m_context;
		public Date[] m_startdtDisplay;
		public  String[] m_durationDisplay;
		public  LayoutInflater m_inflater = null;

		public  HistoryAdapter(Activity context, Date[] startdtDisplay, String[] durationDisplay) {
			m_context = context;
			m_startdtDisplay = startdtDisplay;
			m_durationDisplay = durationDisplay;
			m_inflater = (LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}
		public HistoryAdapter() {
			super();
		}

		@Override
		public int getCount() {
			return m_startdtDisplay.length;
		}
		@Override
		public Object getItem(int position) {
			// Rows are built straight from the arrays by position, so getItem and getItemId are
			// not used to identify entries.
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row reuses its ViewHolder from the tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView == null) {
				
				holder = new ViewHolder();
				convertView = m_inflater.inflate(R.layout.history_list, null);
				holder.start_date_display = (TextView) convertView.findViewById(R.id.txt_startdt_display);
				holder.duration_display = (TextView) convertView.findViewById(R.id.txt_duration_display);
				holder.btnDeleteHist = (ImageView) convertView.findViewById(R.id.btn_delete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The dd-MMM-yyyy pattern with the default locale gives, for example, 05-Mar-2024. The
			// same formatter also builds the date shown in the delete prompt.
			final SimpleDateFormat sdFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
			holder.start_date_display.setText(sdFormatter.format(m_startdtDisplay[position]));
			holder.start_date_display.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));
			holder.duration_display.setText(m_durationDisplay[position]);
			holder.duration_display.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));
			// The listener is set again on every bind, so a recycled row deletes the entry for its
			// current position.
			holder.btnDeleteHist.setOnClickListener( new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					final Dialog histDeleteDialog = new Dialog(m_context);
					histDeleteDialog.getWindow();
					histDeleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					// A transparent background and no title let the custom layout fill the dialog,
					// which is then laid out full width at the bottom of the screen.
					histDeleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
					LayoutInflater inflater = m_inflater;
					View layoutDialog = inflater.inflate( R.layout.custom_dialog1,(ViewGroup) view.findViewById(R.id.layout_custom_dialog1));
					TextView txtDialogTitle = (TextView) layoutDialog.findViewById(R.id.txt_title_msg);
					txtDialogTitle.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 1));
					txtDialogTitle.setText(getResources().getString(R.string.calendar_delete_dialog_title_text));
					TextView txtDialogDesc = (TextView) layoutDialog.findViewById(R.id.txt_dialog_desc);
					txtDialogDesc.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));
					txtDialogDesc.setText(Html.fromHtml(getResources().getString(R.string.calendar_delete_dialog_desc_text)
							+" "+sdFormatter.format(m_startdtDisplay[position]) 
							+ getResources().getString(R.string.punctuation_name_question)));
					final Button btnPositive = (Button) layoutDialog.findViewById(R.id.btn_positive);
					btnPositive.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));
					Button btnNegative = (Button) layoutDialog.findViewById(R.id.btn_negative);
					btnNegative.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));
					histDeleteDialog.setContentView(layoutDialog);
					histDeleteDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
					histDeleteDialog.getWindow().setGravity(Gravity.BOTTOM);
					// Touching outside the dialog does not close it; only the two buttons dismiss
					// it.
					histDeleteDialog.setCanceledOnTouchOutside(false);
					histDeleteDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
					histDeleteDialog.show();
					btnPositive.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							try {
								m_CycleManagerInstance.setIsCycleModified(true);
								// Marks the cycle as modified, removes the date, and then rebuilds
								// the list so the remaining durations are worked out again.
								m_CycleManagerInstance.removeHistoryDate(m_startdtDisplay[position], getActivity(), false);
								displayHistory();
								Calendar historyDate = Calendar.getInstance();
								historyDate.setTime(m_startdtDisplay[position]);
								// A notification is requested only when the deleted date is in the
								// current month and year.
								if(historyDate.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) && historyDate.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR))
									m_CycleManagerInstance.setDisplayNotification(true);
								m_CycleManagerInstance.setCycleDataTimeStamp(m_CycleManagerInstance.getCurrentTimeStamp());
							} catch (Exception e) {
								e.printStackTrace();
							}
							histDeleteDialog.dismiss();
						}
					});
					btnNegative.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							histDeleteDialog.dismiss();
						}
					});
				}
			});
			return convertView;
		}

		public   class ViewHolder
		{
			TextView  start_date_display; 
			TextView  duration_display; 
			ImageView btnDeleteHist; 
		}
	}
}
