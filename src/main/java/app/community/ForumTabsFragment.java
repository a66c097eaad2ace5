/*
 * Shows the forum as swipeable tabs, one per channel stored for the active account. onCreate loads
 * the channels and an optional requested channel type, and onViewCreated fills a pager adapter
 * through setupTabs and picks the starting tab. Each page selection goes through
 * trackSelectedChannel, which logs an analytics event and saves the channel's id and type to
 * preferences for post creation. Explore-type channels get a ForumChannelsFragment and all others
 * a ForumTopicsFragment carrying the channel, while activity results are passed down to the child
 * fragments.
 */
package app.community;

import analytics.AnalyticsEvents;

import app.database.DatabaseFacade;

import app.ui.binding.ForumsBinding;

import prefs.PreferenceUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import in.ralnolin.lovecyclesfree.model.forummodel.ForumChannel;
import in.ralnolin.lovecyclesfree.type.ForumChannelType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ForumTabsFragment extends ForumTabsBase implements ViewPager.OnPageChangeListener {

    /**
     * Index of the tab shown first; setupTabs sets it, and it stays 0 when no channel is landing
     * or requested.
     */
    private int currentTab = 0;
    private ForumChannel[] channels;
    private ForumChannelPagerAdapter pagerAdapter;
    private ForumsBinding binding;
    /**
     * Channel type asked for through the "AttributeType" argument; -1 means none, and only values
     * above 0 can ever match a channel.
     */
    private int initialChannelType = -1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to every non-null child fragment so that the tab which started a
        // request can handle the answer.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment != null)
                fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = ForumsBinding.inflate(inflater, container, false);
        // Registered before the adapter is set, so a non-zero starting tab picked in onViewCreated
        // reaches onPageSelected.
        binding.forumViewPager.addOnPageChangeListener(this);

        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure here is only printed: channels stays null and setupTabs adds no tabs, and
        // when the load itself throws, the requested type is never read.
        try {
            DatabaseFacade databaseFacade = new DatabaseFacade();
            channels = databaseFacade.getForumChannels(getActivity(), PreferenceUtils.getString(requireActivity(), "ActiveAccount", ""));
            if (getArguments() != null && getArguments().containsKey("AttributeType")) {
                initialChannelType = getArguments().getInt("AttributeType");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Tabs are added before setAdapter, so the pager sees the full count at once, and
        // setCurrentItem runs last, so the chosen starting tab already exists.
        pagerAdapter = new ForumChannelPagerAdapter(getChildFragmentManager());
        binding.forumTabLayout.setupWithViewPager(binding.forumViewPager);
        setupTabs();
        binding.forumViewPager.setAdapter(pagerAdapter);
        binding.forumViewPager.setCurrentItem(currentTab);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        trackSelectedChannel(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Keeps two parallel lists that addTab fills together, so index i of each refers to the same
     * tab; the page count comes from the fragment list.
     */
    private static class ForumChannelPagerAdapter extends FragmentStatePagerAdapter {
        private final List fragments;
        private final List channelList;

        ForumChannelPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList();
            channelList = new ArrayList();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        private int channelCount() {
            return channelList.size();
        }

        private int channelIdAt(int position) {
            return ((ForumChannel) channelList.get(position)).getChannelId();
        }

        private String channelNameAt(int position) {
            return ((ForumChannel) channelList.get(position)).getChannelName();
        }

        private int channelTypeAt(int position) {
            return ((ForumChannel) channelList.get(position)).getChannelType();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ((ForumChannel) channelList.get(position)).getChannelName();
        }

        void addTab(Fragment fragment, ForumChannel forumChannel) {
            fragments.add(fragment);
            channelList.add(forumChannel);
        }
    }


    private void setupTabs() {
        // Index of the last channel whose type equals the requested one; -1 while none has
        // matched.
        int assignedPosition = -1;
        if (channels != null) {
            // Example: channel types [2, 3, 3], the channel at index 1 marked landing and a
            // requested type of 3 give currentTab 1 from landing, then assignedPosition 2 because
            // later matches overwrite earlier ones, so the pager opens on index 2.
            for (int count = 0; count < channels.length; count++) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("SelectedChannel", channels[count]);
                // Explore channels get a ForumChannelsFragment without arguments, so the bundle
                // built above is used only by the topics branch.
                if (channels[count].getChannelType() == ForumChannelType.EXPLORE_CHANNEL.getForumChannelType()) {
                    pagerAdapter.addTab(new ForumChannelsFragment(), channels[count]);
                } else {
                    Fragment forumTopicsFragment = new ForumTopicsFragment();
                    forumTopicsFragment.setArguments(bundle);
                    pagerAdapter.addTab(forumTopicsFragment, channels[count]);
                }
                if (initialChannelType > 0 && initialChannelType == channels[count].getChannelType())
                    assignedPosition = count;
                // When several channels are landing, the last one wins.
                if (channels[count].isLanding()) {
                    currentTab = count;
                }
            }
            // A channel type passed in the arguments wins over the landing channel
            if (assignedPosition > -1) currentTab = assignedPosition;
        }
        // Records the starting tab when it is the first page; any other starting tab is recorded
        // by onPageSelected when setCurrentItem selects it. With no channels the adapter is empty
        // and nothing is stored.
        if (currentTab == 0) trackSelectedChannel(currentTab);
    }


    private void trackSelectedChannel(int position) {
        // Does nothing until the adapter holds channels; after that, position must be a valid tab
        // index.
        if (pagerAdapter != null && pagerAdapter.channelCount() > 0) {
            trackTabTransition(pagerAdapter.channelNameAt(position));
            // Remembers the channel a new post will be created in
            PreferenceUtils.putInt(requireActivity(), "ChannelIdOnCreatePost", pagerAdapter.channelIdAt(position));
            PreferenceUtils.putInt(requireActivity(), "ChannelTypeOnCreatePost", pagerAdapter.channelTypeAt(position));
        }
    }

    /**
     * Sends no event when the tab name is null or empty.
     */
    private void trackTabTransition(String tab) {
        if (!TextUtils.isEmpty(tab)) {
            HashMap<String, String> eventData = new HashMap<>();
            eventData.put("Tab", tab);
            AnalyticsEvents.sendEventWithParams(getActivity(), "Forum Tab Transition", eventData);
        }
    }
}
