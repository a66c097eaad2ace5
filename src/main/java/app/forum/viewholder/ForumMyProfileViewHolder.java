/*
 * Renders one entry of the user's own forum menu as a tappable title with a leading icon and
 * routes taps to the matching screen. bind sets the title and icon. For the drafts and bookmarks
 * entries it also appends a count read from the local database for the active account. onClick
 * picks the target activity by the item's type, 0 to 4, and records a "Profile Viewed" analytics
 * event first. Any other type does nothing.
 */
package app.forum.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUserProfile;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumHelpActivity;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumMyBookmarkActivity;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumSettingsActivity;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumUserDraftActivity;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumUserMyActivityList;

import java.util.HashMap;

import app.forum.item.ForumSectionItem;
import app.database.DatabaseFacade;
import prefs.PreferenceUtils;
import app.util.NavigationIntents;
import analytics.AnalyticsEvents;

public class ForumMyProfileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Used as an Activity for analytics and as the launch context for every screen opened here.
     */
    private final Context context;

    private final TextView titleText;

    /**
     * Set only by bind with a non-null item. onClick depends on it, and the click listener is
     * attached only in that same branch.
     */
    private ForumSectionItem item;

    public ForumMyProfileViewHolder(Context context, View view) {
        super(view);
        this.context = context;

        titleText = (TextView) view.findViewById(R.id.ForumMyUserProfileText);
    }

    /**
     * Every event carries Type "My". Transition names the entry tapped, such as "My Drafts".
     */
    private void trackProfileView(String transition){
        HashMap<String, String> params = new HashMap<>();
        params.put("Transition", transition);
        params.put("Type", "My");
        AnalyticsEvents.sendEventWithParams((Activity) context, "Profile Viewed", params);
    }

    public void bind(ForumSectionItem item) {

        if( item != null) {

            this.item = item;
            titleText.setText(item.getTitle());

            // Drafts row shows the number of saved drafts
            if(this.item.getType() == 1){
                DatabaseFacade databaseFacade = new DatabaseFacade();
                String loggedInAccount = PreferenceUtils.getString(context, "ActiveAccount", "");
                int size = databaseFacade.getForumDraftTopics(context, loggedInAccount).size();
                // The count replaces the plain title only when it is positive. For example, a
                // title "Drafts" with 3 stored drafts shows "Drafts (3)", and with none it stays
                // "Drafts".
                if(size > 0){
                    titleText.setText(String.format("%s (%s)", item.getTitle(), size));
                }
            }

            // Bookmarks row shows the bookmark count from the stored profile
            if(this.item.getType() == 2){
                DatabaseFacade databaseFacade = new DatabaseFacade();
                String loggedInAccount = PreferenceUtils.getString(context, "ActiveAccount", "");
                ForumUserProfile forumUser = databaseFacade.getForumUserProfile(context, loggedInAccount);
                // A missing profile or profile body leaves the plain title in place instead of
                // failing.
                if(forumUser != null && forumUser.getProfile() != null){
                    int count = forumUser.getProfile().getBookmarkCount();
                    if(count > 0){
                        titleText.setText(String.format("%s (%s)", item.getTitle(), count));
                    }
                }

            }

            // The icon resource is drawn to the left of the text, and the other three sides get 0
            // for no drawable.
            titleText.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
            titleText.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {

        Intent intent;
        // All five cases start their activity with the same request value, 103, so the caller
        // can't tell which screen returned from that value alone.
        switch (item.getType()) {
            case 0:
                trackProfileView("My Activity");
                intent = new Intent(context, ForumUserMyActivityList.class);
                NavigationIntents.startIntentForResult(context, 103, intent, true);
                break;

            case 1:
                trackProfileView("My Drafts");
                intent = new Intent(context, ForumUserDraftActivity.class);
                NavigationIntents.startIntentForResult(context, 103, intent, true);
                break;

            case 2:
                trackProfileView("My Bookmarks");
                intent = new Intent(context, ForumMyBookmarkActivity.class);
                NavigationIntents.startIntentForResult(context, 103, intent, true);
                break;

            case 3:
                trackProfileView("Forum Settings");
                intent = new Intent(context, ForumSettingsActivity.class);
                NavigationIntents.startIntentForResult(context, 103, intent, true);
                break;

            case 4:
                trackProfileView("Forum Help");
                intent = new Intent(context, ForumHelpActivity.class);
                NavigationIntents.startIntentForResult(context, 103, intent, true);
                break;
            }
    }
}
