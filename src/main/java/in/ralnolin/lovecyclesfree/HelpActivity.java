/*
 * Help menu screen that links to the FAQ page, the About page and the app's store listing for a
 * review. onStart sets a help-link flag on the shared CycleManager. Each menu tap clears that flag
 * before leaving, and a review tap restores it if no store app is available. onPause combines the
 * flag with the back-press state and the app lock string to set show-password and possibly finish
 * the screen. onResume picks its transition from whether the FAQ or About page was opened.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class HelpActivity extends Activity implements View.OnClickListener,
		Utilities
{
	private ImageView m_BackButton;
	private TextView m_FAQText, m_AboutText, m_ReviewText;
	private LinearLayout m_FAQLayout, m_AboutLayout, m_ReviewLayout;
	private CycleManager m_CycleManagerInstance;
	private FontManager m_FontManagerInstance;
	/**
	 * Set when FAQ or About is opened and never reset, so every later resume uses the slide-out
	 * transition.
	 */
	private boolean m_HelpMenuNavigated = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_activity);

		m_CycleManagerInstance = CycleManager.getSingletonObject();
		m_FontManagerInstance = FontManager.getSingletonObject();
		onIntialization();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		if (m_HelpMenuNavigated)
		{
			overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
		}
		else
		{
			overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// Every start restores the flag, so a later pause finishes the screen under an app lock
		// unless a menu link clears it first.
		m_CycleManagerInstance.setClickHelpLink(true);

		// Google Analytics
		Tracker t = ((AnalyticsApplication) getApplication())
				.getAnalyticTracker();
		t.setScreenName("AboutPage");
		t.send(new HitBuilders.AppViewBuilder().build());
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	public void onIntialization()
	{
		// Start out as "not leaving by back press"; only onExit sets it true.
		m_CycleManagerInstance.setBackPressed(false);

		TextView txtHeader = (TextView) findViewById(R.id.txt_help_header);
		txtHeader.setTypeface(m_FontManagerInstance.getCustomFont(this,1));

		m_BackButton = (ImageView) findViewById(R.id.back_button);
		m_BackButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				onExit();
			}
		});

		m_FAQText = (TextView) findViewById(R.id.txt_faq);
		m_FAQText.setTypeface(m_FontManagerInstance.getCustomFont(this,2));
		m_AboutText = (TextView) findViewById(R.id.txt_about);
		m_AboutText.setTypeface(m_FontManagerInstance.getCustomFont(this,2));
		m_ReviewText = (TextView) findViewById(R.id.txt_review);
		m_ReviewText.setTypeface(m_FontManagerInstance.getCustomFont(this,2));

		m_FAQLayout = (LinearLayout) findViewById(R.id.faq_button_layout);
		m_FAQLayout.setOnClickListener(this);
		m_AboutLayout = (LinearLayout) findViewById(R.id.about_button_layout);
		m_AboutLayout.setOnClickListener(this);
		m_ReviewLayout = (LinearLayout) findViewById(R.id.review_button_layout);
		m_ReviewLayout.setOnClickListener(this);
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.faq_button_layout:
			{
				// The review link does not set this flag, so returning from the store still uses
				// the slide-in transition.
				m_HelpMenuNavigated = true;
				m_CycleManagerInstance.setClickHelpLink(false);

				Intent intent = new Intent(HelpActivity.this,FAQActivity.class);
				Bundle extras = new Bundle();
				extras.putString("SelectedAnimation", "slide_in_left");
				intent.putExtras(extras);
				startActivity(intent);
				break;
			}
			case R.id.about_button_layout:
			{
				m_HelpMenuNavigated = true;
				m_CycleManagerInstance.setClickHelpLink(false);

				Intent intentH = new Intent(HelpActivity.this,AboutActivity.class);
				startActivity(intentH);

				break;
			}
			case R.id.review_button_layout:
			{
				m_CycleManagerInstance.setClickHelpLink(false);

				// Opens this package's store listing through a market URI; if no app handles it,
				// the exception is caught and the help-link flag is restored, so onPause acts as
				// if nothing was tapped.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ getPackageName()));
				try
				{
					startActivity(intent);
				}
				catch (ActivityNotFoundException e)
				{
					m_CycleManagerInstance.setClickHelpLink(true);
				}

				break;
			}
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// The sub-page flag is cleared on every pause of this screen.
		m_CycleManagerInstance.setIsSubPageNavigate(false);

		if (m_CycleManagerInstance.getBackPressed())
		{
			m_CycleManagerInstance.setShowPassword(false);
		}
		else
		{
			m_CycleManagerInstance.setShowPassword(true);
		}

		// With an app lock string set, the screen finishes unless the user followed a menu link
		// since onStart.
		if (!m_CycleManagerInstance.getAppLockString().equals("")&& m_CycleManagerInstance.getClickHelpLink())
		{
			finish();
		}

	}

	@Override
	public void onBackPressed()
	{
		onExit();
	}

	public void onExit()
	{
		// Set before finish so onPause leaves show-password false on the way out.
		m_CycleManagerInstance.setBackPressed(true);
		finish();
	}
}
