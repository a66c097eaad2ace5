/*
 * Shows a list of frequently asked questions and opens a bottom-anchored dialog with the answer
 * when a row is tapped. onCreate fills the list from AppUtils.getFaqList through FaqAdapter.
 * onItemClick maps each row position to string resources and an analytics label, then passes them
 * to showFaqDialog, or to showColorDialog for the third row, which shows a colour legend list
 * instead of an answer text. Both dialog builders share the dialog field, so neither builds a
 * dialog while that field is set. AppLockManager carries a finishing-internally flag from
 * closePage to onPause, which decides whether the lock is required after the page is left.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.adapter.ColorLegendAdapter;
import in.ralnolin.lovecyclesfree.adapter.FaqAdapter;
import in.ralnolin.lovecyclesfree.general.AppLockManager;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.general.ImageHelper;
import in.ralnolin.lovecyclesfree.general.UserSession;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;

public class FAQActivity extends Activity implements AdapterView.OnItemClickListener
{
	private ImageHelper imageHelper;
	private ImageView pageImageView;
	private TextView headerText;
	private FontManager fontManager;
	private FaqAdapter faqAdapter;
	private ListView listView;
	private ImageView backButton;
	/**
	 * When true, the next onResume plays the stay/slide-out-right transition instead of reading
	 * the entry animation from the intent. onResume clears it again at its end, so it affects a
	 * single resume.
	 */
	private boolean skipEnterAnimation = false;
	private AppLockManager appLockSettings;
	/**
	 * Holds the dialog built by showFaqDialog or showColorDialog. Null means a new one may be
	 * built, and both builders do nothing while it is non-null.
	 */
	Dialog dialog;
	private UserSession userSession;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.faq_activity);
		this.userSession = UserSession.getInstance(this);
		this.fontManager = FontManager.getInstance();
		this.imageHelper = ImageHelper.getInstance();
		// Starts as null so that the first tap on a row is allowed to build a dialog.
		this.dialog = null;
		this.appLockSettings = AppLockManager.getInstance(FAQActivity.this);
		// Reset at creation so a true value left by another page does not stop the lock from being
		// required when this page pauses. In this class only closePage sets it back to true.
		this.appLockSettings.setFinishingInternally(false);
		this.pageImageView = (ImageView) findViewById(R.id.faq_page_image_view);
		this.headerText = (TextView) findViewById(R.id.faq_header_text);
		this.headerText.setTypeface(fontManager.getTypeface(this, 1));
		this.backButton = (ImageView) findViewById(R.id.faq_back_button);
		this.backButton.setOnClickListener(new FaqClickListener(this));
		listView = (ListView) findViewById(R.id.faq_list_view);
		listView.setOnItemClickListener(this);
		// The adapter row order has to match the positions handled in onItemClick, because each
		// position is tied to fixed question and answer resources.
		faqAdapter = new FaqAdapter(FAQActivity.this, AppUtils.getFaqList(this));
		listView.setAdapter(faqAdapter);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// The entry transition comes from the SelectedAnimation extra. "slide_in_up" and
		// "slide_in_left" pick the matching animation, and any other value, no extras or a missing
		// key leaves the default transition.
		if (skipEnterAnimation)
		{
			overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
		}
		else
		{
			Bundle extras = getIntent().getExtras();
			String selectedAnim = null;
			if (extras != null)
			{
				selectedAnim = extras.getString("SelectedAnimation");
			}
			if (selectedAnim != null)
			{
				if (selectedAnim.equals("slide_in_up"))
		        {
		        	overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
		        }
		        else if (selectedAnim.equals("slide_in_left"))
		        {
		        	overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
		        }
			}
		}
		// Set on every resume, not once in onCreate, so the header image follows whatever
		// ImageHelper currently supplies.
		this.imageHelper.setPageImage(this.pageImageView);
		skipEnterAnimation = false;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		// Tracked in onStart, so the screen is counted again each time the page becomes visible
		// after another activity covered it.
		AnalyticsTracker.trackScreen("FAQPage", this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3)
	{
		// Position is the adapter row index. For example, tapping the first row gives 0 and shows
		// faq_question_text1 with faq_answer_text1 tagged "Faq1". Position 2 opens the colour
		// legend dialog, which takes no answer string. Positions above 14 reach default and do
		// nothing.
		switch(position)
		{
		case 0:
			showFaqDialog(getResources().getString(R.string.faq_question_text1)
					, getResources().getString(R.string.faq_answer_text1), "Faq1");
			break;
		case 1:
			showFaqDialog(getResources().getString(R.string.faq_question_text2)
					, getResources().getString(R.string.faq_answer_text2), "Faq2");
			break;
		case 2:
			showColorDialog(getResources().getString(R.string.faq_question_text3)
					, "Faq3");
			break;
		case 3:
			showFaqDialog(getResources().getString(R.string.faq_question_text4)
					, getResources().getString(R.string.faq_answer_text4), "Faq4");
			break;
		case 4:
			showFaqDialog(getResources().getString(R.string.faq_question_text5)
					, getResources().getString(R.string.faq_answer_text5), "Faq5");
			break;
		case 5:
			showFaqDialog(getResources().getString(R.string.faq_question_text6)
					, getResources().getString(R.string.faq_answer_text6), "Faq6");
			break;
		case 6:
			showFaqDialog(getResources().getString(R.string.faq_question_text7)
					, getResources().getString(R.string.faq_answer_text7), "Faq7");
			break;
		case 7:
			showFaqDialog(getResources().getString(R.string.faq_question_text8)
					, getResources().getString(R.string.faq_answer_text8), "Faq8");
			break;
		case 8:
			showFaqDialog(getResources().getString(R.string.faq_question_text9)
					, getResources().getString(R.string.faq_answer_text9), "Faq9");
			break;
		case 9:
			showFaqDialog(getResources().getString(R.string.faq_question_text10)
					, getResources().getString(R.string.faq_answer_text10), "Faq10");
			break;
		case 10:
			showFaqDialog(getResources().getString(R.string.faq_question_text11)
					, getResources().getString(R.string.faq_answer_text11), "Faq11");
			break;
		case 11:
			showFaqDialog(getResources().getString(R.string.faq_question_text12)
					, getResources().getString(R.string.faq_answer_text12), "Faq12");
			break;
		case 12:
			showFaqDialog(getResources().getString(R.string.faq_question_text13)
					, getResources().getString(R.string.faq_answer_text13), "Faq13");
			break;
		case 13:
			showFaqDialog(getResources().getString(R.string.faq_question_text14)
					, getResources().getString(R.string.faq_answer_text14), "Faq14");
			break;
		case 14:
			showFaqDialog(getResources().getString(R.string.faq_question_text15)
					, getResources().getString(R.string.faq_answer_text15), "Faq15");
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Builds and shows a text dialog only while no dialog is held. The analytics event is logged
	 * inside the guard, so taps ignored by the guard are not counted. The dialog sits at the
	 * bottom at full width, wraps its height and ignores outside touches.
	 */
	public void showFaqDialog(String titleText, String descText, String faqName)
	{
		if (dialog == null)
		{
			AnalyticsTracker.trackEvent("faq_events", "list_item_press", faqName, this);
			dialog = new Dialog(FAQActivity.this);
	    	// requestFeature must run before setContentView further down, because the platform
	    	// rejects window features requested after content has been set.
	    	dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	       	// The transparent background leaves only the inflated layout's own drawing visible
	       	// around the content.
	       	dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View layout = inflater.inflate(R.layout.faq_dialog, (ViewGroup)findViewById(R.id.faq_dialog_layout));
	        ImageView icon = (ImageView)layout.findViewById(R.id.faq_dialog_image_view);
	        imageHelper.setPageImage(icon);
	        TextView descriptionText = ((TextView)layout.findViewById(R.id.faq_dialog_desc_text));
	        descriptionText.setTypeface(fontManager.getTypeface(this, 2));
			descriptionText.setText(titleText);
			TextView title = ((TextView)layout.findViewById(R.id.faq_dialog_title_text));
			title.setTypeface(fontManager.getTypeface(this, 2));
			title.setText(descText);
	        Button dismissButton = (Button)layout.findViewById(R.id.faq_dialog_button_yes);
	        dismissButton.setOnClickListener(new FaqDismissListener(this));
	        dialog.setOnCancelListener(new FaqCancelListener2(this));
	        dialog.setContentView(layout);
	        // The size and gravity are applied after setContentView: full width, height wrapped to
	        // the content, anchored to the bottom edge.
	        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	        dialog.getWindow().setGravity(Gravity.BOTTOM);
	        // Outside touches do not dismiss the dialog. The back key still cancels it, which runs
	        // the cancel listener set above.
	        dialog.setCanceledOnTouchOutside(false);
	        // The animation style is set before show() so that it applies to the dialog's enter
	        // and exit.
	        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
	        dialog.show();
		}
	}
	
	/**
	 * Uses the same build-only-while-null pattern as showFaqDialog, with its own close and cancel
	 * listener classes. It shows one text plus a ColorLegendAdapter list built from the
	 * ovulation-day and menstruation-day image lists, and its window fills the screen in both
	 * directions instead of wrapping its height.
	 */
	public void showColorDialog(String descText, String faqName)
	{
		if (dialog == null)
		{
			AnalyticsTracker.trackEvent("faq_events", "list_item_press", faqName, this);
			dialog = new Dialog(FAQActivity.this);
	    	dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	       	dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View layout = inflater.inflate(R.layout.faq_color_dialog, (ViewGroup)findViewById(R.id.faq_color_dialog_layout));
	        ImageView icon = (ImageView)layout.findViewById(R.id.faq_color_dialog_image_view);
	        imageHelper.setPageImage(icon);
	        android.widget.TextView titleText = (TextView)layout.findViewById(R.id.faq_desc_text_view);
	        titleText.setTypeface(fontManager.getTypeface(this, 2));
	        titleText.setText(descText);
	        ListView listView = (ListView)layout.findViewById(R.id.faq_color_dialog_list_view);
            ColorLegendAdapter adapter = new ColorLegendAdapter(FAQActivity.this, AppUtils.getOvulationdayImageList(this), AppUtils.getMenstruationdayImageList(this), false);
            listView.setAdapter(adapter);
            Button dismissButton = (Button)layout.findViewById(R.id.btn_positive);
            dismissButton.setOnClickListener(new FaqCloseListener(this));
            dialog.setOnCancelListener(new FaqCancelListener(this));
            dialog.setContentView(layout);
	        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	        dialog.getWindow().setGravity(Gravity.BOTTOM);
	        dialog.setCanceledOnTouchOutside(false);
	        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
	        dialog.show();
		}
	}
	
	@Override
	public void onPause()
	{
		// Runs whenever the page leaves the foreground, for example through the home key or the
		// screen turning off. The flag set by closePage is what separates leaving through this
		// page's own back path from those cases.
		super.onPause();
		// The app lock is only requested again when the page is not being left from inside the app
		if (appLockSettings.isFinishingInternally())
		{
			appLockSettings.setLockRequired(false);
		}
		else
		{
			appLockSettings.setLockRequired(true);
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// Back goes through closePage so that the internal-finish flag is set before the activity
		// finishes.
		closePage();
	}
	
	public void closePage()
	{
		// Must be set before finish() so that the onPause that follows sees it and does not
		// require the lock.
		appLockSettings.setFinishingInternally(true);
		finish();
	}
}
