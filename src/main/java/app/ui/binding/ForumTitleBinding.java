/*
 * Maps the views of an already inflated title bar to typed fields so callers reach them without
 * repeated ID lookups. The private constructor is called only from the static bind method. bind
 * looks up seven child views by ID in a fixed order, wraps the share view in a ShareViewBinding,
 * and passes everything, with the root cast to RelativeLayout, to the constructor. If any lookup
 * fails it throws instead of returning a partially filled binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class ForumTitleBinding {
    @NonNull  private final RelativeLayout rootView;

    @NonNull public final ImageView activityImageDivider;

    @NonNull public final TextView forumTitleHeaderText;

    @NonNull public final RelativeLayout forumTitleLayout;

    @NonNull public final TextView forumTitleLeftButton;

    @NonNull public final TextView forumTitleRightButton;

    @NonNull public final RelativeLayout middleLayout;

    /**
     * Holds the result of ShareViewBinding.bind on the view with ID share_view, not that view
     * itself.
     */
    @NonNull public final ShareViewBinding shareView;

    private ForumTitleBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView activityImageDivider, @NonNull TextView forumTitleHeaderText,
            @NonNull RelativeLayout forumTitleLayout, @NonNull TextView forumTitleLeftButton,
            @NonNull TextView forumTitleRightButton, @NonNull RelativeLayout middleLayout,
            @NonNull ShareViewBinding shareView) {
        this.rootView = rootView;
        this.activityImageDivider = activityImageDivider;
        this.forumTitleHeaderText = forumTitleHeaderText;
        this.forumTitleLayout = forumTitleLayout;
        this.forumTitleLeftButton = forumTitleLeftButton;
        this.forumTitleRightButton = forumTitleRightButton;
        this.middleLayout = middleLayout;
        this.shareView = shareView;
    }

    /**
     * Each step stores its ID in id before searching, so a break leaves id holding the ID that
     * failed. For example, if activity_image_divider is found but forum_title_header_text is not,
     * the message names forum_title_header_text. Lookups run in declaration order, so only the
     * first missing view is reported.
     */
    @NonNull
    public static ForumTitleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.activity_image_divider;
            ImageView activityImageDivider = ViewBindings.findChildViewById(rootView, id);
            if (activityImageDivider == null) {
                break missingId;
            }

            id = R.id.forum_title_header_text;
            TextView forumTitleHeaderText = ViewBindings.findChildViewById(rootView, id);
            if (forumTitleHeaderText == null) {
                break missingId;
            }

            id = R.id.forum_title_layout;
            RelativeLayout forumTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (forumTitleLayout == null) {
                break missingId;
            }

            id = R.id.forum_title_left_button;
            TextView forumTitleLeftButton = ViewBindings.findChildViewById(rootView, id);
            if (forumTitleLeftButton == null) {
                break missingId;
            }

            id = R.id.forum_title_right_button;
            TextView forumTitleRightButton = ViewBindings.findChildViewById(rootView, id);
            if (forumTitleRightButton == null) {
                break missingId;
            }

            id = R.id.middle_layout;
            RelativeLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
            if (middleLayout == null) {
                break missingId;
            }

            id = R.id.share_view;
            View shareView = ViewBindings.findChildViewById(rootView, id);
            if (shareView == null) {
                break missingId;
            }
            // Runs only after all six earlier lookups succeeded; nothing in bind catches what this
            // call throws, so it propagates to the caller.
            ShareViewBinding binding_shareView = ShareViewBinding.bind(shareView);

            // The cast throws ClassCastException if the root is not a RelativeLayout, and it is
            // reached only after all seven lookups pass.
            return new ForumTitleBinding((RelativeLayout) rootView, activityImageDivider,
                    forumTitleHeaderText, forumTitleLayout, forumTitleLeftButton,
                    forumTitleRightButton, middleLayout, binding_shareView);
        }
        // Reached only through a break, and every break follows an assignment to id, so id is set
        // here; the integer is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
