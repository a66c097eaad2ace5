/*
 * Shows love dates in a list. Each row has a date label in the custom font, a stage label whose
 * background depends on a stage code, and a delete icon. The dates and stage codes are parallel
 * arrays read by position. Tapping delete opens a confirmation dialog at the bottom of the screen.
 * Confirming calls the CycleManager with mode 2 for that date, stamps the love data time, asks the
 * registered AllLoveListInterface to refresh, writes the love files and closes the dialog.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import in.ralnolin.lovecyclesfree.general.FontManager;

public class AllLoveAdapter extends BaseAdapter implements Utilities 
{
	
	private CycleManager m_CycleManagerInstance;
	private FontManager m_FontManagerInstance;
	/**
	 * Must be set through setAllLoveListInterface before a delete is confirmed, because the
	 * confirm handler calls it without a null check.
	 */
	private AllLoveListInterface m_RefreshAllLoveList;
	
	private LayoutInflater m_inflater;
	private Activity m_context;
	/**
	 * The row count comes from this array, and m_enStage is read with the same index, so m_enStage
	 * must be at least as long.
	 */
	private Date m_loveDateDisplay[];
	private int m_enStage[];
	
	public AllLoveAdapter(Activity context, Date[] loveDateDisplay, int[] enStage) 
	{
		m_context = context;
		m_inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_loveDateDisplay = loveDateDisplay;
		m_enStage = enStage;
		m_CycleManagerInstance = CycleManager.getSingletonObject();
		m_FontManagerInstance = FontManager.getSingletonObject();
	}
	
	public class ViewHolder
	{
		TextView txt_lovedate_display;
		TextView txt_stage_display;
		ImageView deleteButton;
		
		
	}
	
	public void setAllLoveListInterface(AllLoveListInterface refreshLoveList)
	{
		m_RefreshAllLoveList = refreshLoveList;
	}

	@Override
	public int getCount()
	{
		return m_loveDateDisplay.length;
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
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		
		ViewHolder holder;
		// A recycled row keeps its views in a holder in the tag, so only new rows call inflate and
		// findViewById.
		if(convertView == null)
        {
            holder = new ViewHolder();

            convertView = m_inflater.inflate(R.layout.all_love_list, null);
            
            holder.txt_lovedate_display = (TextView) convertView.findViewById(R.id.txt_lovedate_display);
            holder.txt_stage_display = (TextView) convertView.findViewById(R.id.txt_stage_display);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.btn_delete);
            
            convertView.setTag(holder);
        }
        else
        {
            holder =(ViewHolder) convertView.getTag();
        }
		
		
		// Stage codes 1 to 5 each select a rounded background; any other value, such as 0, gets
		// the null background.
		if(m_enStage[position] == 1)
			holder.txt_stage_display.setBackgroundResource(R.drawable.rounded_edges_start);
		else if(m_enStage[position] == 2)
			holder.txt_stage_display.setBackgroundResource(R.drawable.rounded_edges_flow);
		else if(m_enStage[position] == 3)
			holder.txt_stage_display.setBackgroundResource(R.drawable.rounded_edges_safe);
		else if(m_enStage[position] == 4)
			holder.txt_stage_display.setBackgroundResource(R.drawable.rounded_edges_unsafe);
		else if(m_enStage[position] == 5)
			holder.txt_stage_display.setBackgroundResource(R.drawable.rounded_edges_fertile);
		else
			holder.txt_stage_display.setBackgroundResource(R.drawable.rounded_edges_null);
		
		
		// The month abbreviation follows the device locale. The formatter is final so the delete
		// handler can reuse it for the dialog text.
		final SimpleDateFormat sdFormatter = new SimpleDateFormat("dd-MMM-yyyy",Locale.getDefault());
		holder.txt_lovedate_display.setText(sdFormatter.format(m_loveDateDisplay[position]));
		holder.txt_lovedate_display.setTypeface(m_FontManagerInstance.getCustomFont(m_context,2));
		
		holder.deleteButton.setOnClickListener(new View.OnClickListener() 
        {
			
			@Override
			public void onClick(View v) 
			{
			    final Dialog loveDeleteDialog = new Dialog(m_context);
			    loveDeleteDialog.getWindow();
			    // The title is removed before setContentView, as Android requires, and the window
			    // background is made transparent so only the dialog layout shows.
			    loveDeleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    loveDeleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			  
			    // Including the XML file for dialog
			    View layoutDialog = m_inflater.inflate(R.layout.custom_dialog1,(ViewGroup)m_context.findViewById(R.id.layout_custom_dialog1));
			   
			    // For Title Text
			    TextView txtDialogTitle = (TextView) layoutDialog.findViewById(R.id.txt_title_msg);
			    txtDialogTitle.setTypeface(m_FontManagerInstance.getCustomFont(m_context,1));
			    txtDialogTitle.setText(m_context.getResources().getString(R.string.remove_notes_text));
			   
			    // For Description Text
			    TextView txtDialogDesc = (TextView) layoutDialog.findViewById(R.id.txt_dialog_desc);
			    txtDialogDesc.setTypeface(m_FontManagerInstance.getCustomFont(m_context,2));
			    // The message is the description, a space, the formatted date and the punctuation
			    // string, passed through Html.fromHtml so any markup in the strings is applied.
			    String strMessage = m_context.getResources().getString(R.string.remove_notes_desc_text) + " " + sdFormatter.format(m_loveDateDisplay[position])+m_context.getResources().getString(R.string.punctuation_name_question);
			    txtDialogDesc.setText(Html.fromHtml(strMessage));
			   
			    // For Positive Button
			    Button btnPositive = (Button) layoutDialog.findViewById(R.id.btn_positive);
			    btnPositive.setTypeface(m_FontManagerInstance.getCustomFont(m_context,2));
			   
			    // For Negative Button
			    Button btnNegative = (Button) layoutDialog.findViewById(R.id.btn_negative);
			    btnNegative.setTypeface(m_FontManagerInstance.getCustomFont(m_context,2));
			    
			    loveDeleteDialog.setContentView(layoutDialog);
			    
			    
			    // Full width with wrapped height, pinned to the bottom and using the
			    // DialogAnimation style; outside taps do not close it.
			    loveDeleteDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			    loveDeleteDialog.getWindow().setGravity(Gravity.BOTTOM);
			    loveDeleteDialog.setCanceledOnTouchOutside(false);
			    loveDeleteDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			    loveDeleteDialog.show();
			    
			    
			    // Setting the OnClick listener for Positive Button
			    btnPositive.setOnClickListener(new View.OnClickListener() 
			    {
			
					@Override
					public void onClick(View v) 
					{
						// A failure in the delete or the timestamp is only printed; the refresh,
						// file writes and dismiss still run.
						try
						{
							m_CycleManagerInstance.saveLove(2,m_loveDateDisplay[position],0,0,m_context,false);
							m_CycleManagerInstance.setLoveDataTimeStamp(m_CycleManagerInstance.getCurrentTimeStamp());
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
						
						// The list is refreshed before the files are written.
						m_RefreshAllLoveList.refreshAllLoveList();
						
						m_CycleManagerInstance.writeTimeStampToFile(m_context);
				    	m_CycleManagerInstance.writeLoveDateToFile(m_context);
				    	m_CycleManagerInstance.writeLoveValueToFile(m_context);
				    	m_CycleManagerInstance.writeLoveSyncStatusToFile(m_context);
				    	m_CycleManagerInstance.writeDelDateBuffer(m_context);
						loveDeleteDialog.dismiss();
					}
			    });
			
			    // Setting the OnClick listener for Negative Button
			    btnNegative.setOnClickListener(new View.OnClickListener() 
			    {
					
					@Override
					public void onClick(View v) 
					{
						
						// Cancel only closes the dialog and leaves the data unchanged.
						loveDeleteDialog.dismiss();
						
					}
			    });	
		   		    
			}
		});
		return convertView;
	}

}
