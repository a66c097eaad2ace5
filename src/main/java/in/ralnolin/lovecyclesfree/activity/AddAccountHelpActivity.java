/*
 * Shows a static help page for adding an account. onCreate loads the layout, plays a slide-in
 * animation and clears the help manager's internal-navigation flag. It then fills the header and
 * body text views from string resources and gives each one a typeface. The back button's listener
 * is built with this activity.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;

public class AddAccountHelpActivity extends Activity
{
	private CycleTracker accountManager;
	private TypefaceManager fontManager;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay above the layout call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_account_help_activity);
		overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
		accountManager=CycleTracker.getInstance(this);
		HelpManager.getInstance(this).setInternalNavigation(false);
		fontManager = TypefaceManager.getInstance();
		TextView headerTextView = (TextView) findViewById(R.id.add_act_help_header);
		headerTextView.setText(getResources().getString(R.string.help_header_text));
		headerTextView.setTypeface(fontManager.getTypeface(this,1));
		ImageView closeButton = (ImageView) findViewById(R.id.back_button);
		closeButton.setOnClickListener(new AddAccountHelpCloseListener(this));
		TextView helpTextView1 = (TextView) findViewById(R.id.add_act_help_text1);
		// Each of the first two body views shows two string resources joined by a single space.
		helpTextView1.setText(getResources().getString(R.string.add_act_help_text1) +" "+ getResources().getString(R.string.add_act_help_text2));
		helpTextView1.setTypeface(fontManager.getTypeface(this,2));
		TextView helpTextView2 = (TextView) findViewById(R.id.add_act_help_text2);
		helpTextView2.setText(getResources().getString(R.string.add_act_help_text3) +" "+ getResources().getString(R.string.add_act_help_text4));
		helpTextView2.setTypeface(fontManager.getTypeface(this,2));
		TextView helpTextView3 = (TextView) findViewById(R.id.add_act_help_text3);
		// The third body view only gets a typeface here; its text is not set in code.
		helpTextView3.setTypeface(fontManager.getTypeface(this,2));
	}
}
