/*
 * Shows a topic search result: its title, plus an HTML line with the author's alias in color and a
 * relative creation date. A row tap opens the topic detail screen marked as coming from forum
 * search.
 */
package app.forum.viewholder;

import app.util.CycleAppUtils;
import app.util.ForumUi;
import app.util.NavigationIntents;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopic;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumTopicDetailViewActivity;

public class ForumSearchTopicViewHolder extends RecyclerView.ViewHolder {

    private final Context context;
    private final TextView titleText;
    private final TextView descText;
    private final ImageView dividerView;
    private final LinearLayout layout;

    public ForumSearchTopicViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.layout = itemView.findViewById(R.id.forum_search_topic_Layout);
        this.titleText = itemView.findViewById(R.id.forum_search_topic_title_text);
        this.descText = itemView.findViewById(R.id.forum_search_topic_desc_text);
        this.dividerView = itemView.findViewById(R.id.forum_search_topic_divider);
    }

    private void openTopicDetail(ForumTopic forumTopic, View v) {
        Intent intent = new Intent(context, ForumTopicDetailViewActivity.class);
        // The topic id is turned into a String by concatenation, so the detail screen receives it
        // as text under "Topic_Id".
        intent.putExtra("Topic_Id", ""+forumTopic.getTopicId());
        intent.putExtra("PageTriggerFrom", "ForumSearch");
        // Request code 0 is used for this screen.
        NavigationIntents.startIntentForResult(context, 0,intent, true);
    }

    /**
     * A null topic returns early. createdBy is read without a check, so bind expects every topic
     * it gets to have a creator.
     */
    public void bind(int curPos, ForumTopic forumTopic, int commonSize) {
        if (forumTopic == null) return;

        dividerView.setVisibility(View.VISIBLE);
        // Uses GONE instead of INVISIBLE, so hidden dividers take no space. It is hidden when
        // curPos is 1 or when commonSize equals curPos - 1.
        if(curPos == 1 || commonSize == curPos - 1) {
            dividerView.setVisibility(View.GONE);
        }
        titleText.setText(forumTopic.getTitle());
        String desc = "Posted by <font color=#4acec6>"+forumTopic.getCreatedBy().getAlias()+" </font>"+ForumUi.helpers.formatRelativeDate(context,forumTopic.getCreatedAt());
        // The string is parsed as HTML so the font tag colors the alias.
        descText.setText(CycleAppUtils.fromHtml(desc));
        // Each bind installs a new lambda bound to that bind's topic, so recycled rows open the
        // right topic.
        layout.setOnClickListener(v -> openTopicDetail(forumTopic, v));
    }
}
