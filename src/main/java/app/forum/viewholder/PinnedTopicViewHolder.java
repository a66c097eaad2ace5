/*
 * Passes a pinned topic, the context and the today-date flag straight to the row's
 * ForumPinnedContentView for display.
 */
package app.forum.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumPinnedTopic;
import in.ralnolin.lovecyclesfree.ui.components.forum.views.ForumPinnedContentView;

public class PinnedTopicViewHolder extends RecyclerView.ViewHolder {

    private final ForumPinnedContentView pinnedView;

    public PinnedTopicViewHolder(View itemView) {
        super(itemView);
        this.pinnedView = itemView.findViewById(R.id.forum_pinned_view);
    }

    public void bind(ForumPinnedTopic item, Context context, boolean isTodayDateNeeded) {
        // There is no null check here, so how a null item is handled depends on
        // ForumPinnedContentView.
        pinnedView.bind(item, context, isTodayDateNeeded);
    }
}
