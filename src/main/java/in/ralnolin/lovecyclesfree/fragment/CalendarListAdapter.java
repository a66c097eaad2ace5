/*
 * Feeds a list view one row per device calendar, built from parallel lists in which the same index
 * describes the same calendar. Each row shows a name, an account line and a check mark. The row is
 * checked when its id equals the device calendar id of the reminder settings the fragment loads. A
 * tap saves the row's calendar through the fragment and redraws the list, so the mark moves to the
 * tapped row.
 */
package in.ralnolin.lovecyclesfree.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;

/**
 * The device calendars that sync events. The one whose id is stored in the reminder settings is
 * checked; tapping a row stores that calendar (id, account name and type) as the one written to.
 */
class CalendarListAdapter extends BaseAdapter {
    private final CalendarSelectionFragment fragment;
    private final Context context;
    /**
     * Index i of names, ids, accountNames and accountTypes belongs to one calendar. The ids are
     * numeric strings, because getView and onClick parse them with Integer.parseInt.
     */
    private final ArrayList names, ids, accountNames, accountTypes;

    CalendarListAdapter(CalendarSelectionFragment fragment, Context context, ArrayList names, ArrayList ids,
                        ArrayList colors, ArrayList accountNames, ArrayList accountTypes) {
        this.fragment = fragment;
        this.context = context;
        this.names = names;
        this.ids = ids;
        this.accountNames = accountNames;
        this.accountTypes = accountTypes;
    }

    @Override
    public int getCount() {
        // The row count comes from names alone. The tap handler reads ids, accountNames and
        // accountTypes at the same position, so those lists need to be at least as long.
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A recycled row is reused when one is given. Every view below is set again, so nothing
        // from an earlier row remains.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.calendar_selection_list_item, parent, false);
        }
        TextView nameText = (TextView) view.findViewById(R.id.calendar_display_name_text);
        nameText.setText((String) names.get(position));
        nameText.setTypeface(TypefaceManager.getInstance().getTypeface(context, 2));
        nameText.setTextColor(Color.parseColor("#121212"));
        TextView accountText = (TextView) view.findViewById(R.id.account_name_text_view);
        // A row past the end of accountNames gets an empty account line instead of failing.
        accountText.setText(position < accountNames.size() ? (String) accountNames.get(position) : "");
        ImageView checkImage = (ImageView) view.findViewById(R.id.calendar_display_name_image_view);
        // Settings are loaded again for each row drawn, so a value saved by a tap shows up after
        // notifyDataSetChanged without any caching here.
        ReminderSettings settings = fragment.loadReminderSettings();
        // Null settings or a missing id leave the row unchecked. For example, the id "3" parses to
        // 3 and matches a stored calendar id of 3.
        boolean selected = settings != null && position < ids.size()
                && Integer.parseInt((String) ids.get(position)) == settings.getDeviceCalId();
        checkImage.setVisibility(selected ? View.VISIBLE : View.GONE);
        checkImage.setBackgroundResource(R.drawable.but_date_picker_yes);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is saved as an int, and its account name and type are saved right after
                // it, so all three describe the same calendar.
                fragment.saveCalendarSetting("DeviceCalID", Integer.parseInt((String) ids.get(position)));
                fragment.saveCalendarSetting("DeviceCalAccountName", accountNames.get(position));
                fragment.saveCalendarSetting("DeviceCalAccountType", accountTypes.get(position));
                // Redraws every row, which clears the old check mark and shows the new one.
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
