/*
 * Passes a forum topic to the row's ForumTopicCommonView. The compact flag, ad listener and
 * expanded flag are fixed per holder when it is constructed.
 */
package app.forum.viewholder;

import listener.AdActionListener;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopic;
import in.ralnolin.lovecyclesfree.ui.components.forum.views.ForumTopicCommonView;

public class ForumTopicViewHolder extends RecyclerView.ViewHolder {

    private final ForumTopicCommonView topicView;
    private final boolean isCompact;
    private final Context context;
    /**
     * Stays false unless the five-argument constructor sets it.
     */
    private boolean expanded = false;
    /**
     * Left null by the three-argument constructor, in which case bind passes null to the view.
     */
    private AdActionListener listener;

    public ForumTopicViewHolder(View itemView, Context context, boolean isCompact, AdActionListener listener, boolean expanded) {
        super(itemView);
        this.context = context;
        this.topicView = itemView.findViewById(R.id.forum_topic_view);
        this.isCompact = isCompact;
        this.listener = listener;
        this.expanded = expanded;
    }

    /**
     * Builds a holder without an ad listener and with expanded false.
     */
    public ForumTopicViewHolder(View itemView, Context context, boolean isCompact){
        super(itemView);
        this.context = context;
        this.topicView = itemView.findViewById(R.id.forum_topic_view);
        this.isCompact = isCompact;
    }

    public void bind(ForumTopic item, int position, boolean isInnerClickTriggerFrom) {
        // A null topic leaves the recycled row's earlier content in place.
        if (item == null) return;
        topicView.setTopicData(item, isCompact, isInnerClickTriggerFrom, listener, position, expanded);
    }
}
