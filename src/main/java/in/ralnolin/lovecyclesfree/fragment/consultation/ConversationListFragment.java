/*
 * Pages one state's conversations into a RecyclerView through ConversationListRequest, with this
 * fragment as the request's listener. The list, its adapter and the paging cursor are fields
 * shared by the scroll listener, the load callbacks and onActivityResult. isLoading is set before
 * each request and cleared by its answer, so the scroll listener cannot send a second request for
 * the same page. An empty page leaves the flag set, so paging stops until the list is reloaded.
 */
package in.ralnolin.lovecyclesfree.fragment.consultation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.adapter.consultation.ConversationListAdapter;
import in.ralnolin.lovecyclesfree.listener.consultation.ConversationDeleteListener;
import in.ralnolin.lovecyclesfree.listener.consultation.ConversationListListener;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationDetails;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationListResponse;
import in.ralnolin.lovecyclesfree.request.consultation.ConversationListRequest;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.ErrorView;

/**
 * One tab of the doctor's conversations: those in the state given as "CONV_STATE" (1 active,
 * 2 unpaid, 3 completed), a page at a time as the list is scrolled.
 */
public class ConversationListFragment extends Fragment implements ConversationListListener, ConversationDeleteListener {

    private final ArrayList<ConversationDetails> conversations = new ArrayList<>();
    private ConversationListAdapter adapter;
    private ErrorView errorView;
    private Dialog progressDialog;
    /**
     * Cursor of the next page: empty asks for the first page, and each non-empty answer replaces
     * it with that answer's cursor id.
     */
    private String nextCursor = "";
    private boolean isLoading;
    private int state;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation_list, container, false);
        // Without arguments the tab shows state 1.
        state = getArguments() != null ? (Integer) getArguments().getSerializable("CONV_STATE") : 1;
        errorView = view.findViewById(R.id.ErrorView);
        errorView.setVisibility(View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.conversation_list_recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ConversationListAdapter(conversations, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Loads only while scrolling down, with no request pending, once the last row is
                // on screen: with 20 rows, last visible position 19 meets 19 >= 20 - 1.
                if (dy > 0 && !isLoading && layoutManager.findLastVisibleItemPosition() >= conversations.size() - 1) {
                    load();
                }
            }
        });
        // The first page is asked for as soon as the view exists.
        load();
        return view;
    }

    private void load() {
        isLoading = true;
        new ConversationListRequest(getActivity(), this, state, nextCursor).sendRequest();
    }

    /** A conversation opened from this tab came back changed: the list is loaded again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cursor is reset and the rows cleared before the load, so the first page is asked for
        // again and not appended after old rows.
        nextCursor = "";
        conversations.clear();
        load();
    }

    @Override
    public void onConversationsLoaded(ConversationListResponse response) {
        isLoading = false;
        if (response != null && response.getConversations() != null && !response.getConversations().isEmpty()) {
            // Rows are appended, so each page follows the ones already shown.
            conversations.addAll(response.getConversations());
            nextCursor = response.getCursorId();
        } else {
            // No page is left: the next scroll asks no more.
            isLoading = true;
        }
        adapter.refresh();
        // The empty view shows only when no rows are held at all, so an empty last page after
        // earlier pages still leaves the list visible.
        if (conversations.isEmpty()) {
            errorView.showEmptyView();
        } else {
            errorView.hide();
        }
    }

    @Override
    public void onConversationLoadError(MayaStatus status) {
        // Cleared so the next downward scroll at the end tries again; rows already shown stay.
        isLoading = false;
        errorView.showServerError();
    }

    @Override
    public void showLoadingDialog() {
        // Without an attached activity no dialog is made, and a later hide finds the previous
        // dialog or null.
        if (getActivity() != null) {
            progressDialog = CycleAppUtils.createProgressDialog(getActivity());
            progressDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        // Guards a hide that comes before any show.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onConversationRemoved(int position) {
        adapter.removeItem(position);
        adapter.refresh();
    }
}
