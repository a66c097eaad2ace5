/*
 * Shows one forum channel's topics as a paged, swipe-refreshable list, mixing in native ads for
 * accounts that are not premium. onCreate reads the channel from the arguments and, when ads are
 * allowed, sets up the ad loader; onCreateView builds the list, binds the presenter with three
 * values read from the local database and asks for the first page. The presenter answers through
 * onTopicsLoaded and onTopicsError; a server page may get ads spliced in, then pinned, featured
 * and regular topics are added to the topics list. Scrolling to the end requests the next page,
 * using the least timestamp of the last server response as the cursor.
 */
package app.community;

import app.ads.NativeAdLoader;
import app.database.DatabaseFacade;
import app.forum.api.ForumTopicListPresenter;
import app.ui.binding.TopicListFragmentBinding;
import listener.AdActionListener;
import app.util.AppLogger;
import app.util.IntPair;
import app.util.NavigationIntents;
import app.sync.TopicListView;

import forum.adapter.ForumAdAdapter;

import prefs.PreferenceUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.nativead.NativeAd;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumChannel;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopicList;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;
import in.ralnolin.lovecyclesfree.type.ForumChannelType;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumCreateTopicActivity;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity;

import java.util.ArrayList;

import javax.inject.Inject;

@SuppressLint("NotifyDataSetChanged")
public class ForumTopicsFragment extends HiltFragmentBase implements TopicListView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AdActionListener {
    public static String TAG = "ForumTopicsListFragment";

    @Inject
    ForumTopicListPresenter presenter;

    private TopicListFragmentBinding binding;
    private ForumAdAdapter topicsAdapter;
    private ForumChannel channel;
    /**
     * Backing list handed to the adapter; it holds pinned, featured and regular topics plus any
     * inserted ads, and each change is followed by notifyDataSetChanged.
     */
    private final ArrayList topics = new ArrayList<>();

    /**
     * Scroll metrics sampled in the scroll listener to detect when the last item has come into
     * view.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    /**
     * Empty before the first page, so the first response clears the list; afterwards it holds the
     * least timestamp of the latest server response, used as the cursor for the next page.
     */
    private String paginationToken;
    /**
     * Cleared when a next-page request goes out so further scrolling cannot send another, and set
     * again on every onTopicsLoaded call.
     */
    private boolean hasMorePages = true;
    /**
     * True from a swipe refresh until the next load or error; it hides the progress bar and makes
     * the next load replace the list.
     */
    private boolean refreshing = false;
    /**
     * Starts true, so ads stay off unless onCreate gets far enough to find a non-premium account.
     */
    private boolean adsDisabled = true;
    private NativeAdLoader adLoader;

    private LinearLayoutManager layoutManager;
    @Inject
    IntPair tabSelector;

