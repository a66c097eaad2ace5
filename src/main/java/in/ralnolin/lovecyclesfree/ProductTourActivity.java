/*
 * Runs a three-page swipeable product tour, then hands off to the main screen, with the login
 * screen optionally opened on top. A "next" text button moves the pager forward one page and
 * changes its color and text for each page. It is hidden on the last page. Pages come from
 * ProductTourPageFragment, which calls back through exitProductTour using the static exit listener
 * set in onCreate. Exiting clears the show-tour and show-password flags, writes the settings to
 * file and finishes the activity.
 */
package in.ralnolin.lovecyclesfree;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class ProductTourActivity extends FragmentActivity implements View.OnClickListener,ProductTourExitListener,Utilities{

    /**
     * Must match the positions styled in onPageSelected, which are 0 to 2.
     */
    private static final int NUM_PAGES = 3;
    private ViewPager m_Pager;
    private PagerAdapter m_PagerAdapter;
    private CycleManager m_CycleManagerInstance;
    private FontManager m_FontManagerInstance;
    TextView m_TourTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // The no-title feature has to be requested before setContentView on the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.product_tour_activity);
        m_CycleManagerInstance = CycleManager.getSingletonObject();
        m_FontManagerInstance = FontManager.getSingletonObject();
        // Registered before the pager is given its adapter, so the pages it creates can already
        // call back.
        ProductTourPageFragment.setExitListener(this);
        m_Pager = (ViewPager) findViewById(R.id.pager);
        m_PagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        m_Pager.setAdapter(m_PagerAdapter);
        m_TourTextView = (TextView) findViewById(R.id.tour_next_view);
        m_TourTextView.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));
        m_TourTextView.setOnClickListener(this);
        m_Pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {

            }

            @Override
            public void   onPageSelected(int position) {

                // ViewPager does not call onPageSelected for the first page shown, so page 0's
                // initial look comes from the layout. These branches restore it when the user
                // swipes back.
                if(position==0) {
                    m_TourTextView.setVisibility(View.VISIBLE);
                    m_TourTextView.setBackgroundResource(R.drawable.but_product_pink_selector);
                    m_TourTextView.setText(getResources().getString(R.string.product_tour_button_text1));
                }
                if(position==1){
                    m_TourTextView.setVisibility(View.VISIBLE);
                    m_TourTextView.setBackgroundResource(R.drawable.but_product_blue_selector);
                    m_TourTextView.setText(getResources().getString(R.string.btn_positive_text1));
                }
                if(position==2 ){
                    m_TourTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()){
            case R.id.tour_next_view:
                // ViewPager clamps an index past the last page, and the button is hidden on page 2
                // anyway.
                int count =  m_Pager.getCurrentItem();
                m_Pager.setCurrentItem(count+1);
                break;
        }
    }

    @Override
    public void exitProductTour(String selectedPage){

        if(selectedPage.equals("Calendar")){
            Intent intent = new Intent(this, SlidingMenuActivity.class);
            startActivity(intent);
        }else if(selectedPage.equals("Login")) {
            Intent intentMainPage = new Intent(this, SlidingMenuActivity.class);
            startActivity(intentMainPage);
            Bundle extras = new Bundle();
            extras.putString("SelectedPage", "Product_tour");
            Intent intentLoginPage = new Intent(this, LoginActivity.class);
            intentLoginPage.putExtras(extras);
            startActivity(intentLoginPage);
        }

        // The flags are persisted before finish(), so they are saved whichever branch ran.
        m_CycleManagerInstance.setShowPassword(false);
        m_CycleManagerInstance.setShowProductTour(false);
        m_CycleManagerInstance.writeSettingsToFile(this);
        finish();
    }

    /**
     * The state adapter destroys off-screen page fragments and keeps only their saved state, so
     * getItem may be asked for the same position again.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        public ScreenSlidePagerAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return ProductTourPageFragment.create(position, ProductTourActivity.this);
        }

        @Override
        public int getCount() {

            return NUM_PAGES;
        }
    }

    @Override
    public void onPause(){

        super.onPause();
    }
}
