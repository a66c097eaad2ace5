/*
 * Gives the row's ForumLoadMoreView the shared ForumActionListener each time it is bound. Reacting
 * to load-more taps is left to that listener.
 */
package app.forum.viewholder;

import listener.ForumActionListener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.forum.views.ForumLoadMoreView;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    private final ForumLoadMoreView loadMoreView;
    private final ForumActionListener listener;

    public LoadMoreViewHolder(View itemView, ForumActionListener listener) {
        super(itemView);
        this.listener = listener;
        this.loadMoreView = itemView.findViewById(R.id.forum_loadmore);
    }

    public void bind() {
        // This is called on every bind, so a recycled holder's view always points at this holder's
        // listener.
        loadMoreView.setListener(listener);
    }
}
