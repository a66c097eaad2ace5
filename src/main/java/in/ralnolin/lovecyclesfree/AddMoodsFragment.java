/*
 * Shows every mood as a list row; the user can toggle up to five, and saveMoods stores the choice
 * for the selected date through CycleManager. Rows pair ids from getMoodsIdList with labels from
 * the moods_list_item array by index, and m_MoodsSelected holds one flag per id. The host calls
 * initializeAddMoodsFragment to supply the date. getView then loads the moods already stored for
 * that date, but only until the first tap. saveMoods compares the stored string with the one built
 * from the flags and picks an add, change or clear call.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class AddMoodsFragment extends Fragment implements Utilities
{
	private View m_View;
	private CycleManager m_CycleManagerInstance;
	private FontManager m_FontManagerInstance;
	private SimpleDateFormat m_sdFormatter;
	private String[] m_MoodsList;
	private MoodsAdapter m_MoodsAdapter;
	private ListView m_MoodsListView;
	private String m_SelectedDate; 
	/**
	 * Counts the moods currently marked as selected; onItemClick refuses to go past five.
	 */
	private int m_Count;
	private String m_moodsToDisplay;
	private String m_newMoods;
	/**
	 * Once a row is tapped this stays true, so getView stops reloading the stored moods over the
	 * user's choices.
	 */
	private boolean m_ListItemClicked;
	boolean[] m_MoodsSelected;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		m_View = inflater.inflate(R.layout.add_moods_fragment, null);
		m_CycleManagerInstance = CycleManager.getSingletonObject();
		m_FontManagerInstance = FontManager.getSingletonObject();
		m_sdFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
		m_newMoods = "";
		m_moodsToDisplay = "";
		m_ListItemClicked = false;
		m_MoodsListView = (ListView)m_View.findViewById(R.id.add_moods_list_view);
		m_MoodsList = getResources().getStringArray(R.array.moods_list_item);
		// The label array must be in the same order as getMoodsIdList and at least as long,
		// because getView indexes both by row position.
		m_MoodsAdapter = new MoodsAdapter(getActivity().getApplicationContext(),m_CycleManagerInstance.getMoodsIdList(),m_MoodsList);
		m_MoodsListView.setAdapter(m_MoodsAdapter);
		m_Count = 0;
		m_MoodsSelected = new boolean[m_CycleManagerInstance.getMoodsIdList().size()];
		return m_View;
	}

	/**
	 * Until this runs, m_SelectedDate is null, so getView loads nothing and every row shows as
	 * unselected.
	 */
	public void initializeAddMoodsFragment(String selectedDate)
	{
		m_CycleManagerInstance.readAuthTokenFromfile(getActivity());
		m_SelectedDate = selectedDate;
	}
	
	/**
	 * Appends each selected id plus "_" in list order; for example, ids "m1", "m2", "m3" with rows
	 * 0 and 2 selected give "m1_m3_". If that string equals the stored one, or both are empty,
	 * nothing is written.
	 */
	public void saveMoods()
	{
		boolean isValueChange = false;
		for(int i=0; i< m_MoodsSelected.length; i++)
		{
			if(m_MoodsSelected[i])
			{
				m_newMoods+= m_CycleManagerInstance.getMoodsIdList().get(i)+"_";
			}
		}
		// No moods were stored but some are selected now, so saveMoods gets first argument 0 and
		// sync status 1.
		if(m_moodsToDisplay.equals("") && !m_newMoods.equals(""))
		{
			try
			{
				m_CycleManagerInstance.saveMoods(0, m_sdFormatter.parse(m_SelectedDate), m_newMoods, 1, getActivity(), false);
				isValueChange = true;
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		else if(!m_moodsToDisplay.equals(m_newMoods) && !m_newMoods.equals(""))
		{
			int syncStatus = 1;
			try
			{
				if (m_CycleManagerInstance.getAuthenticationToken() != null && !m_CycleManagerInstance.getAuthenticationToken().equals("")) 
				{
					syncStatus = 2;
				}
				m_CycleManagerInstance.saveMoods(1, m_sdFormatter.parse(m_SelectedDate), m_newMoods, syncStatus, getActivity(), false);
				isValueChange = true;
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		else if(!m_moodsToDisplay.equals("") && m_newMoods.equals(""))
		{
			SharedPreferences preferences = getActivity().getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			try
			{
				// Parsing and then formatting rewrites the key in the formatter's own form, such
				// as a two-digit day.
				String strEntry = m_sdFormatter.format(m_sdFormatter.parse(m_SelectedDate));
				editor.remove(strEntry);
				editor.commit();
			}
			catch (ParseException e1)
			{
				e1.printStackTrace();
			}
			try
			{
				m_CycleManagerInstance.saveMoods(2, m_sdFormatter.parse(m_SelectedDate), m_newMoods, 0, getActivity(), false);
				isValueChange = true;
			}
			catch (ParseException e1)
			{
				e1.printStackTrace();
			}
		}
		// After any save, the mood timestamp is updated and the settings, mood data, sync
		// statuses, timestamps and deletion buffer are written to file.
		if(isValueChange)
		{
			m_CycleManagerInstance.openBackupPage(getActivity());
			m_CycleManagerInstance.setMoodDataTimeStamp(m_CycleManagerInstance.getCurrentTimeStamp());
			m_CycleManagerInstance.writeSettingsToFile(getActivity());
			m_CycleManagerInstance.writeMoodDateToFile(getActivity());
			m_CycleManagerInstance.writeMoodValueToFile(getActivity());
			m_CycleManagerInstance.writeMoodSyncStatusToFile(getActivity());
			m_CycleManagerInstance.writeTimeStampToFile(getActivity());
			m_CycleManagerInstance.writeDelDateBuffer(getActivity());
		}
	}

	class MoodsAdapter extends BaseAdapter implements Utilities
	{
		public class ViewHolder
		{
			ImageView moodsImageView;
			TextView moodsTextView;
		}

		private Context m_context;
		private LayoutInflater m_inflater;
		private ArrayList<String> m_MoodsIdList;
		private String[] m_MoodsList;

		public MoodsAdapter(Context context, ArrayList<String> moodsIdList, String[] moodsList)
		{
			m_context = context;
			m_inflater = (LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			m_MoodsIdList = moodsIdList;
			m_MoodsList = moodsList;
		}

		@Override
		public int getCount()
		{
			return m_MoodsIdList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public boolean isEnabled(int position)
		{
			return true;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			CycleManager cycleManagerInstance = CycleManager.getSingletonObject();
			// Until the user touches the list, mark the moods already stored for the selected date
			if(m_SelectedDate != null && !m_ListItemClicked)
			{
				try
				{
					m_moodsToDisplay = m_CycleManagerInstance.getMoods(m_sdFormatter.parse(m_SelectedDate));
				}
				catch (ParseException e1)
				{
					e1.printStackTrace();
				}
				// String.split drops trailing empty strings, so "m1_m3_" gives two tokens; tokens
				// that match no id are ignored, and m_Count is recounted from zero.
				String[] separated = m_moodsToDisplay.split("_");
				m_Count = 0;
				for(int i=0;i<separated.length;i++)
				{
					String mood = separated[i];
					for(int j=0; j< m_CycleManagerInstance.getMoodsIdList().size();j++)
					{
						if(m_CycleManagerInstance.getMoodsIdList().get(j).equals(mood))
						{
							m_MoodsSelected[j] =  true;
							m_Count+=1;
							break;
						}
					}
				}
			}
			// A row view is inflated only when none is passed in for reuse, and its ViewHolder is
			// kept in the view's tag.
			if(convertView == null)
			{
				holder = new ViewHolder();
				convertView = m_inflater.inflate(R.layout.add_moods_list_item, null);
				holder.moodsImageView = (ImageView)convertView.findViewById(R.id.img_add_moods);
				holder.moodsTextView = (TextView)convertView.findViewById(R.id.text_view_add_moods);
				holder.moodsTextView.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder)convertView.getTag();
			}
			// Unselected rows take their drawable from getMoodsHashMap with dark text; selected
			// rows take it from getMoodsHashMapActive with the highlight colour.
			if(!m_MoodsSelected[position])
			{
				holder.moodsImageView.setBackgroundResource(cycleManagerInstance.getMoodsHashMap().get(m_MoodsIdList.get(position)));
				holder.moodsTextView.setTextColor(Color.parseColor("#121212"));
			}
			else
			{
				holder.moodsImageView.setBackgroundResource(cycleManagerInstance.getMoodsHashMapActive().get(m_MoodsIdList.get(position)));
				holder.moodsTextView.setTextColor(Color.parseColor("#d48383"));
			}
			holder.moodsTextView.setText(m_MoodsList[position]);
			m_MoodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
				{
					// With five moods selected, selecting another only shows a toast; deselecting
					// always works, and notifyDataSetChanged then redraws every row.
					if(!m_MoodsSelected[position])
					{
						if(m_Count < 5)
						{
							m_MoodsSelected[position] = true;
							m_Count+=1;
						}
						else
						{
							Toast toast = Toast.makeText(getActivity(),R.string.symptoms_moods_max_size_text, Toast.LENGTH_SHORT);
							toast.show();
						}
					}
					else
					{
						m_MoodsSelected[position] = false;
						m_Count-=1;
					}
					m_ListItemClicked =true;
					m_MoodsAdapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}
}
