/*
 * Shows string items as single-line list rows and sets a typeface on each row as it is handed out.
 */
package in.ralnolin.lovecyclesfree.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.general.TypefaceManager;

/**
 * The home drawer's menu: one text row per item, in the text font.
 */
public class DrawerAdapter extends ArrayAdapter<String> {
    private final Activity activity;

    public DrawerAdapter(Activity activity, String[] items) {
        // simple_list_item_1 is a bare TextView, which lets getView cast the row.
        super(activity, android.R.layout.simple_list_item_1, items);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass creates or reuses the row and fills in the item text.
        TextView row = (TextView) super.getView(position, convertView, parent);
        // Set on every call because recycled rows pass through here too.
        row.setTypeface(TypefaceManager.getInstance().getTypeface(activity, 2));
        return row;
    }
}
