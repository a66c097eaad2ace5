/*
 * Lets the user pick up to five symptoms for one date and stores the picks as an underscore-joined
 * string of symptom ids through the shared CycleManager. onCreateView builds the list and a flag
 * array sized to the manager's id list. initializeAddSymptomsFragment then supplies the date.
 * Until the first tap, each row draw reloads that date's stored ids into the flags and the count.
 * Taps toggle flags and redraw the rows, and saveSymptoms compares the new string with the stored
 * one to choose which save to run before writing the manager's data to files.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class AddSymptomsFragment extends Fragment implements Utilities {
	
	
	
	private View m_View;
	private CycleManager m_CycleManagerInstance;
	private FontManager m_FontManagerInstance;
	/**
	 * Date string in dd-MMM-yyyy form, parsed before every CycleManager call; while it is null,
	 * getView skips loading stored symptoms.
	 */
	private String m_SelectedDate;
	private ListView m_SymptomsListView;
	private String[] m_SymptomsList;
	private SymptomsAdapter m_SymptomsAdapter;
	private SimpleDateFormat m_sdFormatter;
	/**
	 * Built by saveSymptoms as each selected id followed by "_", in id-list order, so ids 3 and 7
	 * give "3_7_"; it is reset to empty only in onCreateView.
	 */
	private String m_newNotes;
	/**
	 * Stored symptom string for the date as last read in getView; it stays empty if no row was
	 * drawn after the date was set.
	 */
	private String m_notesToDisplay;
	/**
	 * One flag per symptom id, indexed by the same position as the adapter rows.
	 */
	boolean m_SymptomsSelected[];
	/**
	 * Number of true flags, changed on each toggle and recounted on each reload; the tap handler
	 * refuses new picks once it reaches five.
	 */
	private int m_Count;
	/**
	 * Set by the first tap; after that getView stops reloading from storage, so the user's toggles
	 * are not overwritten.
	 */
	private boolean m_ListItemClicked;
	
	
	
	
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		m_View = inflater.inflate(R.layout.add_symptoms_fragment, null);
		m_CycleManagerInstance = CycleManager.getSingletonObject();
		m_FontManagerInstance = FontManager.getSingletonObject();
		m_sdFormatter = new SimpleDateFormat("dd-MMM-yyyy",Locale.US);
		m_newNotes = "";
		m_notesToDisplay = "";
		m_ListItemClicked = false;
		
		m_SymptomsListView = (ListView) m_View.findViewById(R.id.add_symptoms_list_view);
		m_SymptomsList = getResources().getStringArray(R.array.symptoms_list_item);
		
		
		
		// The adapter and the flag array both use the manager's id list, so a row position indexes
		// straight into m_SymptomsSelected.
		m_SymptomsAdapter = new SymptomsAdapter(getActivity().getApplicationContext(), m_CycleManagerInstance.getSymptomsIdList(),m_SymptomsList);
		
		m_SymptomsListView.setAdapter(m_SymptomsAdapter);
		
		m_Count = 0;
		
			
		
		
		
		m_SymptomsSelected = new boolean[m_CycleManagerInstance.getSymptomsIdList().size()];
		
		
		
		
		return m_View;
	}

	/**
	 * Needs onCreateView to have run first, because it uses the manager fetched there; the auth
	 * token read here decides whether saveSymptoms uses sync status 2.
	 */
	public void initializeAddSymptomsFragment(String selectedDate)
	{
		
		
		m_CycleManagerInstance.readAuthTokenFromfile(getActivity());
		
		m_SelectedDate = selectedDate;
		
	}
	
	/**
	 * Chooses a case by comparing strings: nothing stored and something picked uses mode 0; a
	 * changed, non-empty pick uses mode 1; a cleared pick removes the date's preference key and
	 * uses mode 2. Equal strings or two empty strings save nothing.
	 */
	public void saveSymptoms()
	{
		boolean isValueChange = false;
		int syncStatus = 0;
		for(int i = 0; i < m_SymptomsSelected.length; i ++)
		{
			if(m_SymptomsSelected[i] == true)
			{
				m_newNotes = m_newNotes + m_CycleManagerInstance.getSymptomsIdList().get(i)+"_";
			}
		}
		
		if(m_notesToDisplay.equals("") && !m_newNotes.equals(""))
		{
			try {
				m_CycleManagerInstance.saveSymptoms(0,m_sdFormatter.parse(m_SelectedDate), m_newNotes, 1, getActivity(), false);
				isValueChange = true;
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			
		}
		else if(!m_notesToDisplay.equals(m_newNotes) && !m_newNotes.equals(""))
		{
			// Starts at 1 and becomes 2 only when a non-empty auth token is loaded.
			syncStatus = 1;
			try
			{
				if((m_CycleManagerInstance.getAuthenticationToken() != null) && (!m_CycleManagerInstance.getAuthenticationToken().equals("")))
					syncStatus = 2;
				m_CycleManagerInstance.saveSymptoms(1,m_sdFormatter.parse(m_SelectedDate), m_newNotes, syncStatus, getActivity(), false);
				isValueChange = true;
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
		}
		else if(!m_notesToDisplay.equals("") && m_newNotes.equals(""))
		{
			SharedPreferences prefs = getActivity().getSharedPreferences("myPreferences",0);
			SharedPreferences.Editor editor = prefs.edit();
			
			try 
			{
				// Parsing and then formatting gives exactly the dd-MMM-yyyy key that is removed.
				String strEntry = m_sdFormatter.format(m_sdFormatter.parse(m_SelectedDate));
				editor.remove(strEntry);
				editor.commit();
			}
			catch(ParseException e)
			{
				e.printStackTrace();
			}
			try {
				m_CycleManagerInstance.saveSymptoms(2,m_sdFormatter.parse(m_SelectedDate),m_newNotes,0,getActivity(),false);
				isValueChange = true;
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
		}
		
		// Set only when a save call ran without a ParseException; a bad date leaves the files
		// unwritten.
		if(isValueChange)
		{
			m_CycleManagerInstance.openBackupPage(getActivity());
	    	m_CycleManagerInstance.setSymptDataTimeStamp(m_CycleManagerInstance.getCurrentTimeStamp());
	    	m_CycleManagerInstance.writeSettingsToFile(getActivity());
	    	m_CycleManagerInstance.writeSymptomDateToFile(getActivity());
	    	m_CycleManagerInstance.writeSymptomValueToFile(getActivity());
	    	m_CycleManagerInstance.writeSymptomSyncStatusToFile(getActivity());
	    	m_CycleManagerInstance.writeTimeStampToFile(getActivity());
	    	m_CycleManagerInstance.writeDelDateBuffer(getActivity());
	    	
		}
	}
	

	/**
	 * Rows take their count from the id list and their labels from the string array by position,
	 * so the array must be at least as long as the id list.
	 */
	class SymptomsAdapter extends BaseAdapter implements Utilities
	{

		private LayoutInflater m_inflater;
		private Context m_context;
		private ArrayList<String> m_SymptomsIdList;
		private String[] m_SymptomsList;
		
		public SymptomsAdapter(Context context, ArrayList<String> symptomsIdList,String[] symptomsList)
		{
			m_context = context;
			m_inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			m_SymptomsIdList = symptomsIdList;
			m_SymptomsList = symptomsList;
		}
		@Override
		public int getCount() {
			
			return m_SymptomsIdList.size();
		}

		@Override
		public Object getItem(int position) {
			
			return null;
		}

		@Override
		public long getItemId(int position) {
			
			return 0;
		}
		
		@Override
		public boolean isEnabled(int position)
		{
			return true;
		}

		@Override
		public View getView(int position, View convertView, final ViewGroup parent) {
			
			// Runs on every row draw until the first tap. A stored "3_7_" splits into "3" and "7",
			// because split drops the trailing empty piece. Each value that matches an id sets
			// that id's flag and adds to m_Count, giving 2 here. Values that match no id are
			// ignored.
			if(m_SelectedDate != null && !m_ListItemClicked)
			{
				try 
				{
					m_notesToDisplay = m_CycleManagerInstance.getSymptoms(m_sdFormatter.parse(m_SelectedDate));
					
				} catch (ParseException e) 
				{
					e.printStackTrace();
				}
				String separated[] = m_notesToDisplay.split("_");
				m_Count = 0;
				for (int i = 0; i < separated.length; i++)
				{
					 String value = separated[i];
					 for(int j = 0; j < m_CycleManagerInstance.getSymptomsIdList().size(); j++)
	  	        	 {
	  	        		String symptomsId  = m_CycleManagerInstance.getSymptomsIdList().get(j);
	  	        		if(symptomsId.equals(value))
	  	        		{
	  	        			m_SymptomsSelected[j] = true;
	  	        			m_Count ++;
	  	        			break;
	  	        		}
	  	        			
		        
	  	        	 }
		             
		        }
			}
			ViewHolder holder;
			// A recycled row reuses its cached views; only a newly inflated row gets the custom
			// font.
			if(convertView == null)
	        {
	            holder = new ViewHolder();

	            convertView = m_inflater.inflate(R.layout.add_symptoms_list_item, null);
	            
	            holder.addSymptomsLayout = (LinearLayout) convertView.findViewById(R.id.add_symptoms_layout);
	            holder.symptomsImageView = (ImageView) convertView.findViewById(R.id.img_add_symptoms);
	            holder.symptomstextView = (TextView) convertView.findViewById(R.id.text_view_add_symptoms);
	            holder.symptomstextView.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(),2));
	            convertView.setTag(holder);
	        }
	        else
	        {
	            holder =(ViewHolder) convertView.getTag();
	        }
			// Unselected rows use the normal icon map and one text color; selected rows use the
			// active icon map and the other color.
			if(!m_SymptomsSelected[position])
			{
				
				holder.symptomsImageView.setBackgroundResource(m_CycleManagerInstance.getSymptomsHashMap().get(m_SymptomsIdList.get(position)));
				
				holder.symptomstextView.setTextColor(Color.parseColor("#121212"));
			}
			else
			{
				
				holder.symptomsImageView.setBackgroundResource(m_CycleManagerInstance.getSymptomsHashMapActive().get(m_SymptomsIdList.get(position)));
				
				holder.symptomstextView.setTextColor(Color.parseColor("#d48383"));
			}
			
		    holder.symptomstextView.setText(m_SymptomsList[position]);
			
			// This list-wide listener is set again on each row draw, and its position argument
			// indexes the flags.
			m_SymptomsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) 
				{
					
					
					if(!m_SymptomsSelected[position])
					{
						// At most five symptoms can be selected
						if(m_Count < 5)
						{
							m_SymptomsSelected[position] = true;
							m_Count++;
						}
						else
						{
							// At the limit, tapping an unselected row only shows the limit
							// message.
							Toast toast =  Toast.makeText(getActivity(), R.string.symptoms_moods_max_size_text,
									Toast.LENGTH_SHORT);
							toast.show();
						}
					}
					else
					{
						m_SymptomsSelected[position] = false;
						m_Count--;
					}
					// Marks the selection as user-driven, then redraws so each row picks up its
					// new icon and color.
					m_ListItemClicked = true;
					m_SymptomsAdapter.notifyDataSetChanged();

				}
			});	
			return convertView;
		}
		
		public class ViewHolder
		{
			LinearLayout addSymptomsLayout;
			ImageView symptomsImageView;
			TextView symptomstextView;
		}

	}
	
	
	

}
