/*
 * Supplies the rows of a navigation drawer list from a string array: each row shows the label at
 * its position and an icon chosen by that same position. getView reuses recycled rows through a
 * ViewHolder kept in the view's tag, so view lookups run only when a row is first inflated.
 */
package in.ralnolin.lovecyclesfree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.general.FontManager;

public class SlidingMenuAdapter extends BaseAdapter implements Utilities
{

	/**
	 * Obtained once from the context in the constructor and reused for every row.
	 */
	private LayoutInflater inflater = null;
	private Context m_Context;
	/**
	 * Labels in display order; their positions must line up with the icon switch in getView.
	 */
	private String[] m_DrawerListItem;
    public SlidingMenuAdapter(Context context, String[] objects) 
    {
		m_Context = context;
		m_DrawerListItem = objects;
		inflater = (LayoutInflater)this.m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
    {	
		// One row per label.
		return m_DrawerListItem.length;
	}

	@Override
	public Object getItem(int position)
    {
		
		// Returns null for every position, so callers work from the position or id instead.
		return null;
	}

	@Override
	public long getItemId(int position)
    {
		// The row id is its position.
		return position;
	}
	
	@Override
    public boolean isEnabled(int position)
	{
        // Every row can be clicked.
        return true;
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
    {
		ViewHolder holder;
        if (convertView == null)
        {
        	holder = new ViewHolder();
        	// Inflated with a null parent, so layout parameters on the item layout's root are not
        	// resolved against the list.
        	convertView = inflater.inflate(R.layout.sliding_menu_list_item, null);
        	holder.drawerItemLayout = (LinearLayout) convertView.findViewById(R.id.drawer_item_layout);
            holder.drawerText = (TextView) convertView.findViewById(R.id.drawer_text);
            holder.drawerImageView = (ImageView) convertView.findViewById(R.id.drawer_image_view);
            holder.divider_image_view = (ImageView) convertView.findViewById(R.id.divider_image_view);;

        	convertView.setTag(holder);
        }
        else
        {
        	holder = (ViewHolder)convertView.getTag();
        }
        
        // Icons are fixed to positions 0 to 6; a row beyond 6 keeps whatever icon a recycled view
        // already had.
        switch (position)
        {
		case 0:
			holder.drawerImageView.setBackgroundResource(R.drawable.nav_icon_backup);
			break;
        case 1:
            holder.drawerImageView.setBackgroundResource(R.drawable.icn_notes);
            break;
		case 2:
			holder.drawerImageView.setBackgroundResource(R.drawable.nav_icon_stats);
			break;
		case 3:
			holder.drawerImageView.setBackgroundResource(R.drawable.nav_icon_reminders);
			break;

		case 4:
			holder.drawerImageView.setBackgroundResource(R.drawable.nav_icon_settings);
			break;
		case 5:
			holder.drawerImageView.setBackgroundResource(R.drawable.nav_icon_help);
			break;
            case 6:
                holder.drawerImageView.setBackgroundResource(R.drawable.nav_icon_ads);
                break;
		}
        holder.drawerText.setText(m_DrawerListItem[position]);
        // The font (index 2) is applied again on every bind, including reused rows.
        holder.drawerText.setTypeface(FontManager.getSingletonObject().getCustomFont(m_Context, 2));
        return convertView;
	}

	/**
	 * Holds a row's subviews so that rebinding a recycled row avoids repeated lookups.
	 */
	public class ViewHolder
	{
		TextView drawerText;
		ImageView drawerImageView;
        ImageView divider_image_view;
		LinearLayout drawerItemLayout;
	}
}
