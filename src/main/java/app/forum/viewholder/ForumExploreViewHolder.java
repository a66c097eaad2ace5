/*
 * Shows one tag inside an explore channel list. The row's rounded background depends on where it
 * sits in the group, and it carries a follow toggle and a follower count. bind first styles the
 * background, then stores the tag with its channel and tag positions for onClick. A follow tap
 * updates the button, the tag's flag and its follower count locally and runs the shared
 * ForumCommentLikePresenter. A row tap flags the shared IntPair and opens the tag detail screen
 * with both positions attached. The header text is set separately through setHeader.
 */
package app.forum.viewholder;

import app.util.CycleAppUtils;
import app.util.ForumUi;
import app.util.IntPair;
import app.util.NavigationIntents;
import app.forum.api.ForumCommentLikePresenter;
import app.image.MayaImageLoader;
import analytics.AnalyticsEvents;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTag;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumTagDetailActivity;

public class ForumExploreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    private final Context context;
    private final RelativeLayout layout;
    private final TextView headerText, descText, countText;
    private final Button followButton;
    private final ImageView tagImage, dividerView;
    private final ForumCommentLikePresenter followHandler;
    private ForumTag tag;
    /**
     * Shared with the caller. A row tap sets its first value to 1 before the detail screen opens.
     */
    private final IntPair clickHandler;
    /**
     * Stored on bind and passed to the detail screen so the result can be matched back to this
     * row.
     */
    private  int channelPos, tagPos;

    public ForumExploreViewHolder(Context context, View itemView, ForumCommentLikePresenter followHandler, IntPair clickHandler) {
        super(itemView);
        this.context = context;
        this.followHandler = followHandler;
        this.clickHandler = clickHandler;
        this.layout = itemView.findViewById(R.id.ForumExploreParentLayout);
        this.headerText = itemView.findViewById(R.id.ForumExploreHeaderText);
        this.descText = itemView.findViewById(R.id.ForumExploreTextView);
        this.countText = itemView.findViewById(R.id.ForumExploreCountTextView);
        this.followButton = itemView.findViewById(R.id.ForumExploreFollowButton);
        this.tagImage = itemView.findViewById(R.id.ForumExploreImageView);
        this.dividerView = itemView.findViewById(R.id.ListSectionDivider);
    }

    /**
     * Rebuilds the count text from the tag's current follower count. It runs after bind and after
     * any follow tap so the displayed number matches local changes.
     */
    private void updateCount() {
        String count = ForumUi.helpers.formatFollowers(context, tag.getFollowersCount());

        countText.setVisibility(View.VISIBLE);
        countText.setText(count);
    }

    /**
     * A negative pos hides the whole row. A pos of 0 gives a fully rounded shape with no divider.
     * A lastPost of 0 gives top corners only. When lastPost equals pos, the row gets bottom
     * corners and no divider. Anything else is plain white. The divider is reset to visible first
     * for recycled rows.
     */
    private void updateBackground(int pos,int lastPost) {
        dividerView.setVisibility(View.VISIBLE);
        if(pos<0) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            if (pos == 0) {
                dividerView.setVisibility(View.INVISIBLE);
                layout.setBackgroundResource(R.drawable.oval_shape_white);
            } else if (lastPost == 0) {
                layout.setBackgroundResource(R.drawable.oval_shape_top_corner);
            } else if (lastPost == pos) {
                dividerView.setVisibility(View.INVISIBLE);
                layout.setBackgroundResource(R.drawable.oval_shape_bottom_corner);
            } else {
                layout.setBackgroundColor(Color.WHITE);
            }
        }
    }

    public void bind(int imageResId, int channelPosition, int pos, ForumTag forumTag) {
        // The background is styled before the null check, so a row with a null tag still gets its
        // shape or is hidden. For example, bind(3, c, 3, tag) gives bottom corners, bind(2, c, 0,
        // tag) gives top corners, and bind(-1, c, 0, null) hides the row.
        updateBackground(imageResId,pos);
        if (forumTag == null) return;
        channelPos = channelPosition;
        tagPos = pos;
        tag = forumTag;

        // Reset on each bind, then hidden for partner accounts.
        followButton.setVisibility(View.VISIBLE);
        if(HelpManager.getInstance(context).isPartnerAccount(context)) {
            followButton.setVisibility(View.GONE);
        }
        followButton.setText(context.getString(R.string.FollowText));
        followButton.setBackgroundResource(R.drawable.green_oval_outline);
        followButton.setTextColor(ContextCompat.getColor(context, R.color.page_text_color));
        if (tag.isFollowing()) {
            followButton.setText(context.getString(R.string.UnFollowText));
            followButton.setBackgroundResource(R.drawable.green_oval_fill_outline);
            followButton.setTextColor(ContextCompat.getColor(context, R.color.white_color));
        }

        // The image request carries the tracker's auth token along with the image name.
        MayaImageLoader.loadCircularImage(tag.getImageName(), tagImage,0, CycleTracker.getInstance(context).getAuthToken(context));
        descText.setText(String.format("%s%s", "#", tag.getTagName()));

        // Hidden and then immediately shown again by updateCount, which always makes the count
        // visible.
        countText.setVisibility(View.GONE);
        updateCount();

        layout.setOnClickListener(this);
        followButton.setOnClickListener(this);
    }

    public void setHeader(String header) {
        headerText.setText(header);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.ForumExploreParentLayout) {
            // An empty tag id makes the row tap do nothing, so clickHandler is not flagged either.
            if(!TextUtils.isEmpty(tag.getTagId())) {
                clickHandler.setFirst(1);
                Intent intent = new Intent(context, ForumTagDetailActivity.class);
                intent.putExtra("TagId",tag.getTagId());
                intent.putExtra("ChannelItemPosIntentValue",channelPos);
                intent.putExtra("TagItemPosIntentValue",tagPos);
                NavigationIntents.startIntentForResult(context, 114,intent, true);
            }
        } else if(id == R.id.ForumExploreFollowButton) {
            // Offline taps return before the count refresh as well.
            if (!CycleAppUtils.isNetworkAvailable(context)) {
                CycleAppUtils.showNoInternetToast(context);
                return;
            }

            if (!CycleAppUtils.openForumProfileIfMissing(context,"Follow")) {
                AnalyticsEvents.setTagFollowed(context, tag);
                // The count is adjusted by one in the same step as the flag. A tag with 10
                // followers shows 9 after an unfollow and 11 after a follow, without waiting for
                // the server. Unfollowing sends code 3 and following sends code 2.
                if (tag.isFollowing()) {
                    followButton.setText(context.getString(R.string.FollowText));
                    followButton.setTextColor(ContextCompat.getColor(context, R.color.page_text_color));
                    followHandler.init(context, tag.getTagId(), 3);
                    followHandler.execute();
                    followButton.setBackgroundResource(R.drawable.green_oval_outline);
                    tag.setFollowing(false);
                    tag.setFollowersCount(tag.getFollowersCount() - 1);
                } else {
                    followButton.setText(context.getString(R.string.UnFollowText));
                    followButton.setTextColor(ContextCompat.getColor(context, R.color.white_color));
                    followHandler.init(context, tag.getTagId(), 2);
                    followHandler.execute();
                    followButton.setBackgroundResource(R.drawable.green_oval_fill_outline);
                    tag.setFollowing(true);
                    tag.setFollowersCount(tag.getFollowersCount() + 1);
                }
            }
            // This also runs when the profile check blocks the toggle; the count is then redrawn
            // unchanged.
            updateCount();
        }
    }
}
