/*
 * Shows one list row per date that has symptoms, with a coloured stage marker and the day's
 * symptoms drawn as styled text, and lets the user delete that day's symptoms after a confirmation
 * dialog. Rows are bound by position from three parallel arrays handed in by the caller. Each
 * symptom string is split on underscores and every piece is turned into styled text by the shared
 * CycleManager. Confirming a delete saves through CycleManager, asks the owner to rebuild the list
 * through AllSymptomsListInterface, then writes symptom and timestamp data out to files.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import in.ralnolin.lovecyclesfree.general.FontManager;

public class AllSymptomsAdapter extends BaseAdapter implements Utilities
{
	private Activity m_context;
	private LayoutInflater m_inflater;
	/**
	 * The three arrays are read at the same index; the date array sets the row count, so the
	 * others must be at least as long.
	 */
	private Date m_SymptomsDateDisplay[];
	private String m_SymptomsDisplay[];
	private int m_enStage[];
	/**
	 * Must be set through setAllSymptomsListInterface before a delete is confirmed.
	 */
	private AllSymptomsListInterface m_RefreshAllSymptomsList;
	private CycleManager m_CycleManagerInstance;
	private FontManager m_FontManagerInstance;
	
	public AllSymptomsAdapter(Activity context,Date[] SymptomsDateDisplay,String[] SymptomsDisplay,int[] enStage)
	{
		m_context = context;
		m_SymptomsDateDisplay = SymptomsDateDisplay;
		m_SymptomsDisplay = SymptomsDisplay;
		m_enStage = enStage;
		m_inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_CycleManagerInstance = CycleManager.getSingletonObject();
		m_FontManagerInstance = FontManager.getSingletonObject();
	}
	
	public void setAllSymptomsListInterface (AllSymptomsListInterface refreshAllSymptomsList)
	{
		m_RefreshAllSymptomsList = refreshAllSymptomsList;
	}
	
	@Override
	public int getCount()
	{
		// Count comes from the date array alone, and rows are identified only by position.
		return m_SymptomsDateDisplay.length;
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
		final ViewHolder viewHolder;
		
		// A recycled row reuses the view lookups stored in its tag instead of inflating again.
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = m_inflater.inflate(R.layout.all_symptoms_list, null);
			viewHolder.txtSymptomsDateDisplay = (TextView) convertView.findViewById(R.id.txt_symptoms_date_display);
			viewHolder.txtSymptomsDisplay = (EditText) convertView.findViewById(R.id.txt_symptomstext_display);
			viewHolder.txtStageDisplay = (TextView) convertView.findViewById(R.id.txt_stage_display);
			viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.btn_delete);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Codes 1 to 5 pick their own background and any other value gets the null style, so a
		// recycled row always gets a fresh colour.
		if (m_enStage[position] == 1)
			viewHolder.txtStageDisplay.setBackgroundResource(R.drawable.rounded_edges_start);
		else if (m_enStage[position] == 2)
			viewHolder.txtStageDisplay.setBackgroundResource(R.drawable.rounded_edges_flow);
		else if (m_enStage[position] == 3)
			viewHolder.txtStageDisplay.setBackgroundResource(R.drawable.rounded_edges_safe);
		else if (m_enStage[position] == 4)
			viewHolder.txtStageDisplay.setBackgroundResource(R.drawable.rounded_edges_unsafe);
		else if(m_enStage[position] == 5)
			viewHolder.txtStageDisplay.setBackgroundResource(R.drawable.rounded_edges_fertile);
		else
			viewHolder.txtStageDisplay.setBackgroundResource(R.drawable.rounded_edges_null);

		// Final so the delete dialog can print the same formatted date.
		final SimpleDateFormat sdFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
		viewHolder.txtSymptomsDateDisplay.setText(sdFormatter.format(m_SymptomsDateDisplay[position]));
		viewHolder.txtSymptomsDateDisplay.setTypeface(m_FontManagerInstance.getCustomFont(m_context, 2));
		String strSymptoms = m_SymptomsDisplay[position];
		// Clears text left over from a recycled row, so a row with an empty symptom string shows
		// nothing.
		viewHolder.txtSymptomsDisplay.setText("");
		if(!strSymptoms.equals(""))
		{
			// For example "a_b" gives two pieces, each turned into styled text and followed by two
			// tabs.
			String[] seperated = strSymptoms.split("_");
			
			viewHolder.txtSymptomsDisplay.setText("");
		
			for(int i = 0; i<seperated.length; i++)
			{
				String symptom = seperated[i];
				Spanned cs = m_CycleManagerInstance.getSymptomsSpannedText(m_context,symptom);
				
				// Each piece and its tab separator are inserted at the current selection start of
				// the editable text.
				int cursorPosition = viewHolder.txtSymptomsDisplay.getSelectionStart();
				viewHolder.txtSymptomsDisplay.getText().insert(cursorPosition,cs);
				viewHolder.txtSymptomsDisplay.getText().insert(viewHolder.txtSymptomsDisplay.getSelectionStart(),"\t\t");
			}
		}
		
		// The listener is replaced on every bind, so it always uses this row's current position.
		viewHolder.deleteButton.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final Dialog noteDeleteDialog = new Dialog(m_context);
				noteDeleteDialog.getWindow();
				// Window features must be requested before setContentView is called below.
				noteDeleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				noteDeleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				View layoutDialog = m_inflater.inflate(R.layout.custom_dialog1,(ViewGroup) m_context.findViewById(R.id.layout_custom_dialog1));

				TextView txtDialogTitle = (TextView) layoutDialog.findViewById(R.id.txt_title_msg);
				txtDialogTitle.setTypeface(m_FontManagerInstance.getCustomFont(m_context, 1));
				txtDialogTitle.setText(m_context.getResources().getString(R.string.remove_notes_text));
				TextView txtDialogDesc = (TextView) layoutDialog.findViewById(R.id.txt_dialog_desc);
				txtDialogDesc.setTypeface(m_FontManagerInstance.getCustomFont(m_context, 2));
				// The message joins the removal text, a space, the formatted date and the question
				// punctuation, rendered as HTML.
				txtDialogDesc.setText(Html.fromHtml(m_context.getResources().getString(R.string.remove_notes_desc_text) + " " + sdFormatter.format(m_SymptomsDateDisplay[position])+ m_context.getResources().getString(R.string.punctuation_name_question)));
				final Button btnPositive = (Button) layoutDialog.findViewById(R.id.btn_positive);
				btnPositive.setTypeface(m_FontManagerInstance.getCustomFont(m_context, 2));
				final Button btnNegative = (Button) layoutDialog.findViewById(R.id.btn_negative);
				btnNegative.setTypeface(m_FontManagerInstance.getCustomFont(m_context, 2));
				noteDeleteDialog.setContentView(layoutDialog);
				noteDeleteDialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.FILL_PARENT,android.view.WindowManager.LayoutParams.WRAP_CONTENT);
				noteDeleteDialog.getWindow().setGravity(Gravity.BOTTOM);
				// Touching outside does not dismiss it; only the two buttons close the dialog.
				noteDeleteDialog.setCanceledOnTouchOutside(false);
				noteDeleteDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				noteDeleteDialog.show();
				btnPositive.setOnClickListener(new Button.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						try
						{
							// Saves with first argument 2 and an empty symptom string for the
							// row's date; a failure is only printed, so the steps below still run.
							m_CycleManagerInstance.saveSymptoms (2,m_SymptomsDateDisplay[position], "",0,m_context, false);
							m_CycleManagerInstance.setSymptDataTimeStamp(m_CycleManagerInstance.getCurrentTimeStamp());
						} 
						catch (Exception e)
						{
							e.printStackTrace();
						}

						// Throws NullPointerException if no callback was registered.
						m_RefreshAllSymptomsList.refreshAllSymptomsList();
						
						/*** Data Sync Part start ***/
						m_CycleManagerInstance.writeTimeStampToFile(m_context);
						// These writes follow the refresh and run on every confirmed delete.
						m_CycleManagerInstance.writeSymptomDateToFile(m_context);
						m_CycleManagerInstance.writeSymptomValueToFile(m_context);
						m_CycleManagerInstance.writeSymptomSyncStatusToFile(m_context);
						m_CycleManagerInstance.writeDelDateBuffer(m_context);
						/*** Data Sync Part end ***/

						noteDeleteDialog.dismiss();
					}
				});
				btnNegative.setOnClickListener(new Button.OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						// Cancelling closes the dialog without changing stored symptoms.
						noteDeleteDialog.dismiss();
					}
				});
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's child views so they are looked up once per inflated row.
	 */
	public class ViewHolder
	{
		TextView txtSymptomsDateDisplay;
		EditText txtSymptomsDisplay;
		TextView txtStageDisplay;
		ImageView deleteButton;
	}
}
