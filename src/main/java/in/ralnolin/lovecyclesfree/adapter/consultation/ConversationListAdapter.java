/*
 * Feeds the conversation history list from a caller-owned list of ConversationDetails, one
 * inflated ConversationHistListView per row. Each row is bound with its details, its position and
 * the delete listener, so a row reports its own removal by position. Removal takes two steps from
 * the caller: removeItem drops the entry from the shared list, then refresh redraws, since
 * removeItem does not notify the RecyclerView.
 */
package in.ralnolin.lovecyclesfree.adapter.consultation;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.commonviews.onlineconsultation.ConversationHistListView;
import in.ralnolin.lovecyclesfree.listener.consultation.ConversationDeleteListener;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationDetails;

/**
 * Rows of the conversation history, one ConversationHistListView each; a row deleted on the
 * server is reported by its position.
 */
public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.RowHolder> {

    /**
     * Held by reference, so the caller's list and this adapter see the same entries.
     */
    private final ArrayList<ConversationDetails> conversations;
    private final ConversationDeleteListener deleteListener;

    public ConversationListAdapter(ArrayList<ConversationDetails> conversations, ConversationDeleteListener deleteListener) {
        this.conversations = conversations;
        this.deleteListener = deleteListener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires the conversation_hist_item layout's root to be a
        // ConversationHistListView.
        return new RowHolder((ConversationHistListView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.conversation_hist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.view.setConversation(conversations.get(position), position, deleteListener::onConversationRemoved);
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    public int getCount() {
        return conversations.size();
    }

    public void removeItem(int position) {
        // Out-of-range positions, such as -1 or the list size, are ignored instead of thrown.
        if (position >= 0 && position < conversations.size()) {
            conversations.remove(position);
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final ConversationHistListView view;

        RowHolder(ConversationHistListView view) {
            super(view);
            this.view = view;
        }
    }
}
