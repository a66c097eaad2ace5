/*
 * Shows one list row per stored pill date, each with a coloured stage marker, and lets the user
 * delete a row's pill entry after a confirmation dialog. Rows are bound by position from two
 * parallel arrays handed in by the caller. Confirming a delete goes to the shared CycleManager,
 * then calls back through AllPillListInterface so the owner can rebuild the list, then writes the
 * pill and timestamp data out to files. The callback must be registered with
 * setAllPillListInterface before any delete is confirmed.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import in.ralnolin.lovecyclesfree.general.FontManager;

public class AllPillAdapter extends BaseAdapter implements Utilities
{
	private Activity m_context;
	private LayoutInflater m_inflater;
	/**
	 * Date shown in each row; its length sets the row count.
	 */
	private Date m_pillDateDisplay[];
	/**
	 * Stage code per row, read at the same index as m_pillDateDisplay, so it must be at least as
	 * long.
	 */
	private int m_enStage[];
	private AllPillListInterface m_RefreshAllPillList;
	private CycleManager m_CycleManagerInstance;
	private FontManager m_FontManagerInstance;
	
	/**
	 * Keeps the caller's array references, so later changes to those arrays show up on the next
	 * bind.
	 */
	public AllPillAdapter(Activity context,Date[] pillDateDisplay,int[] enStage)
	{
		m_context = context;
		m_inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_pillDateDisplay = pillDateDisplay;
		m_enStage = enStage;
		m_CycleManagerInstance = CycleManager.getSingletonObject();
		m_FontManagerInstance = FontManager.getSingletonObject();
	}
	
	public void setAllPillListInterface(AllPillListInterface refreshAllPillList)
	{
		m_RefreshAllPillList = refreshAllPillList;
	}
	
	@Override
	public int getCount()
	{
		return m_pillDateDisplay.length;
	}

	@Override
	public Object getItem(int position)
	{
		// Rows are identified only by position, so no item object or stable id is given.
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

		// A recycled row reuses the view lookups stored in its tag and skips inflating the layout
		// again.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = m_inflater.inflate(R.layout.all_pill_list, null);
			holder.txt_pilldate_display = (TextView) convertView.findViewById(R.id.txt_pilldate_display);
			holder.txt_stage_display = (TextView) convertView.findViewById(R.id.txt_stage_display);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.btn_delete);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Codes 1 to 5 each pick their own background and anything else gets the null style; every
		// branch sets one, so a recycled row never keeps its old colour.
		if (m_enStage[position] == 1)
			holder.txt_stage_display.setBackgroundResource(R.drawable.rounded_edges_start);
		else if (m_enStage[position] == 2)
			holder.txt_stage_display.setBackgroundResource(R.drawable.rounded_edges_flow);
		else if (m_enStage[position] == 3)
			holder.txt_stage_display.setBackgroundResource(R.drawable.rounded_edges_safe);
		else if (m_enStage[position] == 4)
			holder.txt_stage_display.setBackgroundResource(R.drawable.rounded_edges_unsafe);
		else if (m_enStage[position] == 5)
			holder.txt_stage_display.setBackgroundResource(R.drawable.rounded_edges_fertile);
		else
			holder.txt_stage_display.setBackgroundResource(R.drawable.rounded_edges_null);

		// Declared final so the delete dialog can reuse it to print the same date.
		final SimpleDateFormat sdFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
		holder.txt_pilldate_display.setText(sdFormatter.format(m_pillDateDisplay[position]));
		holder.txt_pilldate_display.setTypeface(m_FontManagerInstance.getCustomFont(m_context, 2));
		// A new listener is set on each bind, so a recycled row's button always acts on its
		// current position.
		holder.deleteButton.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final Dialog pillDeleteDialog = new Dialog(m_context);
				pillDeleteDialog.getWindow();
				// Android requires window features to be requested before setContentView is called
				// further down.
				pillDeleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				pillDeleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				View layoutDialog = m_inflater.inflate(R.layout.custom_dialog1,(ViewGroup) m_context.findViewById(R.id.layout_custom_dialog1));

				TextView txtDialogTitle = (TextView) layoutDialog.findViewById(R.id.txt_title_msg);
				txtDialogTitle.setTypeface(m_FontManagerInstance.getCustomFont(m_context, 1));
				txtDialogTitle.setText(m_context.getResources().getString(R.string.remove_notes_text));
				TextView txtDialogDesc = (TextView) layoutDialog.findViewById(R.id.txt_dialog_desc);
				txtDialogDesc.setTypeface(m_FontManagerInstance.getCustomFont(m_context, 2));
				// The message is the removal text, a space, the formatted date and the question
				// punctuation, rendered as HTML.
				txtDialogDesc.setText(Html.fromHtml(m_context.getResources().getString(R.string.remove_notes_desc_text)+ " " + sdFormatter.format(m_pillDateDisplay[position])+ m_context.getResources().getString(R.string.punctuation_name_question)));
				final Button btnPositive = (Button) layoutDialog.findViewById(R.id.btn_positive);
				btnPositive.setTypeface(m_FontManagerInstance.getCustomFont(m_context, 2));
				final Button btnNegative = (Button) layoutDialog.findViewById(R.id.btn_negative);
				btnNegative.setTypeface(m_FontManagerInstance.getCustomFont(m_context, 2));
				pillDeleteDialog.setContentView(layoutDialog);
				// The dialog spans the full width and sits at the bottom of the screen.
				pillDeleteDialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.FILL_PARENT,android.view.WindowManager.LayoutParams.WRAP_CONTENT);
				pillDeleteDialog.getWindow().setGravity(Gravity.BOTTOM);
				// A touch outside the dialog does not close it, so the user must pick one of the
				// two buttons.
				pillDeleteDialog.setCanceledOnTouchOutside(false);
				pillDeleteDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				pillDeleteDialog.show();
				btnPositive.setOnClickListener(new Button.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						try
						{
							// The exception is only printed, so the list refresh and the file
							// writes below still run if this save fails.
							m_CycleManagerInstance.savePill(2, m_pillDateDisplay[position],false, 0, m_context, false);
							m_CycleManagerInstance.setPillDataTimeStamp(m_CycleManagerInstance.getCurrentTimeStamp());
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}

						// Throws NullPointerException if setAllPillListInterface was never called.
						m_RefreshAllPillList.refreshAllPillList();

						/*** Data Sync Part start ***/
						m_CycleManagerInstance.writeTimeStampToFile(m_context);
						// These writes run after the refresh, on every confirmed delete, whether
						// or not the save succeeded.
						m_CycleManagerInstance.writePillDateToFile(m_context);
						m_CycleManagerInstance.writePillValueToFile(m_context);
						m_CycleManagerInstance.writePillSyncStatusToFile(m_context);
						m_CycleManagerInstance.writeDelDateBuffer(m_context);
						/*** Data Sync Part end ***/

						pillDeleteDialog.dismiss();
					}
				});
				btnNegative.setOnClickListener(new Button.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Cancelling only closes the dialog and leaves the stored data untouched.
						pillDeleteDialog.dismiss();
					}
				});
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated row.
	 */
	public class ViewHolder
	{
		TextView txt_pilldate_display;
		TextView txt_stage_display;
		ImageView deleteButton;
	}
}
