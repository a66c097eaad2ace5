/*
 * Shows the user's doctor conversations in three swipeable tabs (active, unpaid and completed).
 * Each tab is a ConversationListFragment told its state through a "CONV_STATE" argument of 1, 2 or
 * 3. onCreate fills the pager adapter, tracks the unpaid fragment (using the restored one after
 * recreation) and links the tab strip to the pager. onActivityResult forwards result 141 to the
 * unpaid fragment while its tab is selected. The right header button opens a popup with a support
 * entry; choices come back through the DraftActionListener methods, where only onDeleteRequested
 * acts, by opening support.
 */
package in.ralnolin.lovecyclesfree.activity.onlineconsultation;

import androidx.fragment.app.FragmentPagerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.util.consultation.ConversationNavigator;
import app.popup.ForumPopupWindow;
import in.ralnolin.lovecyclesfree.fragment.consultation.ConversationListFragment;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import app.forum.draft.DraftActionListener;
import app.forum.menu.DraftMenuItem;
import app.util.CycleAppUtils;

import java.util.ArrayList;
import java.util.List;

public class DoctorConversationHistoryActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, DraftActionListener
{
    /**
     * Created in addTabs and replaced by the fragment the FragmentManager restored, when there is
     * one, so forwarded results reach the fragment actually on screen.
     */
    private ConversationListFragment unpaidFragment;
    private TabLayout tabLayout;
    /**
     * Kept as a field so the popup can be placed from the button's screen position.
     */
    private TextView moreOptionsButton;
    
    @Override
    protected void onActivityResult(int pRequestCode, int pResultCode, Intent pIntent)
    {
        super.onActivityResult(pRequestCode, pResultCode, pIntent);
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        // Cancelled results are dropped without reaching any fragment.
        if(pResultCode != Activity.RESULT_CANCELED)
        {
            // Let the unpaid tab refresh itself when it is the one shown
            if(pResultCode == 141 &&
                    tabLayout.getSelectedTabPosition() == 1)
            {
                // Index 1 is the unpaid tab because addTabs adds active, unpaid and completed in
                // that order.
                if(unpaidFragment != null)
                    unpaidFragment.onActivityResult(pRequestCode, pResultCode, pIntent);
            }
        }
    }
    
    @Override
    public void onClick(View pView)
    {
        switch (pView.getId())
        {
            case R.id.forum_title_left_button:
                finish();
                break;
            
            case R.id.forum_title_right_button:
                // The popup list holds a single support item.
                ArrayList<DraftMenuItem> veForumMenuItems = new ArrayList<>();
                DraftMenuItem veForumMenuItem = new DraftMenuItem(
                        getString(R.string.SupportText), -1, 2);
                veForumMenuItems.add(veForumMenuItem);
                ForumPopupWindow veForumPopupMenu = new ForumPopupWindow(this);
                int[] veLocation = new int[2];
                // The button's on-screen x and y are handed to the popup to place it.
                moreOptionsButton.getLocationOnScreen(veLocation);
                // A choice made in the popup comes back through this activity's
                // DraftActionListener methods.
                veForumPopupMenu.setItems(veForumMenuItems, veLocation, this);
                veForumPopupMenu.showAtOffset(0, 80);
                break;
        }
    }
    
    @Override
    public void onCreate(Bundle pSavedInstanceState)
    {
        super.onCreate(pSavedInstanceState);
        setContentView(R.layout.activity_doctor_conversation_history);
        
        ImageView veDocConvImage = findViewById(R.id.doc_conv_history_image_view);
        ThemeManager.getInstance().applyBackground(veDocConvImage);
        
        RelativeLayout veHeaderLayout = (RelativeLayout) findViewById(R.id.forum_title_layout);
        veHeaderLayout.setBackgroundColor(Color.TRANSPARENT);
        // One header colour tints both buttons and the title text.
        int veDrawableColor = ContextCompat.getColor(this, R.color.page_header_color);
        
        moreOptionsButton = (TextView) findViewById(R.id.forum_title_right_button);
        moreOptionsButton.setVisibility(View.VISIBLE);
        CycleAppUtils.setTintedBackground(this, moreOptionsButton,
                R.drawable.img_dots_doc, veDrawableColor);
        moreOptionsButton.setOnClickListener(this);
        
        TextView veLeftTitleTextView = (TextView) findViewById(R.id.forum_title_left_button);
        veLeftTitleTextView.setVisibility(View.VISIBLE);
        CycleAppUtils.setTintedBackground(this, veLeftTitleTextView,
                R.drawable.but_prev_selector, veDrawableColor);
        veLeftTitleTextView.setOnClickListener(this);
        
        TextView veHeaderText = (TextView) findViewById(R.id.forum_title_header_text);
        veHeaderText.setTextColor(veDrawableColor);
        veHeaderText.setText(getString(R.string.DocChatText));
        
        ViewPager viewPager = (ViewPager) findViewById(R.id.doc_conv_history_viewpager);
        viewPager.addOnPageChangeListener(this);
        
        // Set up the ViewPager with the sections adapter.
        ConversationPagerAdapter conversationPagerAdapter = new
                ConversationPagerAdapter(getSupportFragmentManager());
        // addTabs always builds three new fragments and sets unpaidFragment, so the lookup for a
        // restored fragment has to come after it for the restored one to win.
        conversationPagerAdapter.addTabs();
        // After recreation the pager keeps the restored fragments, so point at the restored unpaid one.
        ConversationListFragment veRestoredUnpaid = findRestoredUnpaidFragment();
        if(veRestoredUnpaid != null)
            unpaidFragment = veRestoredUnpaid;
        
        tabLayout = (TabLayout) findViewById(R.id.doc_conv_history_tab_layout);
        // The tab strip is linked before the adapter is set. setupWithViewPager follows later
        // adapter changes, so the three titles still appear.
        tabLayout.setupWithViewPager(viewPager);
        
        //Set Adapter
        viewPager.setAdapter(conversationPagerAdapter);
        // The page opens on the active tab.
        viewPager.setCurrentItem(0);
    }
    
