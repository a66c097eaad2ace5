/*
 * Shows one forum tag in a list with its follower count, image and a follow/unfollow toggle. bind
 * resets the row's look and then applies the tag's state. onClick handles two targets. The button
 * flips the follow state locally and sends the change through ForumCommentLikePresenter, and a tap
 * on the row opens ForumTagDetailActivity for the tag. The ForumTag object is shared with the
 * adapter's data, so the flag change in onClick is seen the next time this tag is bound.
 */
package app.forum.viewholder;

import app.util.CycleAppUtils;
import app.util.ForumUi;
import app.util.NavigationIntents;
import analytics.AnalyticsEvents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.forum.api.ForumCommentLikePresenter;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTag;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumTagDetailActivity;
import in.ralnolin.lovecyclesfree.ui.components.forum.views.ForumUserProfileImageCommonView;

public class ForumTagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final Context context;

    private final LinearLayout layout;

    private final ForumUserProfileImageCommonView profileImage;

    private final TextView nameText;

    private final TextView descText;

    private final TextView followButton;

    private final ImageView divider;
    /**
     * Shared presenter that is re-initialised with a tag id and action value before each execute
     * call.
     */
    private final ForumCommentLikePresenter tagCallback;

    private ForumTag tag;

    public ForumTagViewHolder(Context context, View view, ForumCommentLikePresenter tagCallback){
        super(view);
        this.context = context;
        this.tagCallback = tagCallback;

        layout = (LinearLayout) view.findViewById(R.id.ForumCommonLayout);
        profileImage = (ForumUserProfileImageCommonView) view.findViewById(R.id.ForumUserProfileImageCommonView);
        nameText = (TextView) view.findViewById(R.id.ForumCommonTextView);
        descText = (TextView) view.findViewById(R.id.ForumCommonDescTextView);
        followButton = (TextView) view.findViewById(R.id.ForumCommonButtonView);
        divider = (ImageView) view.findViewById(R.id.ForumFollowerDivider);
    }

    public void bind(int count, ForumTag tag, int position) {

        if( tag != null) {

            this.tag = tag;
            divider.setVisibility(View.VISIBLE);

            // The divider is hidden for a lone row or the last one. With count 5, position 4 hides
            // it and position 3 keeps it.
            if(count == 1 || position == count-1){
                divider.setVisibility(View.INVISIBLE);
            }

            // The name is shown with a leading "#", so tag "yoga" appears as "#yoga".
            nameText.setText(String.format("%s%s","#", this.tag.getTagName()));

            descText.setVisibility(View.GONE);
            String followerText =   ForumUi.helpers.formatFollowers(context, this.tag.getFollowersCount());
            descText.setVisibility(View.VISIBLE);
            descText.setText(followerText);

            profileImage.setTagImage(this.tag);

            // The unfollowed style is applied first so a recycled holder never keeps the previous
            // tag's followed look. It is overridden only when this tag is followed.
            followButton.setText(context.getString(R.string.FollowText));
            followButton.setBackgroundResource(R.drawable.green_oval_outline);
            followButton.setTextColor(ContextCompat.getColor(context, R.color.highlighted_grey_color));
            if (this.tag.isFollowing()) {
                followButton.setText(context.getString(R.string.UnFollowText));
                followButton.setBackgroundResource(R.drawable.green_oval_fill_outline);
                followButton.setTextColor(Color.WHITE);
            }

            followButton.setOnClickListener(this);
            layout.setOnClickListener(this);

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.ForumCommonButtonView: {
                // With no network the toggle is abandoned before any UI or state change.
                if (!CycleAppUtils.isNetworkAvailable(context)) {
                    CycleAppUtils.showNoInternetToast(context);
                    return;
                }

                // The toggle runs only when openForumProfileIfMissing returns false. When it
                // returns true, nothing here changes.
                if (!CycleAppUtils.openForumProfileIfMissing(context, "Follow")) {
                    // This call comes before the flag flips, so it receives the tag's state before
                    // the toggle.
                    AnalyticsEvents.setTagFollowed(context, tag);
                    if(tag.isFollowing()){
                        followButton.setText(context.getString(R.string.FollowText));
                        followButton.setBackgroundResource(R.drawable.green_oval_outline);
                        followButton.setTextColor(ContextCompat.getColor(context, R.color.highlighted_grey_color));
                        tag.setFollowing(false);
                        // Unfollowing sends action value 3, and following sends 2. The button and
                        // the local flag change at once, without waiting for the request.
                        tagCallback.init(context, tag.getTagId(), 3);
                        tagCallback.execute();
                    }else{
                        followButton.setText(context.getString(R.string.UnFollowText));
                        followButton.setBackgroundResource(R.drawable.green_oval_fill_outline);
                        followButton.setTextColor(Color.WHITE);
                        tag.setFollowing(true);
                        tagCallback.init(context, tag.getTagId(), 2);
                        tagCallback.execute();
                    }
                    ((Activity) context).setResult(104);
                }
            }
            break;
            case R.id.ForumCommonLayout: {
                // A tag with an empty id opens nothing.
                if(!TextUtils.isEmpty(tag.getTagId())) {
                    Intent intent = new Intent(context, ForumTagDetailActivity.class);
                    intent.putExtra("TagId", tag.getTagId());
                    NavigationIntents.startIntentForResult(context, 113, intent, true);
                }
            }
            break;

        }
    }
}
