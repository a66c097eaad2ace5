/*
 * Shows a list of moods for the date passed in the activity's intent and writes the chosen ones
 * back to the database. onCreateView loads the moods list and calls markSelectedFirst, which puts
 * the selected moods at the top of the list. That method also fills selectionMap, which the
 * adapter and the item click listener share. saveMoods later turns the entries marked 1 into an
 * underscore-joined string. It then inserts, updates or marks the date's mood note as deleted, and
 * refreshes the mood update time stamp.
 */
package in.ralnolin.lovecyclesfree.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.adapter.MoodSymptomAdapter;
import in.ralnolin.lovecyclesfree.db.DatabaseOps;
import in.ralnolin.lovecyclesfree.general.CycleCalculator;
import in.ralnolin.lovecyclesfree.general.PredictionManager;
import in.ralnolin.lovecyclesfree.model.SymptomItem;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AddMoodsFragment extends Fragment
{
	ArrayList moods;
	private CycleCalculator helper;
	MoodSymptomAdapter adapter;
	/**
	 * Maps an item key to its selection code. The same instance is handed to the adapter, and
	 * saveMoods keeps only entries whose value is 1.
	 */
	HashMap selectionMap;
	private String date;
	private String currentMoods;
	private String accountName;
	/**
	 * The underscore-joined mood keys read from the database for this date in markSelectedFirst.
	 * It stays "" when there is no date or nothing is stored.
	 */
	private String savedMoods;
	HashMap changedMoods;

	public AddMoodsFragment()
	{
		// Empty constructor required for fragment subclasses
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.add_moods_fragment, container, false);
		ListView moodListView = (ListView) rootView.findViewById(R.id.add_moods_list_view);
		selectionMap = new HashMap();
		changedMoods = new HashMap();
		currentMoods = "";
		savedMoods = "";
		// helper, accountName and date must be set before markSelectedFirst runs, because that
		// method queries the database by account and date.
		helper = CycleCalculator.getInstance(getActivity());
		accountName = SharedPrefs.getString(getActivity(), "ActiveAccount", "");
		Bundle extras = getActivity().getIntent().getExtras();
		date = extras.getString("Date");
		moods = markSelectedFirst(PredictionManager.getInstance().getMoods(getActivity()));
		adapter = new MoodSymptomAdapter(getActivity(), moods, selectionMap);
		moodListView.setAdapter(adapter);
		moodListView.setOnItemClickListener(new AddMoodsItemClickListener(this));
		return rootView;
	}

	public void saveMoods()
	{
		boolean isChanged = false;
		// Analytics is sent only when changedMoods holds at least one entry.
		if (changedMoods != null && changedMoods.size() > 0)
			AnalyticsTracker.trackEvent(getActivity(), "Moods", changedMoods);
		DatabaseOps helper1 = new DatabaseOps(getActivity());
		helper1.openDatabase();
		// Appends each key whose value is 1, followed by "_", in HashMap iteration order. For
		// example, keys a and b give "a_b_"; suggested entries (value 2) are not stored.
		for(Iterator iter = selectionMap.entrySet().iterator(); iter.hasNext();)
		{
			Map.Entry currentEntry = (Map.Entry)iter.next();
			int value = ((Integer)currentEntry.getValue()).intValue();
			if(value == 1)
			{
				currentMoods += currentEntry.getKey() + "_";
			}
		}
		// Nothing was stored before and something is selected now: reuse the date's existing note
		// row if there is one, otherwise insert a new one, marked "Added" either way.
		if(savedMoods.equals("") && !currentMoods.equals(""))
		{
			if (helper1.hasNoteDate(accountName, date))
				helper1.updateMoodNote(accountName, date, currentMoods, "Added");
			else
				helper1.insertMoodNote(accountName, date, currentMoods, "", "Added");
			isChanged = true;
		}
		else if (!savedMoods.equals(currentMoods) && !currentMoods.equals(""))
		{
			// A stored note that is still marked "Added" keeps that status. Any other status
			// becomes "Updated".
			String syncStatus = helper1.getMoodSyncStatus(accountName, date);
			if (!syncStatus.equals("Added"))
				syncStatus = "Updated";
			helper1.updateMoodNote(accountName, date, currentMoods, syncStatus);
			isChanged = true;
		}
		else if (!savedMoods.equals("") && currentMoods.equals(""))
		{
			// Every saved mood was cleared: the row keeps an empty mood string and is marked
			// "Deleted".
			helper1.updateMoodNote(accountName, date, currentMoods, "Deleted");
			isChanged = true;
		}
		// The update time is saved only when one of the three branches wrote to the database.
		if (isChanged)
		{
			helper.setMoodUpdateTime(AppUtils.getCurrentTimeSeconds());
			helper.saveTimeStamps(getActivity(), accountName);
		}
		helper1.closeDatabase();
	}
	
	/**
	 * Returns a copy of items with the selected moods moved to index 0. The selection is either
	 * the moods stored for the date or, if none are stored, the daily tips for the date. Because
	 * each match is inserted at the front, later matches end up higher: a stored "a_b_" splits
	 * into a and b (split drops the trailing empty string), giving b first, then a. With no date,
	 * the copy comes back unchanged.
	 */
	public ArrayList markSelectedFirst(ArrayList items)
	{
		ArrayList tempArrayList = new ArrayList();
		tempArrayList.addAll(items);
		if(date != null)
		{
			DatabaseOps helper1 = new DatabaseOps(getActivity());
			helper1.openDatabase();
			savedMoods = helper1.getMoodData(accountName, date);
			helper1.closeDatabase();
			boolean isSaved = false;
			if(savedMoods.length() != 0)
			{
				isSaved = true;
			}
			String[] selectedArray;
			if(isSaved)
				selectedArray = savedMoods.split("_");
			else
				selectedArray = PredictionManager.getInstance().getDailyTips(getActivity(), date, true);
			// Compares every selected key with every item key, so matching costs selections times
			// items.
			for(int i = 0; i < selectedArray.length; i++)
			{
				for(int j = 0; j < items.size(); j++)
				{
					if(((SymptomItem) items.get(j)).getKey().equals(selectedArray[i]))
					{
						// 1 marks a saved selection, 2 one suggested for the date
						if(isSaved)
							selectionMap.put(((SymptomItem) items.get(j)).getKey(), 1);
						else
							selectionMap.put(((SymptomItem) items.get(j)).getKey(), 2);
						SymptomItem tempItem = ((SymptomItem) items.get(j));
						tempArrayList.remove(tempItem);
						tempArrayList.add(0, tempItem);
					}
				}
			}
		}
		return tempArrayList;
	}
}
