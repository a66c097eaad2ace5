/*
 * Runs a swipeable product tour. A ViewPager gets its pages from ProductTourPagerAdapter, and a
 * "next" text view moves one page forward. Slide fragments report a chosen option through a static
 * listener that this activity registers before the pager gets its adapter. onOptionSelected opens
 * the signup or login screen, tagged with "ProductTourPage" as the selected page. In every case it
 * then clears the internal-exit flag, stores "ShowProductTour" as false and finishes the tour.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.fragment.ProductTourSlideFragment;
import in.ralnolin.lovecyclesfree.fragment.TourActionListener;
import in.ralnolin.lovecyclesfree.general.AppHelper;
import in.ralnolin.lovecyclesfree.general.CycleCalculator;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

public class ProductTourActivity extends FragmentActivity implements View.OnClickListener,TourActionListener
{
	private CycleCalculator userSession;
	private FontManager fonts;
	
	private ViewPager pager;
    private PagerAdapter pagerAdapter;
    TextView nextView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.product_tour_activity);
        
        userSession = CycleCalculator.getInstance(this);
        fonts = FontManager.getInstance();
        
        // Registered on the fragment class before the adapter is attached, so the listener is
        // already in place when slide fragments are created.
        ProductTourSlideFragment.setListener(this);
        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new ProductTourPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        nextView = (TextView) findViewById(R.id.tour_next_view);
        nextView.setTypeface(fonts.loadTypeface(this,2));
        nextView.setOnClickListener(this);
        // Page changes go to a separate listener object built with this activity.
        pager.setOnPageChangeListener(new ProductTourPageListener(this));
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
		AnalyticsTracker.trackScreen("ProductTourPage",this);
    }

    @Override
    public void onClick(View view)
    {
        // Only the next view is handled. This activity is registered as the click listener only
        // for that view.
        switch(view.getId())
        {
            case R.id.tour_next_view:
                int position = pager.getCurrentItem();
                // Moves exactly one page forward, for example from index 2 to 3. ViewPager limits
                // the index to the adapter's last page, so tapping on the final page leaves the
                // pager where it is.
                pager.setCurrentItem(position+1);
                break;
        }
    }

    @Override
    public void onOptionSelected(String option)
    {
        // Any option other than "Signup" or "Login" starts no screen but still runs the cleanup
        // and finish below.
        if(option.equals("Signup"))
        {
			Bundle bundle1 = new Bundle();
			bundle1.putString("SelectedPage","ProductTourPage");
			// The extra tells the signup screen it was opened from the product tour.
			Intent activityIntent1 = new Intent(this,SignupActivity.class);
			activityIntent1.putExtras(bundle1);
			startActivity(activityIntent1);
        }
        else if(option.equals("Login"))
        {
			Bundle bundle  = new Bundle();
			bundle.putString("SelectedPage","ProductTourPage");
			Intent activityIntent2 = new Intent(this,LoginActivity.class);
			activityIntent2.putExtras(bundle);
			startActivity(activityIntent2);
        }
        // Runs for every option, after whichever screen was started.
        AppHelper.getInstance(this).setInternalExit(false);
		// Stored false whatever option was chosen, before the tour finishes.
		SharedPrefs.putBoolean(this, "ShowProductTour",false);
        finish();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }
}