    /**
     * Reads a per-channel value from the local database for the active account; yields 0 when
     * detached, when no channel was given or when the database call throws.
     */
    private int getNewTopicCount(DatabaseFacade dataBase) {
        if(null == getActivity()) return 0;
        int newTopicCount = 0;
        String email = PreferenceUtils.getString(getActivity(), "ActiveAccount", "");
        try {
            if (null != channel) {
                newTopicCount = dataBase.getForumFeatureMaxId(email, "" + channel.getChannelId(), getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newTopicCount;
    }

    /**
     * Same lookup pattern, reading getForumFeatureMinId.
     */
    private int getMyTopicCount(DatabaseFacade dataBase) {
        if (null == getActivity()) return 0;
        int myTopicCount = 0;
        String email = PreferenceUtils.getString(getActivity(), "ActiveAccount", "");
        try {
            if (null != channel) {
                myTopicCount = dataBase.getForumFeatureMinId(email, "" + channel.getChannelId(), getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myTopicCount;
    }

    /**
     * Same lookup pattern again, reading getForumPinnedTs for the channel.
     */
    private int getTopicTotalCount(DatabaseFacade dataBase) {
        if (null == getActivity()) return 0;
        int totalTopicCount = 0;
        String email = PreferenceUtils.getString(getActivity(), "ActiveAccount", "");
        try {
            if (null != channel) {
                totalTopicCount = dataBase.getForumPinnedTs(email, "" + channel.getChannelId(), getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalTopicCount;
    }
    /**
     * Splices ads into the page in place, first at index 2 and then every five positions, while
     * the loop bound grows as ads are added. With ten topics and ads on hand: insert at 2 (size
     * 11), at 7 (size 12), at 12, which appends (size 13), then 17 exceeds 13 and the loop ends.
     * Once the loader has no ad, positions are passed over without inserting, and pages of three
     * or fewer entries get none.
     */
    private void insertAds(ArrayList newList)
    {
        if (adLoader == null) return;
        NativeAd nextAd = adLoader.getNextAd();
        AppLogger.logInfo(TAG, "ADS Channel = " + channel.getChannelName() + " insertAdsInList newList.size() = " + newList.size());
        if (newList.size() > 3) {
            for (int sequence = 2; sequence <= newList.size(); sequence = sequence + 5) {
                if (nextAd != null) {
                    AppLogger.logInfo(TAG, "ADS Channel = " + channel.getChannelName() + " insert ad at " + sequence);
                    newList.add(sequence, nextAd);
                    adLoader.consumeAd();
                    nextAd = adLoader.getNextAd();
                } else {
                    AppLogger.logInfo(TAG, "ADS Channel = " + channel.getChannelName() + " No ads to show at " + sequence);
                }
            }
        }
    }
    private void loadTopicsPageOf(String paginationToken) {
        fetchTopics(paginationToken);
    }

    /**
     * Requests two more ads, but only for pages of more than three topics, the same threshold
     * insertAds uses.
     */
    private void loadMoreAds(int nextCount)
    {
        if (adLoader == null) return;
        if (nextCount <= 3) return;
        AppLogger.logInfo(TAG, "ADS Channel = " + channel.getChannelName() + " Load next set of ads");
        adLoader.loadAds(2, getContext());
    }

    /**
     * Reads the three database values fresh on every call and passes them with the cursor to the
     * presenter; does nothing without a presenter.
     */
    private void fetchTopics(String cursorToken) {
        if (presenter != null) {
            DatabaseFacade dataBase = new DatabaseFacade();
            int totalTopicCount = getTopicTotalCount(dataBase);
            int myTopicCount = getMyTopicCount(dataBase);
            int newTopicCount = getNewTopicCount(dataBase);
            presenter.loadTopics(cursorToken, true, totalTopicCount, myTopicCount, newTopicCount);
        }
    }

    private void refreshTopics() {
        showRefreshing();
        // Cursor "0" instead of the saved token; with refreshing set by showRefreshing, the
        // response replaces the list from the top.
        String cursorToken = "0";
        if (presenter != null) {
            fetchTopics(cursorToken);
        }
    }

    /**
     * Opens the topic editor for a result; request code 108 is one of the two pairs
     * onActivityResult answers with a refresh.
     */
    private void openCreateTopic() {
        tabSelector.setFirst(3);
        Bundle mBundle = new Bundle();
        Intent createTopic = new Intent(getActivity(), ForumCreateTopicActivity.class);
        mBundle.putInt("TopicHttpMethod", 1);
        createTopic.putExtras(mBundle);
        NavigationIntents.applyAppLock(getActivity(), true);
        startActivityForResult(createTopic, 108);
    }

    /**
     * Merges a page into topics. The list is cleared first for a swipe refresh, for cached data,
     * or while no token is saved yet; otherwise the page is appended for paging. Pinned and then
     * featured topics go ahead of the page's own entries.
     */
    private void onTopicsLoaded(ArrayList newList, ForumTopicList topicListData, boolean isDataFromServer) {
        AppLogger.logInfo(TAG, "onLoadContentList isDataFromServer = " + isDataFromServer + ", new list count = " + topicListData.getTopicList().size());
        if (topicListData.getTopicList() == null) return;
        if (refreshing || !isDataFromServer || TextUtils.isEmpty(paginationToken)) {
            refreshing = false;
            topics.clear();
        }
        if (isDataFromServer) {
            // Only server responses move the cursor, so cached data never changes which page is
            // fetched next.
            paginationToken = topicListData.getLeastTimestamp();
        }
        if (topicListData.getPinnedTopics() != null && topicListData.getPinnedTopics().size() > 0) {
            topics.addAll(topicListData.getPinnedTopics());
        }
        if (topicListData.getFeaturedTopics() != null && topicListData.getFeaturedTopics().size() > 0) {
            topics.addAll(topicListData.getFeaturedTopics());
        }
        topics.addAll(newList);
        topicsAdapter.notifyDataSetChanged();
        binding.topicListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    visibleItemCount = binding.topicListRecyclerView.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // Fires when the last item is on screen: with 5 children shown from position
                    // 15 in a list of 20, 5 + 15 >= 20 requests the next page, and hasMorePages is
                    // cleared so only one request goes out until the response.
                    if (hasMorePages && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        System.out.println("Pagination Called");
                        hasMorePages = false;
                        String fragmentArguments = paginationToken;
                        loadTopicsPageOf(fragmentArguments);
                    }
                }
            }
        });
    }

    private void showRefreshing() {
        binding.swipeRefreshLayout.setRefreshing(true);
        // Set along with the indicator so the next response clears the list and showProgress
        // leaves the bar hidden.
        refreshing = true;
    }

    @Override
    public void onRefresh() {
        binding.swipeRefreshLayout.postDelayed(() -> refreshTopics(), 1000);
    }

    @Override
    public void onTopicDeleted(int index) {
        // index is a position in topics, which also holds pinned, featured and ad entries.
        topics.remove(index);
        topicsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTopicsLoaded(ForumTopicList topicListData, boolean isDataFromServer) {
        // Reset before the attachment check, so paging is re-enabled even when the response
        // arrives after the view is gone.
        hasMorePages = true;
        if (getActivity() == null || !isAdded()) return;
        AppLogger.logInfo(TAG, "AD onForumTopicViewSuccessResponse, topicList " + (topicListData.getTopicList() == null ? "null" : topicListData.getTopicList().size()));
        binding.swipeRefreshLayout.setRefreshing(false);

        // Only a non-empty page is merged; an empty one shows the empty view only when nothing is
        // listed yet, so an empty later page leaves the list as it is.
        if (topicListData.getTopicList() != null && topicListData.getTopicList().size() > 0) {
            binding.errorView.setVisibility(View.GONE);
            ArrayList newList = new ArrayList<>(topicListData.getTopicList());
            // Ad failures are caught here so the page is still shown.
            try {
                if (!adsDisabled) {
                    loadMoreAds(topicListData.getTopicList().size());
                    // Ads go only into server pages; cached pages appear without them.
                    if (isDataFromServer) {
                        AppLogger.logInfo(TAG, "ADS Channel " + channel.getChannelName() + ", Call insertAdsInList");
                        insertAds(newList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppLogger.logInfo(TAG, "AD onForumTopicViewSuccessResponse, newList " + newList.size());
            onTopicsLoaded(newList, topicListData, isDataFromServer);
        } else if (topics.size() == 0) {
            binding.errorView.setVisibility(View.VISIBLE);
            String forYouChannelNoPostMessage = getString(R.string.ErrorMessageForYouChannel);
            // The for-you channel type gets its own empty-state message.
            if (channel.getChannelType() == ForumChannelType.FOR_YOU_CHANNEL.getForumChannelType())
                binding.errorView.showEmptyViewWithMessage(forYouChannelNoPostMessage);
            else
                binding.errorView.showEmptyView();
        }
    }

    @Override
    public void hideProgress() {
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onTopicsError(MayaStatus errorResponse) {
        // Cleared first so a failed refresh does not make the next successful load wipe the list
        // or hide the progress bar.
        refreshing = false;
        if (getActivity() == null || !isAdded()) {
            binding.swipeRefreshLayout.setRefreshing(false);
            return;
        }

        if (errorResponse.getStatusType() == ErrorStatusType.NETWORK_ERROR) {
            binding.errorView.showServerErrorWithMessage(getString(R.string.NetworkErrorMessage));
        } else {
            binding.errorView.showServerError();
        }
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showProgress() {
        AppLogger.logInfo(TAG, "showProgress channel " + channel.getChannelName());
        // During a swipe refresh the swipe indicator takes the place of the progress bar.
        if (!refreshing) {
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.logInfo(TAG, "onActivityResult channel " + channel.getChannelName() + ", requestCode " + requestCode + ". resultCode = " + resultCode);
        // Either of two request and result pairs, one being the topic editor's 108, reloads the
        // list through the same delayed path as a swipe.
        if ((requestCode == 111) && (resultCode == 112) || (requestCode == 108) && (resultCode == 109)) {
            onRefresh();
            if (null == getActivity()) return;
            // The preference defaults to true; when false, the host activity shows its message
            // once and the flag goes back to true. The host must be a HomeParentActivity for this
            // cast.
            if (!PreferenceUtils.getBoolean(getActivity(), "IsTagsRelateToSelectedChannel", true)) {
                ((HomeParentActivity)getActivity()).showViewPostMessage();
                PreferenceUtils.setBoolean(getActivity(), "IsTagsRelateToSelectedChannel", true);
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.forum_fab) {
            openCreateTopic();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Without arguments nothing is set, leaving channel null and ads disabled.
            if (getArguments() == null) return;
            channel = (ForumChannel) getArguments().get("SelectedChannel");
            if (getActivity() == null || getActivity().isFinishing()) return;
            // Premium accounts keep ads disabled and get no ad loader.
            adsDisabled = CycleTracker.getInstance(getActivity()).isPremium();
            if (adsDisabled) return;
            adLoader = NativeAdLoader.getInstance(getContext());
            AppLogger.logInfo(TAG, "ADS Channel = " + channel.getChannelName() + ", FORUM onCreate " + adLoader.getLoadedAdCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.logInfo(TAG, "onCreateView channel Id = " + channel.getChannelName() + ", Channel TYpe = " + channel.getChannelType());
        binding = TopicListFragmentBinding.inflate(inflater, container, false);
        DatabaseFacade dataBase = new DatabaseFacade();
        // The create-topic button is hidden for partner accounts.
        int visibility = HelpManager.getInstance(getContext()).isPartnerAccount(getContext())? View.GONE : View.VISIBLE;
        binding.forumFab.setVisibility(visibility);
        binding.forumFab.setOnClickListener(this);
        binding.errorView.setVisibility(View.GONE);
        binding.topicListRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.topicListRecyclerView.setLayoutManager(layoutManager);
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        // Cleared before the new adapter is built, so a recreated view starts from an empty list.
        topics.clear();
        topicsAdapter = new ForumAdAdapter(getActivity(),topics,this);
        binding.topicListRecyclerView.setAdapter(topicsAdapter);
        // The empty token marks the first page, which makes the first response replace the list.
        paginationToken = "";

        int totalTopicCount = this.getTopicTotalCount(dataBase);
        int myTopicCount = this.getMyTopicCount(dataBase);
        int newTopicCount = this.getNewTopicCount(dataBase);
        // bind receives the channel's landing flag, id and the three database values before
        // loadFirstPage starts the first request.
        presenter.bind(this, channel.isLanding(), channel.getChannelId(), totalTopicCount, myTopicCount, newTopicCount, false);
        presenter.loadFirstPage();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // Detached before super.onDestroyView, while the fragment still has its view.
            presenter.detachView();
        }
        super.onDestroyView();
    }
}
