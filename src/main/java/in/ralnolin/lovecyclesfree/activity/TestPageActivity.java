/*
 * Lists buttons that each open one other screen. Most pass fixed extras that name this page as the
 * caller, such as SelectedPage set to TestPage. Views are styled and wired in onCreate, the stored
 * primary account id is shown, and the themed background is reapplied on every resume. Each button
 * sets returningFromPage just before startActivity, so the next onResume plays the slide-out
 * transition instead of the slide-in one and then clears the flag. FlagE and FlagD follow the same
 * close-then-pause pattern as StatisticsActivity, but with no app-lock check.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.AppHelper;
import in.ralnolin.lovecyclesfree.general.CycleCalculator;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

public class TestPageActivity extends Activity implements OnClickListener
{
	private AppHelper prefs;
	private FontManager typefaces;
	private CycleCalculator cycleStore;
	private ImageView pageImage;
	private ImageView backButton;
	private Button loginButton, deleteButton, productTourButton, whatsNewButton, rateAppButton, startCycleButton, startDurationButton;
	private ThemeManager imageLoader;
	/**
	 * Starts false so the first resume after creation slides the page in from the left.
	 */
	private boolean returningFromPage = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_page);
		cycleStore = CycleCalculator.getInstance(this);
		typefaces = FontManager.getInstance();
		imageLoader = ThemeManager.getInstance();
		prefs = AppHelper.getInstance(this);
		
		pageImage = (ImageView) findViewById(R.id.test_page_image_view);
		TextView headerText = (TextView) findViewById(R.id.txt_header);
		headerText.setTypeface(typefaces.loadTypeface(this, 1));
		TextView primaryActText = (TextView) findViewById(R.id.test_primary_account_text);
		primaryActText.setTypeface(typefaces.loadTypeface(this, 2));
		final String PriActID = SharedPrefs.getString(this, "PrimaryAccount", "");
		// Shows just the prefix when no primary account is stored, because the default is an empty
		// string.
		primaryActText.setText("Primary: " + PriActID);
		backButton = (ImageView) findViewById(R.id.back_button);
		// The back button uses its own listener object, while the seven buttons below share this
		// activity's onClick, which dispatches on view id.
		backButton.setOnClickListener(new TestPageClickListener(this));
		
		loginButton = (Button) findViewById(R.id.test_page_login_text);
		loginButton.setTypeface(typefaces.loadTypeface(this, 2));
		loginButton.setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.test_page_delete_text);
		deleteButton.setTypeface(typefaces.loadTypeface(this, 2));
		deleteButton.setOnClickListener(this);
		productTourButton = (Button) findViewById(R.id.test_page_product_tour_text);
		productTourButton.setTypeface(typefaces.loadTypeface(this, 2));
		productTourButton.setOnClickListener(this);
		whatsNewButton = (Button) findViewById(R.id.test_page_whats_new_text);
		whatsNewButton.setTypeface(typefaces.loadTypeface(this, 2));
		whatsNewButton.setOnClickListener(this);
		rateAppButton = (Button) findViewById(R.id.test_rate_app_page);
		rateAppButton.setTypeface(typefaces.loadTypeface(this, 2));
		rateAppButton.setOnClickListener(this);
		startCycleButton = (Button) findViewById(R.id.test_start_cycle_page);
		startCycleButton.setTypeface(typefaces.loadTypeface(this, 2));
		startCycleButton.setOnClickListener(this);
		startDurationButton = (Button) findViewById(R.id.test_start_duration_page);
		startDurationButton.setTypeface(typefaces.loadTypeface(this, 2));
		startDurationButton.setOnClickListener(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// After a launched screen returns, the flag is true, so this plays stay with
		// slide_out_bottom; otherwise it plays slide_in_left with stay.
		if(returningFromPage) {
			overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
		}
		else overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
		imageLoader.applyBackground(pageImage);
		// Reset after choosing the transition, so only the resume right after a launch uses the
		// return animation.
		returningFromPage = false;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.test_page_login_text:
			// Set before startActivity so the onResume that follows the launched screen's return
			// sees it.
			returningFromPage = true;
			// Declared here but in scope across the whole switch; each later case assigns a new
			// Bundle before using it, so extras never carry over between cases.
			Bundle bundle = new Bundle();
			bundle.putString("UnauthorizeEmailID", "TestPage");
			Intent unauthorizedPage = new Intent(TestPageActivity.this,UnauthorizedActivity.class);
			unauthorizedPage.putExtras(bundle);
			startActivity(unauthorizedPage);
			break;
		case R.id.test_page_delete_text:
			returningFromPage = true;
			bundle = new Bundle();
			bundle.putString("DeleteEmailID", "TestPage");
			// The intent variable from the login case is reused here, but it now targets
			// AccountDeletedActivity.
			unauthorizedPage = new Intent(TestPageActivity.this,AccountDeletedActivity.class);
			unauthorizedPage.putExtras(bundle);
			startActivity(unauthorizedPage);
			break;
		case R.id.test_page_product_tour_text:
			returningFromPage = true;
			Intent productTourPage = new Intent(TestPageActivity.this,ProductTourActivity.class);
			startActivity(productTourPage);
			break;
		case R.id.test_page_whats_new_text:
			returningFromPage = true;
			// The text comes from AppHelper and goes to the next screen as the WhatsNewText extra,
			// together with the caller marker.
			String whatsNewText = prefs.getWhatsNewText(0, 92, this);
			bundle = new Bundle();
			bundle.putString("SelectedPage", "TestPage");
			bundle.putString("WhatsNewText", whatsNewText);
			Intent whatsNewPage = new Intent(TestPageActivity.this,WhatsNewNotifyActivity.class);
			whatsNewPage.putExtras(bundle);
			startActivity(whatsNewPage);
			break;
		case R.id.test_rate_app_page:
			returningFromPage = true;
			bundle = new Bundle();
			bundle.putString("RatePageTriggerBy", "User");
			Intent rateAppPage = new Intent(TestPageActivity.this,RateAppActivity.class);
			rateAppPage.putExtras(bundle);
			startActivity(rateAppPage);
			break;
		case R.id.test_start_cycle_page:
			returningFromPage = true;
			bundle = new Bundle();
			bundle.putString("SelectedPage", "TestPage");
			Intent startCyclePage = new Intent(TestPageActivity.this,StartCycleActivity.class);
			startCyclePage.putExtras(bundle);
			startActivity(startCyclePage);
			break;
		case R.id.test_start_duration_page:
			returningFromPage = true;
			bundle = new Bundle();
			bundle.putString("SelectedPage", "TestPage");
			Intent startDurationPage = new Intent(TestPageActivity.this,StartDurationActivity.class);
			startDurationPage.putExtras(bundle);
			startActivity(startDurationPage);
			break;
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// FlagD becomes the opposite of FlagE. Unlike StatisticsActivity, a pause never finishes
		// this page.
		if (prefs.getFlagE() == true) {
			prefs.setFlagD(false);
		} else {
			prefs.setFlagD(true);
		}
	}
	
	@Override
	public void onBackPressed()
	{
		closePage();
	}

	public void closePage()
	{
		// FlagE is set before finish so the onPause that finishing triggers records FlagD as
		// false.
		prefs.setFlagE(true);
		finish();
	}

}
