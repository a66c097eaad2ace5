/*
 * Feeds a list view one row per dated mood entry, read from three parallel arrays by row position:
 * dates, underscore-joined mood codes and cycle-stage numbers. getView reuses rows through
 * ViewHolder, colours the stage badge, formats the date and renders each mood as spanned text from
 * CycleManager. Each row's delete icon opens a confirm dialog at the bottom of the screen.
 * Confirming clears that date's moods through CycleManager, calls the AllMoodsListInterface hook,
 * then writes the mood data to files, so setAllMoodsListInterface must be called before any delete
 * is confirmed.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import in.ralnolin.lovecyclesfree.general.FontManager;

public class AllMoodsAdapter extends BaseAdapter implements Utilities
{
    private Activity                                        m_context;
    private LayoutInflater                                  m_inflater;
    private Date[]                                          m_moodsdateDisplay;
    private String[]                                        m_moodsDisplay;
    private int[]                                           m_enStage;
    private CycleManager 										m_CycleManagerInstance;
    private FontManager 										m_FontManagerInstance;
    private AllMoodsListInterface							m_RefreshAllMoodsList;
    /**
     * Keeps the caller's arrays by reference. All three must stay parallel, with moodsDisplay and
     * enStageArray at least as long as moodsdateDisplay, because only the date array sets the row
     * count.
     */
    public AllMoodsAdapter(Activity m_context,Date[] moodsdateDisplay,String[] moodsDisplay, int[] enStageArray)
    {
        super();
        this.m_context				= m_context;
        this.m_moodsdateDisplay 		= moodsdateDisplay;
        this.m_moodsDisplay 			= moodsDisplay;
        this.m_enStage 				= enStageArray;
        // The inflater is fetched once here and reused both for rows and for every delete dialog.
        m_inflater 					= (LayoutInflater) this.m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        m_CycleManagerInstance 		= CycleManager.getSingletonObject();
        m_FontManagerInstance 		= FontManager.getSingletonObject();
    }

	/**
	 * Registers the refresh hook; the confirm button calls it without a null check, so it must be
	 * set before the first delete is confirmed.
	 */
	public void setAllMoodsListInterface(AllMoodsListInterface iRefreshMoodsList)
	{
		m_RefreshAllMoodsList = iRefreshMoodsList;
	}
    /**
     * Cached in each row's tag so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder
    {
        TextView txtMoodsDateDisplay;
        EditText txtMoodsDisplay;
		TextView txtStageDisplay;
		ImageView deleteButton;
    }

    @Override
    public int getCount()
    {
        // The row count comes from the date array alone; a shorter moods or stage array throws
        // ArrayIndexOutOfBoundsException in getView.
        return m_moodsdateDisplay.length;
    }

    @Override
    public Object getItem(int position)
    {
        // Together with getItemId returning 0, this means any code needing a row's data must index
        // the arrays by position itself.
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
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // built; otherwise the holder stored in the tag is reused.
        if (convertView == null)
        {
            holder = new ViewHolder();
           
            convertView = m_inflater.inflate(R.layout.all_moods_list, null);

            holder.txtMoodsDateDisplay = (TextView) convertView.findViewById(R.id.txt_moods_date_display);
            holder.txtMoodsDisplay = (EditText) convertView.findViewById(R.id.txt_moodstext_display);
			holder.txtStageDisplay = (TextView) convertView.findViewById(R.id.txt_stage_display);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.btn_delete);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Background colour follows the cycle stage of the entry's date
        if(m_enStage[position] == 1)
        {
			holder.txtStageDisplay.setBackgroundResource(R.drawable.rounded_edges_start);
        }
        else if(m_enStage[position] == 2)
        {	
			holder.txtStageDisplay.setBackgroundResource(R.drawable.rounded_edges_flow);
        }
        else if(m_enStage[position] == 3)
        {
			holder.txtStageDisplay.setBackgroundResource(R.drawable.rounded_edges_safe);
        }
        else if(m_enStage[position] == 4)
        {
			holder.txtStageDisplay.setBackgroundResource(R.drawable.rounded_edges_unsafe);
        }
        else if(m_enStage[position] == 5)
        {	
			holder.txtStageDisplay.setBackgroundResource(R.drawable.rounded_edges_fertile);
		}
        else
        {
			// Any stage code outside 1 to 5, including 0 or negatives, gets the null-styled badge.
			holder.txtStageDisplay.setBackgroundResource(R.drawable.rounded_edges_null);
        }
		// Effectively final, so the delete listener below can reuse it to put the same date text
		// in the dialog.
		SimpleDateFormat	sdFormatter	= new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
		holder.txtMoodsDateDisplay.setText(sdFormatter.format(m_moodsdateDisplay[position]));
        holder.txtMoodsDateDisplay.setTypeface(m_FontManagerInstance.getCustomFont(m_context, 2));
        String strMoods		= m_moodsDisplay[position];
        // Cleared first because a recycled EditText still holds the previous row's moods; an empty
        // mood string leaves the field blank.
        holder.txtMoodsDisplay.setText("");
        if(!strMoods.equalsIgnoreCase(""))
        {
	        // For example "a_b" splits into "a" and "b", and each is inserted as a span followed
	        // by two tabs, giving a-span, tabs, b-span, tabs, with the spacer after the last mood
	        // too.
	        final String[] separated = strMoods.split("_");
	        holder.txtMoodsDisplay.setText("");
	        for(int iMoodCount = 0;iMoodCount<separated.length;iMoodCount++)
	        {
	        		String Moods        = separated[iMoodCount];
	        		Spanned cs          = m_CycleManagerInstance.getMoodsSpannedText(m_context,Moods);
		            int cursorPosition  = holder.txtMoodsDisplay.getSelectionStart();
		            holder.txtMoodsDisplay.getText().insert(cursorPosition, cs);
		            // The selection start is read again so the tab spacer goes at the current
		            // cursor, after the span just inserted.
		            holder.txtMoodsDisplay.getText().insert(holder.txtMoodsDisplay.getSelectionStart(),"\t\t");
	         }
        }
        // The listener is replaced on every getView call, so a recycled row's icon acts on this
        // position, which is captured as final.
        holder.deleteButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final Dialog noteDeleteDialog = new Dialog(m_context);
				noteDeleteDialog.getWindow();
				// Must come before setContentView; Android throws if a window feature is requested
				// after content is set.
				noteDeleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				noteDeleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				LayoutInflater inflater = m_inflater;
				View layoutDialog = inflater.inflate(R.layout.custom_dialog1, (ViewGroup) m_context.findViewById(R.id.layout_custom_dialog1));

				TextView txtDialogTitle = (TextView) layoutDialog.findViewById(R.id.txt_title_msg);
				txtDialogTitle.setTypeface(m_FontManagerInstance.getCustomFont(m_context, 1));
				txtDialogTitle.setText(m_context.getResources().getString(R.string.remove_notes_text));

				TextView txtDialogDesc = (TextView) layoutDialog.findViewById(R.id.txt_dialog_desc);
				txtDialogDesc.setTypeface(m_FontManagerInstance.getCustomFont(m_context, 2));
				// The resource text, the formatted date and the trailing punctuation are joined
				// and then parsed as HTML, so markup in the string resources renders.
				txtDialogDesc.setText(Html.fromHtml(m_context.getResources().getString(R.string.remove_notes_desc_text) +" "+sdFormatter.format(m_moodsdateDisplay[position])+m_context.getResources().getString(R.string.punctuation_name_question)));

				Button btnPositive = (Button) layoutDialog.findViewById(R.id.btn_positive);
				btnPositive.setTypeface(m_FontManagerInstance.getCustomFont(m_context, 2));

				Button btnNegative = (Button) layoutDialog.findViewById(R.id.btn_negative);
				btnNegative.setTypeface(m_FontManagerInstance.getCustomFont(m_context, 2));

				noteDeleteDialog.setContentView(layoutDialog);
				// Full width, wrapped height and bottom gravity make the dialog sit across the
				// foot of the screen.
				noteDeleteDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
				noteDeleteDialog.getWindow().setGravity(Gravity.BOTTOM);
				// Touches outside the dialog do not close it, so only the two buttons dismiss it.
				noteDeleteDialog.setCanceledOnTouchOutside(false);
				noteDeleteDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				noteDeleteDialog.show();

				btnPositive.setOnClickListener(new View.OnClickListener()
				{
                    @Override
                    public void onClick(View v)
                    {
                        try
                        {
                            // Saves an empty value for this row's date. If this or the timestamp
                            // update throws, the error is only printed and the refresh and file
                            // writes below still run.
                            m_CycleManagerInstance.saveMoods(2, m_moodsdateDisplay[position], "", 0, m_context, false);
                            m_CycleManagerInstance.setMoodDataTimeStamp(m_CycleManagerInstance.getCurrentTimeStamp());
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
						// The list is refreshed before the files are written, and whether or not
						// the save succeeded.
						m_RefreshAllMoodsList.refreshAllMoodsList();
                        m_CycleManagerInstance.writeTimeStampToFile(m_context);
                        m_CycleManagerInstance.writeMoodDateToFile(m_context);
                        m_CycleManagerInstance.writeMoodValueToFile(m_context);
                        m_CycleManagerInstance.writeMoodSyncStatusToFile(m_context);
            			m_CycleManagerInstance.writeDelDateBuffer(m_context);
                        // The dialog is dismissed only after every write call has returned.
                        noteDeleteDialog.dismiss();
                    }
				});

				btnNegative.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Cancelling only closes the dialog; no data is touched.
						noteDeleteDialog.dismiss();
					}
				});
			}
		});
        return convertView;
    }

}
