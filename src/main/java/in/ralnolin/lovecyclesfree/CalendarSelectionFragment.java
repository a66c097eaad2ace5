/*
 * Lists the device calendars that sync events and lets the user pick one for the app. onCreateView
 * inflates the layout and caches the header and list view, so displayListView only works after it
 * has run. displayListView queries the calendar provider into parallel lists and hands them to an
 * inner BaseAdapter. The adapter reads the selected calendar id from the shared CycleManager
 * singleton to mark one row. A row click writes that calendar's id, account name and account type
 * back to the singleton and redraws the list so the mark moves to the new row.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.general.FontManager;

import java.util.ArrayList;

/**
 * Fragment whose list view is filled on demand by displayListView rather than during view
 * creation.
 */
public class CalendarSelectionFragment extends Fragment implements Utilities
{
    private TextView m_CalendarSelectionHeaderText;
    private ListView m_CalendarSelectionListView;
    /**
     * Root of the inflated layout, kept so the child views can be looked up and returned from
     * onCreateView.
     */
    private View m_View;

    private CalendarSelectionAdapter calSelectionListAdapter;
    private FontManager m_FontManagerInstance;
    private CycleManager m_CycleManagerObject;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflating with a null parent means the layout's root layout_ attributes are not resolved
        // against the container; the fragment manager attaches the returned view itself.
        m_View = inflater.inflate(R.layout.calendar_selection_fragment, null);

        // Both singletons are shared with the rest of the app, and the adapter reads and writes
        // the selected calendar through m_CycleManagerObject.
        m_CycleManagerObject = CycleManager.getSingletonObject();
        m_FontManagerInstance = FontManager.getSingletonObject();