    /**
     * Returns the first fragment held by the manager whose "CONV_STATE" argument equals the boxed
     * Integer 2. On a first launch the manager holds no such fragment and the result is null.
     */
    private ConversationListFragment findRestoredUnpaidFragment()
    {
        for(Fragment veFragment : getSupportFragmentManager().getFragments())
        {
            if(veFragment instanceof ConversationListFragment && veFragment.getArguments() != null
                    && Integer.valueOf(2).equals(veFragment.getArguments().getSerializable("CONV_STATE")))
                return (ConversationListFragment) veFragment;
        }
        return null;
    }
    
    /**
     * The page-change callbacks are empty; when a result arrives, the selected tab is read from
     * tabLayout instead.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    
    }
    
    @Override
    public void onPageSelected(int pValue)
    {
    
    }
    
    @Override
    public void onPageScrollStateChanged(int pValue)
    {
    
    }
    
    /**
     * Of the DraftActionListener callbacks, only onDeleteRequested has a body.
     */
    @Override
    public void assignExpert(boolean pIsLoadingState)
    {
    
    }
    
    @Override
    public void onBookmarkClicked()
    {
    
    }
    
    @Override
    public void onReportAbuse()
    {
    
    }
    
    @Override
    public void onEditRequested()
    {
    
    }
    
    @Override
    public void onDeleteRequested()
    {
        // -1 stands for no particular conversation, the same value the payment screen passes when
        // it has none.
        ConversationNavigator.contactSupport(this, -1);
    }
    
    @Override
    public void onDraftSaved()
    {
    
    }
    
    @Override
    public void onCopyLinkRequested()
    {
    
    }
    
    /**
     * Keeps fragments and titles in two parallel lists, so one position indexes both. getCount
     * follows the fragment list, so getPageTitle needs a title at every fragment position.
     */
    private class ConversationPagerAdapter extends FragmentPagerAdapter
    {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> pageTitles = new ArrayList<>();
        
        ConversationPagerAdapter(FragmentManager pFragmentManager)
        {
            super(pFragmentManager);
        }
        
        @Override
        public int getCount()
        {
            return fragments.size();
        }
        
        @Override
        public CharSequence getPageTitle(int pPosition)
        {
            return pageTitles.get(pPosition);
        }
        
        @Override
        public Fragment getItem(int pPosition)
        {
            return fragments.get(pPosition);
        }
        
        /**
         * Each call appends three fragments and three titles; onCreate calls it once, before the
         * adapter is attached to the pager.
         */
        void addTabs()
        {
            // Conversation states: 1 active, 2 unpaid, 3 completed
            Fragment activeFragment = new ConversationListFragment();
            Bundle activeBundle = new Bundle();
            // The int is boxed to an Integer, which is why the restore lookup compares against
            // Integer.valueOf(2).
            activeBundle.putSerializable("CONV_STATE", 1);
            activeFragment.setArguments(activeBundle);
            fragments.add(activeFragment);
    
            unpaidFragment = new ConversationListFragment();
            Bundle unpaidBundle = new Bundle();
            unpaidBundle.putSerializable("CONV_STATE", 2);
            unpaidFragment.setArguments(unpaidBundle);
            fragments.add(unpaidFragment);
    
            Fragment completedFragment = new ConversationListFragment();
            Bundle completedBundle = new Bundle();
            completedBundle.putSerializable("CONV_STATE", 3);
            completedFragment.setArguments(completedBundle);
            fragments.add(completedFragment);
            
            pageTitles.add(getString(R.string.ActiveText));
            pageTitles.add(getString(R.string.UnpaidText));
            pageTitles.add(getString(R.string.Completed));
        }
    }
}
