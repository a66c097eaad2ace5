/*
 * Shows a forum user's profile header and routes taps on it to editing, the tag and follower
 * listings, following, and reporting. The constructor inflates the layout into this view, and
 * onFinishInflate then looks up every child, so bindUser only works after both have run. bindUser
 * fills the children from a ForumUser and stores that user and the signed-in user's forum id,
 * which onClick and onReportOptionSelected read later. Comparing the two ids chooses between
 * own-profile behaviour (edit icon, no follow button, edit on tap) and another user's (follow
 * button, report menu). This view is handed to the popup menu as its ConversationHistoryCallback,
 * and of those methods only onReportOptionSelected has a body.
 */
package in.ralnolin.lovecyclesfree.commonviews.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.forum.ForumCreateUserProfileActivity;
import in.ralnolin.lovecyclesfree.activity.forum.ForumUserFollowerActivity;
import in.ralnolin.lovecyclesfree.activity.forum.ForumUserTagsActivity;
import in.ralnolin.lovecyclesfree.commonviews.ForumPopupMenu;
import in.ralnolin.lovecyclesfree.fragment.d0.ForumActionDialog;
import in.ralnolin.lovecyclesfree.g.ActivityNavigator;
import in.ralnolin.lovecyclesfree.h.d.ConversationHistoryCallback;
import in.ralnolin.lovecyclesfree.k.e.ForumFollowTask;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumMenuItem;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUser;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumUserProfileCommonView extends RelativeLayout implements View.OnClickListener, ConversationHistoryCallback {

    private View rootView;
    private TextView nameText;
    private TextView locationText;
    private TextView professionText;
    private TextView aboutText;
    private TextView tagsText;
    private TextView followerText;
    private TextView followingText;
    private ImageView profileOptionsButton;
    private ForumUserProfileImageCommonView profileImageView;
    private Button followButton;
    /**
     * The bound user, null until bindUser receives a non-null one; the follow branch of onClick
     * changes this object's following flag and follower count in place.
     */
    private ForumUser user;
    /**
     * Signed-in user's forum id, read from preferences on each bindUser call and compared with the
     * bound user's id in onClick; it stays null if bindUser has never run.
     */
    private String activeUserId;
    private TextView experienceText;
    private TextView practitionerIdText;
    private TextView educationText;
    private TextView languageText;
    private RatingBar ratingBar;
    private LinearLayout tagFollowerLayout;

    /**
     * Inflating here means rootView is already set when onFinishInflate runs initViews.
     */
    public ForumUserProfileCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Caches each child and registers this view as the click listener for the tag, follower and
     * following counters, the options button, the image, the detail area and the follow button.
     * The detail layout is kept only as a listener target, not as a field.
     */
    private void initViews() {
        nameText = (TextView) rootView.findViewById(R.id.forumUserProfileName);
        locationText = (TextView) rootView.findViewById(R.id.forumUserProfileLocation);
        professionText = (TextView) rootView.findViewById(R.id.forumUserProfession);
        aboutText = (TextView) rootView.findViewById(R.id.forumUserAboutProfile);
        tagsText = (TextView) rootView.findViewById(R.id.forumUserProfileTagText);
        tagsText.setOnClickListener(this);
        followerText = (TextView) rootView.findViewById(R.id.forumUserProfileFollowerText);
        followerText.setOnClickListener(this);
        followingText = (TextView) rootView.findViewById(R.id.forumUserProfileFollowingText);
        followingText.setOnClickListener(this);
        profileOptionsButton = (ImageView) rootView.findViewById(R.id.forumUserProfileRightButton);
        profileOptionsButton.setOnClickListener(this);
        profileImageView = (ForumUserProfileImageCommonView) rootView.findViewById(R.id.forum_user_profile_image_common_view);
        profileImageView.setOnClickListener(this);
        LinearLayout profileDetailLayout = (LinearLayout) rootView.findViewById(R.id.forum_user_profile_detail_layout);
        profileDetailLayout.setOnClickListener(this);
        followButton = (Button) rootView.findViewById(R.id.forumUserProfileFollowButton);
        followButton.setOnClickListener(this);
        experienceText = (TextView) rootView.findViewById(R.id.forumUserProfileExperience);
        practitionerIdText = (TextView) rootView.findViewById(R.id.forumUserProfilePractitionerID);
        educationText = (TextView) rootView.findViewById(R.id.forumUserEducation);
        languageText = (TextView) rootView.findViewById(R.id.forumUserLanguageKnown);
        ratingBar = (RatingBar) rootView.findViewById(R.id.forumUserRating);
        tagFollowerLayout = (LinearLayout) rootView.findViewById(R.id.forum_tag_follower_layout);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated children to this RelativeLayout, and inflate then
        // returns this view, so rootView is the view itself.
        rootView = inflater.inflate(R.layout.forum_user_profile_common_view, this, true);
    }

    /**
     * Each optional field is hidden first and shown only when its value is non-empty, so rebinding
     * with another user leaves nothing behind from the previous one. A null user still refreshes
     * activeUserId but leaves every view as it was.
     */
    public void bindUser(ForumUser user) {
        // The forum user id is stored under a key prefixed with the active account
        String accountActiveID = "@activeAccount_ForumUserID";
        // Example: an ActiveAccount value of "abc" gives the key "abc_ForumUserID"; with no
        // account stored, the key becomes "_ForumUserID".
        accountActiveID = accountActiveID.replace("@activeAccount",
                PreferenceHelper.getString(getContext(), "ActiveAccount", ""));
        activeUserId = PreferenceHelper.getString(getContext(),
                accountActiveID, "");
        this.user = user;
        if(this.user != null) {
            // The defaults for another user's profile are set first and then overridden for the
            // own profile, so a view rebound from the own profile to another gets the dots icon
            // and the follow button back.
            profileOptionsButton.setImageResource(R.drawable.img_dots);
            followButton.setVisibility(VISIBLE);
            if (this.user.getUserId().equals(activeUserId)) {
                profileOptionsButton.setImageResource(R.drawable.but_edit_reminder_selector);
                followButton.setVisibility(GONE);
            }
            profileImageView.loadUserImage(this.user);
            nameText.setText(this.user.getName().trim());
            locationText.setVisibility(GONE);
            if (!TextUtils.isEmpty(this.user.getLocation())) {
                locationText.setVisibility(VISIBLE);
                locationText.setText(this.user.getLocation().trim());
            }
            professionText.setVisibility(GONE);
            if (!TextUtils.isEmpty(this.user.getProfession())) {
                professionText.setVisibility(VISIBLE);
                // The default colour is reapplied on every bind before the expert override, so an
                // expert's colour does not carry over to a non-expert.
                professionText.setTextColor(ContextCompat.getColor(getContext(), R.color.forum_tab_color));
                if(this.user.isExpert()) {
                    professionText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_violet));
                }
                professionText.setText(this.user.getProfession().trim());
            }
            aboutText.setVisibility(GONE);
            if (!TextUtils.isEmpty(this.user.getAbout())) {
                aboutText.setVisibility(VISIBLE);
                // Experts get a labelled, HTML-formatted about text; everyone else gets the plain
                // trimmed text.
                if(this.user.isExpert()) {
                    String text = AppUtils.formatLabelValue(getContext().getString(R.string.AboutMe), user.getAbout().trim());
                    aboutText.setText(AppUtils.fromHtml(text));
                } else {
                    aboutText.setText(this.user.getAbout().trim());
                }
            }
            // Each counter is rendered as HTML: a bold count, a line break, then the label. For
            // example, a tag count of 4 shows 4 above the tags label.
            tagsText.setText(AppUtils.fromHtml("<b><font color=#d48383 >" + this.user.getTagCount()
                    + "</font></b><br/> <font color=#515151 >" + getResources().getString(R.string.TagsText) + "</font> "));
            followerText.setText(AppUtils.fromHtml("<b><font color=#d48383 >" + this.user.getFollowerCount()
                    + "</font></b><br/> <font color=#515151 >" + getResources().getString(R.string.FollowerText) + "</font> "));
            followingText.setText(AppUtils.fromHtml("<b><font color=#d48383 >" + this.user.getFollowingCount()
                    + "</font></b><br/> <font color=#515151 >" + getResources().getString(R.string.FollowingText) + "</font> "));
            // The button label reflects the current state: users already followed show the
            // unfollow text.
            if (this.user.isFollowing()) {
                followButton.setText(getContext().getString(R.string.unFollowText));
            } else {
                followButton.setText(getContext().getString(R.string.FollowText));
            }
            experienceText.setVisibility(GONE);
            if (!TextUtils.isEmpty(user.getExperience())) {
                experienceText.setVisibility(VISIBLE);
                String text = AppUtils.formatLabelValue(getContext().getString(R.string.ExperienceText), user.getExperience());
                experienceText.setText(AppUtils.fromHtml(text));
            }
            practitionerIdText.setVisibility(GONE);
            if (!TextUtils.isEmpty(user.getPractitionerId())) {
                practitionerIdText.setVisibility(VISIBLE);
                String text = AppUtils.formatLabelValue(getContext().getString(R.string.PractitionerID), user.getPractitionerId());
                practitionerIdText.setText(AppUtils.fromHtml(text));
            }
            languageText.setVisibility(GONE);
            if (!TextUtils.isEmpty(user.getLanguagesKnown())) {
                languageText.setVisibility(VISIBLE);
                String text = AppUtils.formatLabelValue(getContext().getString(R.string.LanguageKnownText), user.getLanguagesKnown());
                languageText.setText(AppUtils.fromHtml(text));
            }
            educationText.setVisibility(GONE);
            if (!TextUtils.isEmpty(user.getEducation())) {
                educationText.setVisibility(VISIBLE);
                String text = AppUtils.formatLabelValue(getContext().getString(R.string.EducationText), user.getEducation());
                educationText.setText(AppUtils.fromHtml(text));
            }
            ratingBar.setVisibility(GONE);
            // A rating of 0 or less hides the bar.
            if(user.getRating() > 0) {
                ratingBar.setVisibility(VISIBLE);
                ratingBar.setRating(user.getRating());
            }
            tagFollowerLayout.setVisibility(VISIBLE);
            // The tags and followers row is hidden only for an expert with no followers: an expert
            // with 0 followers loses it, while a non-expert with 0 keeps it.
            if(this.user.isExpert() && this.user.getFollowerCount() == 0) {
                tagFollowerLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Logs a "Profile Viewed" event with the tapped counter's name as Transition. Type is "My"
     * when user_id matches the signed-in forum id, derived from preferences the same way as in
     * bindUser, and "Other" otherwise. The context is cast to Activity, so this view must sit in
     * an Activity.
     */
    private void trackProfileView(String transition, String user_id) {
        String accountActiveID = "@activeAccount_ForumUserID";
        accountActiveID = accountActiveID.replace("@activeAccount",
                PreferenceHelper.getString(getContext(), "ActiveAccount", ""));
        String activeUserId = PreferenceHelper.getString(getContext(),
                accountActiveID, "");
        String type = "Other";
        if(activeUserId.equals(user_id)) {
            type = "My";
        }
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Transition", transition);
        properties.put("Type", type);
        AnalyticsTracker.trackEvent((Activity) getContext(), "Profile Viewed", properties);
    }

    /**
     * Opens the profile editor, marked as triggered from the edit button. On the own profile, both
     * the options button and taps on the image or detail area lead here.
     */
    private void openEditProfile() {
        Intent createProfileIntent = new Intent(getContext(), ForumCreateUserProfileActivity.class);
        createProfileIntent.putExtra("ForumProfilePageTriggerFrom", "Edit Button");
        ActivityNavigator.startActivityForResult(getContext(), 103, createProfileIntent, true);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until a user is bound, since every branch reads its id.
        if (user == null) return;
        switch (v.getId()) {
            case R.id.forum_user_profile_image_common_view:
            case R.id.forum_user_profile_detail_layout: {
                // Taps on the image or details do something only on the signed-in user's own
                // profile.
                if (user.getUserId().equals(activeUserId)) {
                    openEditProfile();
                }
            }
            break;
            case R.id.forumUserProfileTagText: {
                // Each counter tap logs the view event first, then opens its listing for the bound
                // user's id.
                trackProfileView("Tags", user.getUserId());
                Intent tagListing = new Intent(getContext(), ForumUserTagsActivity.class);
                tagListing.putExtra("ForumsUserIDIntentValue", user.getUserId());
                ActivityNavigator.startActivityForResult(getContext(), 103, tagListing, true);
            }
            break;
            case R.id.forumUserProfileFollowerText: {
                trackProfileView("Followers", user.getUserId());
                // The follower and following listings share one activity and differ only in the
                // header title and the request path put in the intent.
                Intent intent = new Intent(getContext(), ForumUserFollowerActivity.class);
                intent.putExtra("ForumsUserIDIntentValue", user.getUserId());
                intent.putExtra("HeaderTitleIntentValue", getContext().getResources().getString(R.string.FollowerText));
                intent.putExtra("HttpUriIntentValue", "https://app.example/v1/forums/users/@user_id/followers");
                ActivityNavigator.startActivityForResult(getContext(), 103, intent, true);
            }
            break;
            case R.id.forumUserProfileFollowingText: {
                trackProfileView("Following", user.getUserId());
                Intent intent = new Intent(getContext(), ForumUserFollowerActivity.class);
                intent.putExtra("ForumsUserIDIntentValue", user.getUserId());
                intent.putExtra("HeaderTitleIntentValue", getContext().getResources().getString(R.string.FollowingText));
                intent.putExtra("HttpUriIntentValue", "https://app.example/v1/forums/users/@user_id/following");
                ActivityNavigator.startActivityForResult(getContext(), 103, intent, true);
            }
            break;
            case R.id.forumUserProfileFollowButton: {
                // The checks run in order: without a network a message is shown and the tap stops,
                // and if a login prompt is needed the tap also stops, before anything is tracked
                // or sent.
                if (!AppUtils.isNetworkAvailable(getContext())) {
                    AppUtils.showNoNetworkMessage(getContext());
                    return;
                }
                if (AppUtils.showForumLoginIfNeeded(getContext(), "Follow")) return;
                AnalyticsTracker.trackFollowClicked(getContext(), user);
                int currentFollowerCount;
                // The button, the model and the count change at once, without waiting for the
                // request. For example, a followed user with 10 followers becomes unfollowed with
                // 9, and an unfollowed one with 10 becomes followed with 11.
                if (user.isFollowing()) {
                    followButton.setText(getContext().getString(R.string.FollowText));
                    new ForumFollowTask(getContext(), user.getUserId(), 3).sendRequest();
                    user.setFollowing(false);
                    currentFollowerCount = user.getFollowerCount() - 1;
                } else {
                    followButton.setText(getContext().getString(R.string.unFollowText));
                    new ForumFollowTask(getContext(), user.getUserId(), 1).sendRequest();
                    user.setFollowing(true);
                    currentFollowerCount = user.getFollowerCount() + 1;
                }
                // The new count is written back into user so the next tap starts from it, and the
                // follower counter is redrawn in the same format bindUser uses.
                user.setFollowerCount(currentFollowerCount);
                followerText.setText(AppUtils.fromHtml("<b><font color=#d48383 >" + currentFollowerCount
                        + "</font></b><br/> <font color=#515151 >" + getResources().getString(R.string.FollowerText) + "</font> "));
                ((Activity) getContext()).setResult(105);
            }
            break;
            case R.id.forumUserProfileRightButton: {
                // On the own profile the options button acts as edit; other users get a popup menu
                // whose only entry is report.
                if (user.getUserId().equals(activeUserId)) {
                    openEditProfile();
                } else {
                    ArrayList<Object> options = new ArrayList<>();
                    options.add(new ForumMenuItem(getContext().getString(R.string.ReportPostText),
                            R.drawable.icn_report, 1));
                    ForumPopupMenu forumPopupMenu = new ForumPopupMenu(getContext());
                    int parentOrigin[] = new int[2];
                    // The menu is placed from the button's on-screen position, with this view
                    // passed as its callback.
                    profileOptionsButton.getLocationOnScreen(parentOrigin);
                    forumPopupMenu.setup(options, parentOrigin, this);
                    forumPopupMenu.show(0, 80);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * The menu built in onClick holds only a report entry, and this callback and the other
     * non-report ones have empty bodies.
     */
    @Override
    public void onBlockOptionSelected() {
    }

    @Override
    public void onShareOptionSelected() {
    }

    @Override
    public void onFollowOptionSelected(boolean status) {
    }

    @Override
    public void onDeleteOptionSelected() {
    }

    @Override
    public void onReportOptionSelected() {
        // Does nothing when a login prompt is needed or no user is bound. An already reported user
        // only gets a toast; otherwise a ForumActionDialog opens with the user's id and a marker
        // saying the call came from the user profile.
        if (!AppUtils.showForumLoginIfNeeded(getContext(), "Forum Action Bar")) {
            if(user != null) {
                if (user.isReported()) {
                    int toastSize = 0;
                    Toast.makeText(getContext(), getResources().getString(R.string.ForumReportAbuse), toastSize).show();
                    return;
                }
                ForumActionDialog forumActionDialog = new ForumActionDialog();
                Bundle bundle = new Bundle();
                bundle.putString("id", user.getUserId());
                bundle.putString("CALL_FROM", "CALL_FROM_USER_PROFILE");
                forumActionDialog.setArguments(bundle);
                forumActionDialog.show(((Activity) getContext()).getFragmentManager(), "dialog");
                int color = 0xFF000000;
                forumActionDialog.setTitleColor(color);
            }
        }
    }

    @Override
    public void onEditOptionSelected() {
    }

    @Override
    public void onCopyOptionSelected() {
    }
}