        m_CalendarSelectionHeaderText = (TextView) m_View.findViewById(R.id.calendar_selection_header_text);
        m_CalendarSelectionHeaderText.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));

        m_CalendarSelectionListView = (ListView) m_View.findViewById(R.id.calendar_selection_list_view);

        return m_View;
    }

    /**
     * Needs onCreateView to have run and the fragment to be attached, because it uses
     * m_CalendarSelectionListView and getActivity(); the provider query also needs calendar read
     * permission, or the content resolver throws SecurityException.
     */
    public void displayListView()
    {
        // Parallel lists: index i in each list describes the same calendar row, because all five
        // are filled in the same loop iteration.
        ArrayList<String> calDisplayNameArrayList = new ArrayList<String>();
        ArrayList<String> calEventIDArrayList = new ArrayList<String>();
        ArrayList<String> calActColorArrayList = new ArrayList<String>();
        ArrayList<String> calActNameArrayList = new ArrayList<String>();
        ArrayList<String> calActTypeArrayList = new ArrayList<String>();

        ContentResolver contentResolver = getActivity().getContentResolver();
        Uri calendarsURI = CalendarContract.Calendars.CONTENT_URI;
        // The order of this projection fixes the column indexes 0 to 4 read in the loop below, so
        // reordering it means changing every getString index.
        String EVENT_PROJECTION[] = new String[] { CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_COLOR,
                CalendarContract.Calendars.ACCOUNT_NAME, CalendarContract.Calendars.ACCOUNT_TYPE };

        // The placeholder is bound to "1" below, so only calendars whose SYNC_EVENTS column equals
        // 1 are returned.
        String selection = "((" + CalendarContract.Calendars.SYNC_EVENTS + " = ?))";
        String[] selectionArgs = new String[] { "1" };

        // A null cursor skips the loop, leaving all lists empty and the list view with no rows.
        Cursor cursor = contentResolver.query(calendarsURI, EVENT_PROJECTION, selection, selectionArgs, null);
        while (cursor != null && cursor.moveToNext())
        {
            calDisplayNameArrayList.add(cursor.getString(0));
            calEventIDArrayList.add(cursor.getString(1));
            calActColorArrayList.add(cursor.getString(2).substring(1));
            calActNameArrayList.add(cursor.getString(3));
            calActTypeArrayList.add(cursor.getString(4));
        }

        // The cursor is closed only after every row has been copied into the lists, which the
        // adapter keeps instead of the cursor.
        if (cursor != null)
        {
            cursor.close();
        }

        // A new adapter replaces any previous one on each call, so calling this again reloads the
        // list from the provider.
        calSelectionListAdapter = new CalendarSelectionAdapter(getActivity(), calDisplayNameArrayList,
                                                               calEventIDArrayList, calActColorArrayList,
                                                               calActNameArrayList, calActTypeArrayList);
        m_CalendarSelectionListView.setAdapter(calSelectionListAdapter);
    }

    /**
     * Binds the parallel lists to rows and handles the tap that changes the selected calendar.
     */
    class CalendarSelectionAdapter extends BaseAdapter
    {
        public class ViewHolder
        {
            TextView calDisplayName;
            TextView accountNameTextView;
            RelativeLayout calSelectionListtemLayout;
            ImageView calDisplayNameImageView;
        }

        private LayoutInflater m_inflater;
        private ArrayList<String> calDisplayNameList;
        private ArrayList<String> calEventIDList;
        private ArrayList<String> calAccountName;
        private ArrayList<String> calAccountType;

        /**
         * Keeps the given list references as they are; the colour list is accepted but not stored.
         */
        public CalendarSelectionAdapter(Activity m_context, ArrayList<String> calDispNameArrList,
                                        ArrayList<String> calEventIDArryList, ArrayList<String> calAccColArryList,
                                        ArrayList<String> calAccNameArryList, ArrayList<String> calAccTypeArryList)
        {
            m_inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            calDisplayNameList = calDispNameArrList;
            calEventIDList = calEventIDArryList;
            calAccountName = calAccNameArryList;
            calAccountType = calAccTypeArryList;
        }

        @Override
        public int getCount()
        {
            // The row count comes from the display-name list alone; the other lists have the same
            // length because they are filled together.
            return calDisplayNameList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final ViewHolder holder;
            // View-holder recycling: a new row is inflated and its children looked up once, and
            // recycled rows get the holder back from the view tag.
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = m_inflater.inflate(R.layout.calendar_selection_list_item,
                                                 null);
                holder.calSelectionListtemLayout = (RelativeLayout) convertView.findViewById(R.id.calendar_selection_list_item_layout);

                holder.calDisplayName = (TextView) convertView.findViewById(R.id.calendar_display_name_text);

                holder.accountNameTextView = (TextView) convertView.findViewById(R.id.account_name_text_view);

                holder.calDisplayNameImageView = (ImageView) convertView.findViewById(R.id.calendar_display_name_image_view);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            // A recycled row still shows its previous content, so every field, including the check
            // mark's visibility, is set again on each call.
            holder.calDisplayName.setText((calDisplayNameList.get(position)));

            holder.calDisplayName.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));

            holder.accountNameTextView.setText(calAccountName.get(position));
            holder.accountNameTextView.setTextColor(Color.parseColor("#a5a5a5"));
            holder.accountNameTextView.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));

            // Mark the calendar that is currently selected
            if (Integer.parseInt(calEventIDList.get(position)) == m_CycleManagerObject.getDeviceCalendarID())
            {
                // For example, a row id string "3" parses to 3; if getDeviceCalendarID returns 3
                // the mark is shown, otherwise the else branch hides it.
                holder.calDisplayNameImageView.setVisibility(View.VISIBLE);
                holder.calDisplayNameImageView.setBackgroundResource(R.drawable.but_date_picker_yes);
            }
            else
            {
                holder.calDisplayNameImageView.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind so it captures this call's position and
            // holder, not those of the row's earlier use.
            holder.calSelectionListtemLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Shows the mark at once; notifyDataSetChanged then rebinds every row against
                    // the new id, which hides the mark on the previously selected row.
                    holder.calDisplayNameImageView.setVisibility(View.VISIBLE);
                    m_CycleManagerObject.setDeviceCalendarID(Integer.parseInt(calEventIDList.get(position)));
                    m_CycleManagerObject.setDeviceAccountName(calAccountName.get(position));
                    m_CycleManagerObject.setDeviceAccountType(calAccountType.get(position));
                    calSelectionListAdapter.notifyDataSetChanged();
                }
            });

            return convertView;
        }
    }
}
