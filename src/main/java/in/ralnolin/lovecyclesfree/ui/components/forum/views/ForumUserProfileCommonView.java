/*
 * Shows a forum user's profile header and handles taps on it. bindProfile fills the inflated
 * binding from a ForumUser and stores that user together with the active account's forum id.
 * onClick compares the two ids to choose between editing one's own profile and acting on another
 * user's profile through the report popup or the follow toggle. Following is applied
 * optimistically: the button text, the user object and the follower count change at once while
 * followManager sends the request. The tag, follower and following counters open list screens with
 * request code 103. The host context must be an Activity, and a FragmentActivity for reporting.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.views;

import app.popup.ForumPopupWindow;

import app.ui.binding.ForumUserProfileCommonBinding;

import app.util.CycleAppUtils;
import app.util.NavigationIntents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.forum.api.ForumSubscribePresenter;

import analytics.AnalyticsEvents;

import app.forum.draft.DraftActionListener;

import app.community.ReportAbuseDialogFragment;

import prefs.PreferenceUtils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUser;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumCreateUserProfileActivity;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumUserFollowerActivity;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumUserTagsActivity;

import app.forum.menu.DraftMenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class ForumUserProfileCommonView extends ForumUserProfileCommonViewComponentBase implements DraftActionListener, View.OnClickListener {

    /**
     * Given a target user id and an action number, then executed, on each follow tap; it is set by
     * injection inside the base constructor.
     */
    @Inject ForumSubscribePresenter followManager;
    /**
     * Null until bindProfile receives a user; onClick returns early while it is null.
     */
    private ForumUser forumUser;
    /**
     * Forum id of the signed-in account, read in bindProfile; when it equals the bound user's id,
     * the profile is one's own.
     */
    private String activeUserId;
    private ForumUserProfileCommonBinding binding;

    public ForumUserProfileCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating here creates the binding before onFinishInflate attaches listeners; the layout
        // is attached to this view.
        inflateBinding(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All seven clickable children share onClick, which tells them apart by view id.
        bindClickListeners();
    }

    private void bindClickListeners() {
        binding.forumUserProfileTagText.setOnClickListener(this);
        binding.forumUserProfileFollowerText.setOnClickListener(this);
        binding.forumUserProfileFollowingText.setOnClickListener(this);
        binding.forumUserProfileRightButton.setOnClickListener(this);
        binding.forumUserProfileImageCommonView.setOnClickListener(this);
        binding.forumUserProfileDetailLayout.setOnClickListener(this);
        binding.forumUserProfileFollowButton.setOnClickListener(this);
    }

    private void inflateBinding(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = ForumUserProfileCommonBinding.inflate(inflater, this, true);
    }

    /**
     * Fills every field from userInfo. A null user changes nothing on screen but clears forumUser,
     * so onClick ignores taps until a user is bound. The stored forum id is looked up under a
     * key built from the active account: account "acct1" reads "acct1_ForumUserID".
     */
    public void bindProfile(ForumUser userInfo){
        // the forum user id is stored per active account
        activeUserId = PreferenceUtils.getString(getContext(),"@activeAccount_ForumUserID".replace("@activeAccount",PreferenceUtils.getString(getContext(),"ActiveAccount","")),"");
        forumUser = userInfo;
        if (forumUser != null) {

            // Both views are reset to their defaults for another user's profile before the
            // own-profile check, so rebinding from one's own profile to someone else's does not
            // keep the edit icon or the hidden follow button.
            binding.forumUserProfileRightButton.setImageResource(R.drawable.img_dots);
            binding.forumUserProfileFollowButton.setVisibility(View.VISIBLE);
            if(forumUser.getUserId().equals(activeUserId)){
                binding.forumUserProfileRightButton.setImageResource(R.drawable.but_edit_reminder_selector);
                binding.forumUserProfileFollowButton.setVisibility(View.GONE);

            }

            // Partner accounts never see the follow button, even on other users' profiles; this
            // check runs after the own-profile check and can only hide the button.
            if(HelpManager.getInstance(getContext()).isPartnerAccount(getContext())){
                binding.forumUserProfileFollowButton.setVisibility(View.GONE);
            }

            binding.forumUserProfileImageCommonView.loadUserImage(forumUser);
            // getAlias must return a non-null value; trim strips surrounding whitespace from the
            // displayed name.
            binding.forumUserProfileName.setText(forumUser.getAlias().trim());
            // Each optional row below starts hidden and is shown only when its value is non-empty,
            // so rebinding clears rows left over from a previous user.
            binding.forumUserProfileLocation.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(forumUser.getLocation())){
                binding.forumUserProfileLocation.setVisibility(View.VISIBLE);
                binding.forumUserProfileLocation.setText(forumUser.getLocation().trim());

            }

            binding.forumUserProfession.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(forumUser.getProfession())){
                binding.forumUserProfession.setVisibility(View.VISIBLE);
                // The default colour is set first and then overridden for consulting users;
                // reversing the two calls would paint every profession in the default colour.
                binding.forumUserProfession.setTextColor(ContextCompat.getColor(getContext(), R.color.forum_tab_color));
                if (forumUser.isConsulting())
                binding.forumUserProfession.setTextColor(ContextCompat.getColor(getContext(), R.color.color_violet));
                binding.forumUserProfession.setText(forumUser.getProfession().trim());
            }

            binding.forumUserAboutProfile.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(forumUser.getAbout())){
                binding.forumUserAboutProfile.setVisibility(View.VISIBLE);
                // Consulting users get a labelled About Me line rendered from HTML; other users
                // get the plain trimmed text.
                if(forumUser.isConsulting()) {

                    String txt = CycleAppUtils.formatColoredLabel(getContext().getString(R.string.AboutMe),userInfo.getAbout().trim());
                    binding.forumUserAboutProfile.setText(CycleAppUtils.fromHtml(txt));

                }else{
                    binding.forumUserAboutProfile.setText(forumUser.getAbout().trim());

                }


            }

            // Each counter is a bold coloured number above its label, joined by a line break; with
            // 12 tags, the view shows 12 with the tags label beneath it.
            binding.forumUserProfileTagText.setText(CycleAppUtils.fromHtml("<b><font color=#d48383 >"+forumUser.getTagsCount()+"</font></b><br/> <font color=#515151 >"+getResources().getString(R.string.TagsText)+"</font> "));
            binding.forumUserProfileFollowerText.setText(CycleAppUtils.fromHtml("<b><font color=#d48383 >"+forumUser.getFollowersCount()+"</font></b><br/> <font color=#515151 >"+getResources().getString(R.string.FollowerText)+"</font> "));
            binding.forumUserProfileFollowingText.setText(CycleAppUtils.fromHtml("<b><font color=#d48383 >"+forumUser.getFollowingCount()+"</font></b><br/> <font color=#515151 >"+getResources().getString(R.string.FollowingText)+"</font> "));


            // The button names the action a tap would perform, so a user who is already followed
            // shows Unfollow.
            if(forumUser.isFollowing()) {
                binding.forumUserProfileFollowButton.setText(getContext().getString(R.string.UnFollowText));
            }else{
                binding.forumUserProfileFollowButton.setText(getContext().getString(R.string.FollowText));
            }

            binding.forumUserProfileExperience.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(userInfo.getExperience())){

                binding.forumUserProfileExperience.setVisibility(View.VISIBLE);
                // Experience, practitioner id, languages and education follow the same pattern:
                // the label and value are combined by formatColoredLabel and rendered from HTML,
                // and the value is not trimmed.
                String txt = CycleAppUtils.formatColoredLabel(getContext().getString(R.string.ExperienceText),userInfo.getExperience());
                binding.forumUserProfileExperience.setText(CycleAppUtils.fromHtml(txt));

            }

            binding.forumUserProfilePractitionerID.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(userInfo.getPractitionerId())){
                binding.forumUserProfilePractitionerID.setVisibility(View.VISIBLE);
                String txt = CycleAppUtils.formatColoredLabel(getContext().getString(R.string.PractitionerID),userInfo.getPractitionerId());
                binding.forumUserProfilePractitionerID.setText(CycleAppUtils.fromHtml(txt));

            }

            binding.forumUserLanguageKnown.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(userInfo.getLanguages())){
                binding.forumUserLanguageKnown.setVisibility(View.VISIBLE);
                String txt = CycleAppUtils.formatColoredLabel(getContext().getString(R.string.LanguageKnownText),userInfo.getLanguages());
                binding.forumUserLanguageKnown.setText(CycleAppUtils.fromHtml(txt));

            }


            binding.forumUserEducation.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(userInfo.getEducation())){
                binding.forumUserEducation.setVisibility(View.VISIBLE);
                String txt = CycleAppUtils.formatColoredLabel(getContext().getString(R.string.EducationText),userInfo.getEducation());
                binding.forumUserEducation.setText(CycleAppUtils.fromHtml(txt));

            }

            binding.forumUserRating.setVisibility(View.GONE);
            // Only a positive rating shows the bar; zero or below keeps it hidden.
            if(userInfo.getRating()>0){
                binding.forumUserRating.setVisibility(View.VISIBLE);
                binding.forumUserRating.setRating(userInfo.getRating());
            }

            binding.forumTagFollowerLayout.setVisibility(View.VISIBLE);
            // The counters block is hidden only for a consulting user with zero followers; a
            // consulting user with 3 followers, or any non-consulting user, keeps it.
            if(forumUser.isConsulting() && forumUser.getFollowersCount() ==0) {
                binding.forumTagFollowerLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onReportAbuse() {

       // Reporting continues only when openForumProfileIfMissing returns false; with no bound
       // user, nothing happens.
       if(!CycleAppUtils.openForumProfileIfMissing(getContext(),"Forum Action Bar")) {

            if (null != forumUser) {

                // A user already flagged as reported gets a toast instead of the dialog, and the
                // method returns before building any arguments.
                if (forumUser.isReportAbuse()) {
                    Toast.makeText(getContext(), getResources().getString(R.string.AbuseReviewText), Toast.LENGTH_SHORT).show();
                    return;
                }
                ReportAbuseDialogFragment reportAbuseDialogFragment = new ReportAbuseDialogFragment();
                Bundle args = new Bundle();
                // The dialog receives the reported user's id and a caller tag marking the user
                // profile as its source.
                args.putString("id", forumUser.getUserId());
                args.putString("CALL_FROM", "CALL_FROM_USER_PROFILE");
                reportAbuseDialogFragment.setArguments(args);
               // getContext must be a FragmentActivity here, or the cast throws.
               reportAbuseDialogFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "dialog");

            }
        }

    }

    @Override
    public void assignExpert(boolean expertCount) {

    }

    @Override
    public void onBookmarkClicked() {
    }

    @Override
    public void onDeleteRequested() {
    }

    @Override
    public void onEditRequested() {
    }

    @Override
    public void onCopyLinkRequested() {
    }

    @Override
    public void onDraftSaved() {
    }

    @Override
    public void onClick(View v) {

        // Taps that arrive before bindProfile has supplied a user are ignored.
        if (forumUser == null) {
            return;
        }
        int id = v.getId();
        // The avatar and the details area open the editor only on one's own profile; on another
        // user's profile they do nothing.
        if (id == R.id.forum_user_profile_image_common_view || id == R.id.forum_user_profile_detail_layout) {
            if (forumUser.getUserId().equals(activeUserId))
                openEditProfile();
        } else if (id == R.id.forumUserProfileRightButton) {

            if (forumUser.getUserId().equals(activeUserId)) {
                openEditProfile();
            } else {

                // For another user, the menu holds one entry, Report Abuse with id 1. It is placed
                // from the button's on-screen position, shown at offset (0, 80), and uses this
                // view as its listener.
                ArrayList<DraftMenuItem> forumTopicMenuItemList = new ArrayList<>();
                forumTopicMenuItemList.add(new DraftMenuItem(getContext().getString(R.string.ReportAbuseText), R.drawable.icn_report, 1));
                ForumPopupWindow forumPopupWindow = new ForumPopupWindow(getContext());
                int[] location = new int[2];
                binding.forumUserProfileRightButton.getLocationOnScreen(location);
                forumPopupWindow.setItems(forumTopicMenuItemList, location, this);
                forumPopupWindow.showAtOffset(0, 80);
            }
        } else if (id == R.id.forumUserProfileFollowButton) {

            // Connectivity is checked before the profile check, so an offline tap only shows a
            // toast and changes nothing.
            if(!CycleAppUtils.isNetworkAvailable(getContext())){
                CycleAppUtils.showNoInternetToast(getContext());
                return;
            }

          if(!CycleAppUtils.openForumProfileIfMissing(getContext(),"Follow")) {
              AnalyticsEvents.setUserFollowed(getContext(), forumUser);
              // The UI and model change immediately rather than after the request completes. For
              // example, following a user with 10 followers makes the button read Follow, sends
              // action 3, sets following to false and gives a count of 9.
              int count = 0;
              if (forumUser.isFollowing()) {
                  binding.forumUserProfileFollowButton.setText(getContext().getString(R.string.FollowText));
                  followManager.bind(getContext(), forumUser.getUserId(), 3);
                  followManager.execute();
                  forumUser.setFollowing(false);
                  count = forumUser.getFollowersCount() - 1;

              } else {
                  binding.forumUserProfileFollowButton.setText(getContext().getString(R.string.UnFollowText));
                  followManager.bind(getContext(), forumUser.getUserId(), 1);
                  followManager.execute();
                  forumUser.setFollowing(true);
                  count = forumUser.getFollowersCount() + 1;
              }

              // The new count is written back so the next tap starts from it; two taps starting
              // from 10 end at 10 again.
              forumUser.setFollowersCount(count);

              // Only the follower counter is redrawn. Result code 105 is set on the host, which
              // must be an Activity for the cast to succeed.
              binding.forumUserProfileFollowerText.setText(CycleAppUtils.fromHtml("<b><font color=#d48383 >" + count + "</font></b><br/> <font color=#515151 >" + getResources().getString(R.string.FollowerText) + "</font> "));
              ((Activity) getContext()).setResult(105);
          }
        } else if (id == R.id.forumUserProfileTagText) {

            // Each counter tap logs a Profile Viewed event before it launches its screen.
            trackProfileView("Tags",forumUser.getUserId());

            Intent intent = new Intent(getContext(), ForumUserTagsActivity.class);
            intent.putExtra("ForumsUserIDIntentValue",forumUser.getUserId());
            // Every launch in onClick and openEditProfile uses request code 103; the list screen
            // receives the profile's user id.
            NavigationIntents.startIntentForResult(getContext(), 103, intent,true);

        } else if (id == R.id.forumUserProfileFollowerText) {

            trackProfileView("Followers",forumUser.getUserId());

            Intent intent = new Intent(getContext(), ForumUserFollowerActivity.class);
            intent.putExtra("ForumsUserIDIntentValue",forumUser.getUserId());
            intent.putExtra("HeaderTitleIntentValue",getContext().getResources().getString(R.string.FollowerText));
            // The URI extra is a template with an @user_id placeholder, passed without replacement
            // alongside the id extra.
            intent.putExtra("HttpUriIntentValue","https://api.cycle-forum.example/v1/forums/users/@user_id/followers");

            NavigationIntents.startIntentForResult(getContext(), 103, intent,true);

        } else if (id == R.id.forumUserProfileFollowingText) {

            trackProfileView("Following",forumUser.getUserId());

            Intent intent = new Intent(getContext(), ForumUserFollowerActivity.class);
            intent.putExtra("ForumsUserIDIntentValue",forumUser.getUserId());
            intent.putExtra("HeaderTitleIntentValue",getContext().getResources().getString(R.string.FollowingText));
            // Same screen as the followers list; only the header title and the URI template
            // differ.
            intent.putExtra("HttpUriIntentValue","https://api.cycle-forum.example/v1/forums/users/@user_id/following");

            NavigationIntents.startIntentForResult(getContext(), 103, intent,true);
        }

    }

    /**
     * Type is My when userId equals the active account's forum id and Other otherwise; viewing
     * one's own Tags logs Transition=Tags and Type=My.
     */
    private void trackProfileView(String cta,String userId){
        String type = "My";
        // Re-reads the id from preferences into a local that shadows the field, so the result
        // follows the current preferences rather than the value bindProfile saw.
        String activeUserId = PreferenceUtils.getString(getContext(),"@activeAccount_ForumUserID".replace("@activeAccount",PreferenceUtils.getString(getContext(),"ActiveAccount","")),"");
        if (!activeUserId.equals(userId)){
            type = "Other";
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("Transition", cta);
        params.put("Type",type);
        // The context must be an Activity for this cast.
        AnalyticsEvents.sendEventWithParams((Activity)getContext(),"Profile Viewed",params);
    }

    private void openEditProfile(){
        // No user id is passed; onClick calls this only when the bound profile is the signed-in
        // user's own.
        Intent intent = new Intent(getContext(), ForumCreateUserProfileActivity.class);
        intent.putExtra("ForumProfilePageTriggerFrom","Edit Button");
        NavigationIntents.startIntentForResult(getContext(), 103, intent,true);
    }
}
