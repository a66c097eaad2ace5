/*
 * Shows one followable tag row in a RecyclerView: the tag image, the '#'-prefixed name, the
 * formatted follower count and a follow toggle. It also handles the row's two click targets.
 * Because holders are reused, bind stores the tag and resets every visibility and style. onClick
 * reads that stored tag, so bind must run before any click arrives. A tap on the button flips the
 * tag's following flag and the button style locally, then sends the change through the shared
 * ForumCommentLikePresenter. A tap on the row opens the tag detail screen for a result.
 */
package app.forum.viewholder;

import app.util.CycleAppUtils;
import app.util.ForumUi;
import app.util.NavigationIntents;
import app.forum.api.ForumCommentLikePresenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsEvents;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTag;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumTagDetailActivity;
import in.ralnolin.lovecyclesfree.ui.components.forum.views.ForumUserProfileImageCommonView;

public class ForumCommonTagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    private final Context context;
    private final LinearLayout layout;
    private final ForumUserProfileImageCommonView profileImage;
    private final TextView titleText;
    private final TextView descText;
    private final TextView followButton;
    private final ImageView dividerView;

    /**
     * Set by each non-null bind. It is the tag that onClick acts on and mutates.
     */
    private  ForumTag tag;
    /**
     * One presenter is shared by the caller. Each toggle re-inits it with the tag id and an action
     * code before executing.
     */
    private final ForumCommentLikePresenter followHandler;

    public ForumCommonTagViewHolder(Context context, View itemView, ForumCommentLikePresenter followHandler) {
        super(itemView);
        this.context = context;
        this.followHandler = followHandler;
        this.layout = itemView.findViewById(R.id.ForumCommonLayout);
        this.profileImage = itemView.findViewById(R.id.ForumUserProfileImageCommonView);
        this.titleText = itemView.findViewById(R.id.ForumCommonTextView);
        this.descText = itemView.findViewById(R.id.ForumCommonDescTextView);
        this.followButton = itemView.findViewById(R.id.ForumCommonButtonView);
        this.dividerView = itemView.findViewById(R.id.ForumFollowerDivider);
    }

    /**
     * A null tag returns early and leaves the previous binding, and the previous tag, in place.
     */
    public void bind(int index, ForumTag forumTag, int curPos) {
        if (forumTag == null) return;
        this.tag = forumTag;

        dividerView.setVisibility(View.VISIBLE);
        // The divider is hidden when index is 1 or when curPos equals index - 1. With index 5 it
        // is hidden at curPos 4. With index 1 it is hidden for every curPos.
        if(index == 1 || curPos == index - 1) {
            dividerView.setVisibility(View.INVISIBLE);
        }

        profileImage.setTagImage(tag);
        titleText.setText(String.format("%s%s", "#", tag.getTagName()));
        titleText.setTextColor(ContextCompat.getColor(context, R.color.page_header_color));

        descText.setVisibility(View.GONE);
        // The follower text is always shown; the GONE above is immediately overridden.
        String description = ForumUi.helpers.formatFollowers(context, forumTag.getFollowersCount());

        descText.setVisibility(View.VISIBLE);
        descText.setText(description);

        // Visibility is reset to VISIBLE first so a recycled holder that was hidden for a partner
        // account doesn't stay hidden for others.
        followButton.setVisibility(View.VISIBLE);
        if(HelpManager.getInstance(context).isPartnerAccount(context)) {
            followButton.setVisibility(View.GONE);
        }
        // The not-following style is applied first and replaced below when the tag is followed, so
        // both states are fully set on every bind.
        followButton.setText(context.getString(R.string.FollowText));
        followButton.setBackgroundResource(R.drawable.green_oval_outline);
        followButton.setTextColor(ContextCompat.getColor(context, R.color.page_text_color));
        if (tag.isFollowing()) {
            followButton.setText(context.getString(R.string.UnFollowText));
            followButton.setTextColor(ContextCompat.getColor(context, R.color.white_color));
            followButton.setBackgroundResource(R.drawable.green_oval_fill_outline);
        }

        // The holder itself handles both clicks and tells them apart by view id in onClick.
        followButton.setOnClickListener(this);
        layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.ForumCommonButtonView) {
            // Without a network the toggle is refused before any local state changes, so the UI
            // and the flag stay in step.
            if (!CycleAppUtils.isNetworkAvailable(context)) {
                CycleAppUtils.showNoInternetToast(context);
                return;
            }

            // When this call returns true, nothing is toggled and no analytics event or result is
            // recorded.
            if (!CycleAppUtils.openForumProfileIfMissing(context,"Follow")) {
                AnalyticsEvents.setTagFollowed(context, tag);
                // The UI and the tag's flag are updated before the request runs. This branch sends
                // code 3 and the other sends code 2.
                if (tag.isFollowing()) {
                    followButton.setText(context.getString(R.string.FollowText));
                    followButton.setTextColor(ContextCompat.getColor(context, R.color.page_text_color));
                    followButton.setBackgroundResource(R.drawable.green_oval_outline);
                    tag.setFollowing(false);
                    // init must precede execute, since execute runs with whatever the last init
                    // set.
                    followHandler.init(context,tag.getTagId(),3);
                    followHandler.execute();
                } else {
                    followButton.setText(context.getString(R.string.UnFollowText));
                    followButton.setTextColor(ContextCompat.getColor(context, R.color.white_color));
                    followButton.setBackgroundResource(R.drawable.green_oval_fill_outline);
                    tag.setFollowing(true);
                    followHandler.init(context,tag.getTagId(),2);
                    followHandler.execute();
                }
                ((Activity) context).setResult(105);
            }
        } else if(id == R.id.ForumCommonLayout) {
            // Rows whose tag id is empty ignore taps instead of opening a detail screen with no
            // id.
            if(!TextUtils.isEmpty(tag.getTagId())) {
                Intent intent = new Intent(context, ForumTagDetailActivity.class);
                intent.putExtra("TagId", tag.getTagId());
                // Started with request code 113 so the host can react on return.
                NavigationIntents.startIntentForResult(context, 113,intent, true);
            }
        }
    }
}
