/*
 * Shows one forum user in a list with alias, about text, avatar and a follow/unfollow button,
 * hiding the button when the row is the logged-in user. bind resets the row to defaults and then
 * applies the user's data. updateFollowButton compares the row's user id with the id stored for
 * the active account. onClick either toggles following, changing the button at once and sending
 * the change through ForumSubscribePresenter, or opens the user's profile. The ForumUser object's
 * follow flag is updated in place, so a later bind of the same user reflects the toggle.
 */
package app.forum.viewholder;

import app.util.CycleAppUtils;
import app.util.NavigationIntents;
import analytics.AnalyticsEvents;
import prefs.PreferenceUtils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.forum.api.ForumSubscribePresenter;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUser;
import in.ralnolin.lovecyclesfree.ui.components.forum.views.ForumUserProfileImageCommonView;

public class ForumUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

        private final Context context;

        private final LinearLayout layout;

        private final ForumUserProfileImageCommonView profileImage;

        private final TextView nameText;

        private final TextView descText;

        private final TextView followButton;

        private final ImageView divider;

        private ForumUser user;

        /**
         * Shared presenter that gets the user id and action value through bind before each
         * execute.
         */
        private final ForumSubscribePresenter  followCallback;

        public  ForumUserViewHolder(Context context, View view, ForumSubscribePresenter  followCallback){
            super(view);
            this.context = context;
            this.followCallback = followCallback;

            layout = (LinearLayout) view.findViewById(R.id.ForumCommonLayout);
            profileImage = (ForumUserProfileImageCommonView) view.findViewById(R.id.ForumUserProfileImageCommonView);
            nameText = (TextView) view.findViewById(R.id.ForumCommonTextView);
            descText = (TextView) view.findViewById(R.id.ForumCommonDescTextView);
            followButton = (TextView) view.findViewById(R.id.ForumCommonButtonView);
            divider = (ImageView) view.findViewById(R.id.ForumFollowerDivider);
        }

        // The follow button is hidden when the row shows the logged-in user
        private void updateFollowButton(){
            // The preference key is built from the active account. Account "acc1" gives key
            // "acc1_ForumUserID", which holds that account's forum user id.
            final String activeAccountUserId = PreferenceUtils.getString(context, "ActiveAccount", "");
            final String userIdKey = "@activeAccount_ForumUserID".replace("@activeAccount",activeAccountUserId);
            final String loggedInUserId = PreferenceUtils.getString(context, userIdKey, "");
            // The button is reset to visible before the check so a recycled holder that hid it for
            // the logged-in user shows it again.
            followButton.setVisibility(View.VISIBLE);
            if(loggedInUserId.equals(user.getUserId())){
                followButton.setVisibility(View.GONE);
            }
        }

        public void bind(int count, ForumUser user, int position) {
            if( user != null) {
                this.user = user;
                divider.setVisibility(View.VISIBLE);

                // As in the tag list, the divider is hidden for a single row or the last one. With
                // count 3, position 2 hides it.
                if(count == 1 || position == count-1){
                    divider.setVisibility(View.INVISIBLE);
                }

                nameText.setText(user.getAlias());
                nameText.setTextColor(ContextCompat.getColor(context, R.color.page_text_color));

                // The description stays hidden when the about text is null or empty.
                descText.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(user.getAbout())){
                    descText.setVisibility(View.VISIBLE);
                    descText.setText(user.getAbout());
                }

                profileImage.loadUserImage(user);

                // This only sets visibility. Text, background and colour are reset below, starting
                // from the unfollowed style.
                updateFollowButton();
                followButton.setText(context.getString(R.string.FollowText));
                followButton.setBackgroundResource(R.drawable.green_oval_outline);
                followButton.setTextColor(ContextCompat.getColor(context, R.color.page_text_color));
                if(user.isFollowing()){
                    followButton.setText(context.getString(R.string.UnFollowText));
                    followButton.setBackgroundResource(R.drawable.green_oval_fill_outline);
                    followButton.setTextColor(ContextCompat.getColor(context, R.color.white_color));
                }

                followButton.setOnClickListener(this);
                layout.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id){
                case R.id.ForumCommonButtonView: {
                    if (!CycleAppUtils.isNetworkAvailable(context)) {
                        CycleAppUtils.showNoInternetToast(context);
                        return;
                    }

                    // Follow changes go ahead only when openForumProfileIfMissing returns false.
                    if (!CycleAppUtils.openForumProfileIfMissing(context, "Follow")) {
                        AnalyticsEvents.setUserFollowed(context, user);
                        if (user.isFollowing()) {

                            followButton.setText(context.getString(R.string.FollowText));
                            followButton.setTextColor(ContextCompat.getColor(context, R.color.page_text_color));
                            followButton.setBackgroundResource(R.drawable.green_oval_outline);
                            // Unfollowing sends action value 3, and following sends 1. Here the
                            // local flag flips after execute, unlike in the tag holder.
                            followCallback.bind(context, user.getUserId(), 3);
                            followCallback.execute();
                            user.setFollowing(false);
                        } else {
                            followButton.setText(context.getString(R.string.UnFollowText));
                            followButton.setTextColor(ContextCompat.getColor(context, R.color.white_color));
                            followButton.setBackgroundResource(R.drawable.green_oval_fill_outline);
                            followCallback.bind(context, user.getUserId(), 1);
                            followCallback.execute();
                            user.setFollowing(true);
                        }
                        ((Activity) context).setResult(105);
                    }
                }
                break;
                case R.id.ForumCommonLayout: {
                    // Opens the profile with the user's id and alias, passing 113.
                    NavigationIntents.openForumUserProfile(context, user.getUserId(), user.getAlias(), true, true, 113);
                }
                break;

            }
        }
    }
