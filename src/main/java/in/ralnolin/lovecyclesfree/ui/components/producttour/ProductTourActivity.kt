/*
 * Walkthrough screen that shows tour pages in a ViewPager and reports its display to analytics.
 * onCreate inflates the layout and attaches TourPagerAdapter, which builds a TourPageFragment for
 * each position with that position in its arguments. It also registers the activity as page
 * listener, though all three listener methods are empty. A child activity returning result code
 * CHANGE_COVER closes the tour.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.producttour

import android.content.Intent
import android.os.Bundle
import android.view.Window

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import `in`.ralnolin.lovecyclesfree.R

import java.util.HashMap

import app.ui.binding.ActivityProductTourBinding
import tour.TourPageFragment
import analytics.AnalyticsEvents

class ProductTourActivity : FragmentActivity(), ViewPager.OnPageChangeListener {

    /**
     * The three page callbacks are required by the interface but do nothing.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { /* no-op */
    }

    override fun onPageScrollStateChanged(state: Int) { /* no-op */
    }

    override fun onPageSelected(position: Int) { /* no-op */
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityProductTourBinding.inflate(layoutInflater)
        // Must come before setContentView, as Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        val fragmentManager = supportFragmentManager
        val pagerAdapter = TourPagerAdapter(fragmentManager)
        val viewPager: ViewPager = binding.viewPager
        viewPager.setAdapter(pagerAdapter)
        viewPager.addOnPageChangeListener(this)
        trackWalkthroughScreen()
    }

    /**
     * The exit animation runs for any returned result; only CHANGE_COVER also finishes the tour.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom)
        if (resultCode == CHANGE_COVER) {
            finish()
        }
    }

    private fun trackWalkthroughScreen() {
        val param = HashMap<String, String>()
        param["Screen"] = "SignUp Login"
        AnalyticsEvents.sendEventWithParams(this, "Walkthrough", param)
    }

    public override fun onStart() {
        super.onStart()
        AnalyticsEvents.sendScreenView("ProductTourPage", this)
    }

    public override fun onResume() {
        super.onResume()
    }

    private class TourPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * A new fragment is made on each call; FragmentPagerAdapter calls this only when no
         * fragment exists yet for the position.
         */
        override fun getItem(position: Int): Fragment {
            val fragment: Fragment = TourPageFragment()
            val args = Bundle()
            args.putInt("position", position)
            fragment.setArguments(args)
            return fragment
        }

        /**
         * With a count of 1 only position 0 is ever requested, so the tour has a single page.
         */
        override fun getCount(): Int {
            return 1
        }
    }

    companion object {
        /**
         * Compared in onActivityResult; any other result code leaves the tour open.
         */
        private const val CHANGE_COVER = 143
    }
}
