/*
 * Feeds a list view one row per dated note, read from parallel arrays of dates, note text and
 * cycle-stage numbers by row position. getView recycles rows through ViewHolder, colours the stage
 * badge and shows the formatted date and the text. Each row's delete icon opens a confirm dialog
 * at the bottom of the screen. Confirming clears that date's note through CycleManager, calls the
 * AllNotesListInterface hook, then writes the note data to files, so the hook must be set first.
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
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import in.ralnolin.lovecyclesfree.general.FontManager;

public class AllNotesAdapter extends BaseAdapter implements Utilities
{
	private Activity m_context;
	private LayoutInflater m_inflater;
	private Date[] m_notesdateDisplay;
	private String[] m_notesDisplay;
	private int[] m_enStage;
	private CycleManager m_CycleManagerInstance;
	private FontManager m_FontManagerInstance;
	private AllNotesListInterface m_RefreshAllNotesList;

	/**
	 * Stores the arrays by reference; notesDisplay and enStageArray must be at least as long as
	 * notesdateDisplay, which alone sets the row count.
	 */
	public AllNotesAdapter(Activity m_context, Date[] notesdateDisplay, String[] notesDisplay, int[] enStageArray)
	{
		super();
		this.m_context = m_context;
		this.m_notesdateDisplay = notesdateDisplay;
		this.m_notesDisplay = notesDisplay;
		this.m_enStage = enStageArray;
		m_inflater = (LayoutInflater) this.m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_CycleManagerInstance = CycleManager.getSingletonObject();
		m_FontManagerInstance = FontManager.getSingletonObject();
	}

	/**
	 * Must be called before a delete is confirmed, since the confirm handler calls the hook
	 * without checking for null.
	 */
	public void setAllNotesListInterface(AllNotesListInterface iRefreshAllNotes)
	{
		m_RefreshAllNotesList = iRefreshAllNotes;
	}

	/**
	 * Stored as the row's tag so recycled rows reuse the looked-up child views.
	 */
	public class ViewHolder
	{
		TextView txt_notesdate_display;
		TextView txt_notestext_display;
		TextView txt_stage_display;
		ImageView deleteButton;
	}

	@Override
	public int getCount()
	{
		return m_notesdateDisplay.length;
	}

	@Override
	public Object getItem(int position)
	{
		// Returns null and getItemId returns 0, so row data is only available by indexing the
		// arrays with the position.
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
		// Builds a new row and holder only when there is none to recycle; otherwise the tag's
		// holder is reused.
		if (convertView == null)
		{
			holder = new ViewHolder();

			convertView = m_inflater.inflate(R.layout.all_notes_list, null);

			holder.txt_notesdate_display = (TextView) convertView.findViewById(R.id.txt_notesdate_display);
			holder.txt_notestext_display = (TextView) convertView.findViewById(R.id.txt_notestext_display);
			holder.txt_stage_display = (TextView) convertView.findViewById(R.id.txt_stage_display);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.btn_delete);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Background colour follows the cycle stage of the entry's date
		if (m_enStage[position] == 1)
		{
			holder.txt_stage_display.setBackgroundResource(R.drawable.rounded_edges_start);
		}
		else if (m_enStage[position] == 2)
		{
			holder.txt_stage_display.setBackgroundResource(R.drawable.rounded_edges_flow);
		}
		else if (m_enStage[position] == 3)
		{
			holder.txt_stage_display.setBackgroundResource(R.drawable.rounded_edges_safe);
		}
		else if (m_enStage[position] == 4)
		{
			holder.txt_stage_display.setBackgroundResource(R.drawable.rounded_edges_unsafe);
		}
		else if (m_enStage[position] == 5)
		{
			holder.txt_stage_display.setBackgroundResource(R.drawable.rounded_edges_fertile);
		}
		else
		{
			// Stage codes outside 1 to 5 fall back to the null-styled badge.
			holder.txt_stage_display.setBackgroundResource(R.drawable.rounded_edges_null);
		}
		// Captured by the delete listener so the dialog shows the date in the same format as the
		// row.
		SimpleDateFormat sdFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
		holder.txt_notesdate_display.setText(sdFormatter.format(m_notesdateDisplay[position]));
		holder.txt_notesdate_display.setTypeface(m_FontManagerInstance.getCustomFont(m_context, 2));
		// Note text is shown as plain text, unlike the mood adapter, which builds spans.
		holder.txt_notestext_display.setText(m_notesDisplay[position]);
		holder.txt_notestext_display.setTypeface(m_FontManagerInstance.getCustomFont(m_context, 2));
		// Re-set on every getView so a recycled row deletes the note at the current,
		// final-captured position.
		holder.deleteButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final Dialog noteDeleteDialog = new Dialog(m_context);
				noteDeleteDialog.getWindow();
				// Requested before setContentView, which Android requires for window features.
				noteDeleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				noteDeleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				LayoutInflater inflater = m_inflater;
				View layoutDialog = inflater.inflate(R.layout.custom_dialog1, (ViewGroup) m_context.findViewById(R.id.layout_custom_dialog1));

				TextView txtDialogTitle = (TextView) layoutDialog.findViewById(R.id.txt_title_msg);
				txtDialogTitle.setTypeface(m_FontManagerInstance.getCustomFont(m_context, 1));
				txtDialogTitle.setText(m_context.getResources().getString(R.string.remove_notes_text));

				TextView txtDialogDesc = (TextView) layoutDialog.findViewById(R.id.txt_dialog_desc);
				txtDialogDesc.setTypeface(m_FontManagerInstance.getCustomFont(m_context, 2));
				txtDialogDesc.setText(Html.fromHtml(m_context.getResources().getString(R.string.remove_notes_desc_text) +" "+sdFormatter.format(m_notesdateDisplay[position])+m_context.getResources().getString(R.string.punctuation_name_question)));

				Button btnPositive = (Button) layoutDialog.findViewById(R.id.btn_positive);
				btnPositive.setTypeface(m_FontManagerInstance.getCustomFont(m_context, 2));

				Button btnNegative = (Button) layoutDialog.findViewById(R.id.btn_negative);
				btnNegative.setTypeface(m_FontManagerInstance.getCustomFont(m_context, 2));

				noteDeleteDialog.setContentView(layoutDialog);
				noteDeleteDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
				noteDeleteDialog.getWindow().setGravity(Gravity.BOTTOM);
				// Outside touches are ignored, leaving the two buttons as the only way to close
				// the dialog.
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
							// Saves an empty value for this date. An exception here is printed and
							// swallowed, so the refresh and writes below run regardless.
							m_CycleManagerInstance.saveNotes(2, m_notesdateDisplay[position], "", 0, m_context, false);
							m_CycleManagerInstance.setNoteDataTimeStamp(m_CycleManagerInstance.getCurrentTimeStamp());
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						// Refreshes the list before writing the timestamp, note dates, values,
						// sync status and deleted-date buffer to files.
						m_RefreshAllNotesList.refreshAllNotesList();
						m_CycleManagerInstance.writeTimeStampToFile(m_context);
						m_CycleManagerInstance.writeNoteDateToFile(m_context);
						m_CycleManagerInstance.writeNoteValueToFile(m_context);
						m_CycleManagerInstance.writeNoteSyncStatusToFile(m_context);
						m_CycleManagerInstance.writeDelDateBuffer(m_context);
						noteDeleteDialog.dismiss();
					}
				});

				btnNegative.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Closes the dialog without changing any data.
						noteDeleteDialog.dismiss();
					}
				});
			}
		});
		return convertView;
	}
}
