/*
 * Shows the forum channel list in a vertical RecyclerView and acts as the view the injected
 * presenter reports to. onCreateView binds the presenter to this fragment and starts a load, and
 * the presenter answers through showProgress, hideProgress, onChannelsLoaded or showError. A swipe
 * starts a reload one second later with the loading flag set, so the full-screen progress bar
 * stays hidden while the swipe indicator spins. Both injected fields must be set before
 * onCreateView, which uses them directly.
 */
package app.community;

import app.forum.api.ForumChannelListPresenter;
import app.ui.binding.ForumExploreBinding;
import app.view.ForumChannelsView;

import forum.adapter.ForumExploreAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumChannelList;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import java.util.ArrayList;

import javax.inject.Inject;

public class ForumChannelsFragment extends HiltComponentBase implements ForumChannelsView, SwipeRefreshLayout.OnRefreshListener {
    private ForumExploreBinding binding;
    // Set while a swipe refresh reload runs; keeps the progress bar hidden
    private boolean loading = false;
    /**
     * Given the channel list on each non-empty load, then set on the RecyclerView.
     */
    @Inject
    ForumExploreAdapter adapter;
    @Inject
    ForumChannelListPresenter presenter;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ForumExploreBinding.inflate(inflater, container, false);
        // Setting the swipe-to-refresh listener
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        // Stays hidden until showError or an empty result calls one of its show methods.
        binding.errorView.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.forumExploreRecyclerView.setLayoutManager(layoutManager);
        // Initialize the presenter and load channels when the fragment's view is created
        presenter.init(getActivity(), this);
        presenter.loadChannels();
        return binding.getRoot();
    }

    // Method to refresh the channels when the user swipes to refresh
    private void reloadChannels() {
        showRefreshing();
        if (presenter != null) {
            // Set only when a presenter exists, so showProgress is suppressed only for loads
            // started by a swipe.
            loading = true;
            presenter.loadChannels();
        }
    }

    // Shows the swipe refresh indicator
    private void showRefreshing() {
        binding.swipeRefreshLayout.setRefreshing(true);
    }

    // Callback method for handling swipe refresh
    @Override
    public void onRefresh() {
        // The reload starts 1000 ms after the swipe, posted on the layout's own message queue.
        binding.swipeRefreshLayout.postDelayed(() -> reloadChannels(), 1000);
    }

    // Hides the progress bar
    @Override
    public void hideProgress() {
        binding.progressBar.setVisibility(View.GONE);
    }

    // Method to handle the error view when there's an issue
    @Override
    public void showError(MayaStatus status) {
        // Refresh state is cleared before the attachment check, so the swipe indicator stops even
        // when the fragment is detached.
        loading = false;
        binding.swipeRefreshLayout.setRefreshing(false);
        // getString needs an attached fragment, so the error text is shown only while attached.
        if (getActivity() != null && isAdded()) {
            if (status.getStatusType() == ErrorStatusType.NETWORK_ERROR) {
                binding.errorView.showServerErrorWithMessage(getString(R.string.NetworkErrorMessage));
            } else {
                binding.errorView.showServerError();
            }
        }
    }
    // Shows the progress bar while data is loading
    @Override
    public void showProgress() {
        if (!loading) {
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onChannelsLoaded(ForumChannelList channelListData) {
        loading = false;
        binding.swipeRefreshLayout.setRefreshing(false);
        // A null result, a null channel list or an empty one all show the empty view instead of
        // the list.
        if (channelListData != null && channelListData.getForumChannels() != null && channelListData.getForumChannels().size() > 0) {
            binding.errorView.hide();
            final ArrayList channelList = channelListData.getForumChannels();
            adapter.setData(getActivity(),channelList);
            // The adapter is set again after every successful load, once setData has given it the
            // new list.
            binding.forumExploreRecyclerView.setAdapter(adapter);
        }else {
            binding.errorView.showEmptyView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request and result code pair forwards the returned intent to the adapter; any
        // other result is ignored.
        if ((requestCode == 114) &&
                (resultCode == 105)) {
            if (null != adapter) adapter.applyTagToggle(data);
        }
    }
}
