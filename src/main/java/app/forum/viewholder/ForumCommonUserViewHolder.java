/*
 * Shows one forum user row: alias, optional "about" text, avatar and a follow toggle. It also
 * handles taps on the toggle and on the row. bind stores the user and resets the views for reuse,
 * and onClick later acts on that stored user. A toggle flips the user's following flag and the
 * button style locally, then runs the shared ForumSubscribePresenter. A row tap opens the user's
 * profile. The follow button is hidden for the signed-in user's own row and for partner accounts.
 */
package app.forum.viewholder;

import app.util.CycleAppUtils;
import app.util.NavigationIntents;
import app.forum.api.ForumSubscribePresenter;
import prefs.PreferenceUtils;

import analytics.AnalyticsEvents;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUser;
import in.ralnolin.lovecyclesfree.ui.components.forum.views.ForumUserProfileImageCommonView;

public class ForumCommonUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    private final Context context;
    private final LinearLayout layout;
    private final ForumUserProfileImageCommonView profileImage;
    private final TextView  titleText;
    private final TextView descText;
    private final TextView followButton;
    private final ImageView dividerView;

    /**
     * Replaced on each non-null bind and read and mutated by onClick.
     */
    private  ForumUser user;
    private final ForumSubscribePresenter  handler;

    public ForumCommonUserViewHolder(Context context, View itemView, ForumSubscribePresenter presenter) {
        super(itemView);
        this.context = context;
        this.handler = presenter;
        this.layout = itemView.findViewById(R.id.ForumCommonLayout);
        this.profileImage = itemView.findViewById(R.id.ForumUserProfileImageCommonView);
        this.titleText = itemView.findViewById(R.id.ForumCommonTextView);
        this.descText = itemView.findViewById(R.id.ForumCommonDescTextView);
        this.followButton = itemView.findViewById(R.id.ForumCommonButtonView);
        this.dividerView = itemView.findViewById(R.id.ForumFollowerDivider);
    }

    // Hides the follow button when the listed user is the active account's own forum user.
    private void updateFollowButton() {
        // The preference key is built from the active account name. An active account "A" gives
        // the key "A_ForumUserID". A missing ID reads as "", which matches only a user whose id is
        // "".
        String nickName = PreferenceUtils.getString(context, "@activeAccount_ForumUserID".replace("@activeAccount", PreferenceUtils.getString(context, "ActiveAccount","")),"");

        followButton.setVisibility(View.VISIBLE);
        if(nickName.equals(user.getUserId())) {
            followButton.setVisibility(View.GONE);
        }
    }

    /**
     * A null user returns early, keeping the earlier binding.
     */
    public void bind(int curPos, ForumUser forumObject, int commonSize) {
        if (forumObject == null) return;
        this.user = forumObject;

        dividerView.setVisibility(View.VISIBLE);
        // The divider is hidden when curPos is 1 or when commonSize equals curPos - 1. With curPos
        // 6 and commonSize 5 it is hidden. With curPos 3 and commonSize 5 it is shown.
        if(curPos == 1 || commonSize == curPos - 1) {
            dividerView.setVisibility(View.INVISIBLE);
        }

        titleText.setText(user.getAlias());
        descText.setVisibility(View.GONE);
        // An empty or null "about" keeps the description hidden so recycled rows don't show stale
        // text.
        if(!TextUtils.isEmpty(user.getAbout())) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(user.getAbout());
        }
        profileImage.loadUserImage(forumObject);

        // The self check runs before the partner check, so either condition can hide the button
        // and neither re-shows it.
        updateFollowButton();

        if(HelpManager.getInstance(context).isPartnerAccount(context)) {
            followButton.setVisibility(View.GONE);
        }
        // The default "follow" style is applied first and overridden when the user is already
        // followed.
        followButton.setText(context.getString(R.string.FollowText));
        followButton.setTextColor(ContextCompat.getColor(context, R.color.page_text_color));
        followButton.setBackgroundResource(R.drawable.green_oval_outline);
        if (user.isFollowing()) {
            followButton.setText(context.getString(R.string.UnFollowText));
            followButton.setTextColor(ContextCompat.getColor(context, R.color.white_color));
            followButton.setBackgroundResource(R.drawable.green_oval_fill_outline);
        }

        followButton.setOnClickListener(this);
        layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.ForumCommonButtonView) {

            // The toggle is refused offline before any local change.
            if (!CycleAppUtils.isNetworkAvailable(context)) {
                CycleAppUtils.showNoInternetToast(context);
                return;
            }

            // When this returns true, the toggle, analytics and result are all skipped.
            if (!CycleAppUtils.openForumProfileIfMissing(context,"Follow")) {
                AnalyticsEvents.setUserFollowed(context, user);
                // The state is flipped optimistically before the request. Unfollowing passes code
                // 3 and following passes code 1, while the tag holders use 2 for following.
                if (user.isFollowing()) {
                    followButton.setText(context.getString(R.string.FollowText));
                    followButton.setTextColor(ContextCompat.getColor(context, R.color.page_text_color));
                    followButton.setBackgroundResource(R.drawable.green_oval_outline);
                    user.setFollowing(false);
                    // bind configures the presenter and execute then runs it, so the two calls
                    // must stay in this order.
                    handler.bind(context, user.getUserId(), 3);
                    handler.execute();
                } else {
                    followButton.setText(context.getString(R.string.UnFollowText));
                    followButton.setTextColor(ContextCompat.getColor(context, R.color.white_color));
                    followButton.setBackgroundResource(R.drawable.green_oval_fill_outline);
                    user.setFollowing(true);
                    handler.bind(context, user.getUserId(), 1);
                    handler.execute();
                }
                ((Activity) context).setResult(105);
            }
        } else if(id == R.id.ForumCommonLayout) {
            // Opens the profile using the stored user's id and alias, with request code 113.
            NavigationIntents.openForumUserProfile(context, user.getUserId(), user.getAlias(), true, true, 113);
        }
    }
}
