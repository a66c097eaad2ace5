/*
 * Same flow as the mood screen, applied to symptoms. onCreateView reads the date and active
 * account, then calls markSelectedFirst, which marks symptoms stored for the date as 1 (or
 * suggested ones as 2) in selectionMap and moves them to the top. The adapter displays that shared
 * map, and the item click listener is given this fragment. saveSymptoms joins the keys marked 1
 * and compares the result with what was stored, to decide whether to insert, update or mark the
 * date's symptom note deleted. When it writes, it refreshes the symptom update time stamp.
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
import in.ralnolin.lovecyclesfree.model.SymptomItem2;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AddSymptomsFragment extends Fragment
{
	ArrayList symptoms;
	MoodSymptomAdapter adapter;
	/**
	 * Shared with the adapter as the same object. Value 1 means stored or selected and is the only
	 * value saveSymptoms persists; value 2 means suggested.
	 */
	HashMap selectionMap;
	private String date;
	private String currentSymptoms;
	private String accountName;
	/**
	 * Filled in markSelectedFirst from the database, and later compared as a plain string with
	 * currentSymptoms.
	 */
	private String savedSymptoms;
	HashMap changedSymptoms;
	private CycleCalculator helper;
	public AddSymptomsFragment()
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
		View rootView = inflater.inflate(R.layout.add_symptoms_fragment, container, false);
		changedSymptoms = new HashMap();
		helper = CycleCalculator.getInstance(getActivity());
		currentSymptoms = "";
		savedSymptoms = "";
		selectionMap = new HashMap();
		// The date must be read before markSelectedFirst, because with a null date no stored or
		// suggested symptoms are looked up.
		Bundle extras = getActivity().getIntent().getExtras();
		date = extras.getString("Date");
		accountName = SharedPrefs.getString(getActivity(), "ActiveAccount", "");
		ListView symptomListView = (ListView) rootView.findViewById(R.id.add_symptoms_list_view);
		symptoms = markSelectedFirst(PredictionManager.getInstance().getSymptoms(getActivity()));
		adapter = new MoodSymptomAdapter(getActivity(), symptoms, selectionMap);
		symptomListView.setAdapter(adapter);
		symptomListView.setOnItemClickListener(new SymptomItemClickListener(this));
		return rootView;
	}

	/**
	 * Copies items, then loads the date's stored symptoms. When nothing is stored it falls back to
	 * getDailyTips with false for this screen. Each matching item is removed from the copy and
	 * reinserted at index 0, so for stored "x_y_" the result starts y, x, followed by the rest in
	 * their original order.
	 */
	private ArrayList markSelectedFirst(ArrayList items)
	{
		ArrayList tempArrayList = new ArrayList();
		tempArrayList.addAll(items);
		if(date != null)
		{
			DatabaseOps helper1 = new DatabaseOps(getActivity());
			helper1.openDatabase();
			savedSymptoms = helper1.getSymptomData(accountName, date);
			helper1.closeDatabase();
			boolean isSaved = false;
			if(savedSymptoms.length() != 0)
			{
				isSaved = true;
			}
			String[] selectedArray;
			if(isSaved)
				selectedArray = savedSymptoms.split("_");
			else
				selectedArray = PredictionManager.getInstance().getDailyTips(getActivity(), date, false);
			// Each selected key is checked against all items, so a key with no matching item is
			// simply ignored.
			for(int i = 0; i < selectedArray.length; i++)
			{
				for(int j = 0; j < items.size(); j++)
				{
					if(((SymptomItem2) items.get(j)).getKey().equals(selectedArray[i]))
					{
						// 1 marks a saved selection, 2 one suggested for the date
						if(isSaved)
							selectionMap.put(((SymptomItem2) items.get(j)).getKey(), 1);
						else
							selectionMap.put(((SymptomItem2) items.get(j)).getKey(), 2);
						SymptomItem2 tempItem = ((SymptomItem2) items.get(j));
						tempArrayList.remove(tempItem);
						tempArrayList.add(0, tempItem);
					}
				}
			}
		}
		return tempArrayList;
	}

	public void saveSymptoms()
	{
		boolean isChanged = false;
		if (changedSymptoms != null && changedSymptoms.size() > 0)
			AnalyticsTracker.trackEvent(getActivity(), "Symptoms", changedSymptoms);
		DatabaseOps helper1 = new DatabaseOps(getActivity());
		helper1.openDatabase();
		// Cleared first, so the string is rebuilt only from the current selections.
		currentSymptoms = "";
		// Only entries with value 1 are joined, each followed by "_". For example, {x=1, y=2, z=1}
		// yields "x_z_" or "z_x_", depending on HashMap order.
		for(Iterator iter = selectionMap.entrySet().iterator(); iter.hasNext();)
		{
			Map.Entry currentEntry = (Map.Entry)iter.next();
			int value = ((Integer)currentEntry.getValue()).intValue();
			if(value == 1)
			{
				currentSymptoms += currentEntry.getKey() + "_";
			}
		}
		// First save for this date: update the note row if the date already has one, else insert
		// it; both are flagged "Added".
		if(savedSymptoms.equals("") && !currentSymptoms.equals(""))
		{
			if (helper1.hasNoteDate(accountName, date))
				helper1.updateSymptomNote(accountName, date, currentSymptoms, "Added");
			else
				helper1.insertSymptomNote(accountName, date, currentSymptoms, "", "Added");
			isChanged = true;
		}
		else if (!savedSymptoms.equals(currentSymptoms) && !currentSymptoms.equals(""))
		{
			// The current sync status is kept when it is "Added", and replaced with "Updated"
			// otherwise.
			String syncStatus = helper1.getSymptomSyncStatus(accountName, date);
			if (!syncStatus.equals("Added"))
				syncStatus = "Updated";
			helper1.updateSymptomNote(accountName, date, currentSymptoms, syncStatus);
			isChanged = true;
		}
		else if (!savedSymptoms.equals("") && currentSymptoms.equals(""))
		{
			// All stored symptoms were removed: the row is written with an empty string and the
			// "Deleted" flag.
			helper1.updateSymptomNote(accountName, date, currentSymptoms, "Deleted");
			isChanged = true;
		}
		// No time stamp change when the selection matches what was stored.
		if (isChanged)
		{
			helper.setSymptomUpdateTime(AppUtils.getCurrentTimeSeconds());
			helper.saveTimeStamps(getActivity(), accountName);
		}
		helper1.closeDatabase();
	}
}
