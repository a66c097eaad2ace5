/*
 * Binds the forum tag detail screen. It keeps the root, seven child views found by id, and two
 * nested binding objects built from two more views found by id. inflate inflates the layout
 * without attaching, adds it to the parent only when asked, and passes it to bind. bind checks
 * each id in a fixed order and hands the two sub-view roots to TagItemBinding.bind and
 * ForumTitleBinding.bind as soon as it finds them. If any id is absent, bind throws, naming the
 * first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.ErrorView;
import androidx.viewbinding.ViewBindings;

public final class ForumTagDetailBinding {
    private final RelativeLayout rootView;

    public final LinearLayout detailViewLayout;

    public final ErrorView errorView;

    /**
     * Holds a binding object, not a view. TagItemBinding.bind builds it from the view found under
     * forum_tag_detail_view_holder.
     */
    public final TagItemBinding forumTagDetailViewHolder;

    public final ForumTitleBinding forumTitleLayout;

    public final TextView latestPostText;

    /**
     * A descendant found under its own id, so this field and getRoot refer to different views.
     */
    public final RelativeLayout parentLayout;

    public final ImageView tagImageView;

    public final NestedScrollView tagNestedView;

    public final RecyclerView tagRecyclerView;

    private ForumTagDetailBinding(RelativeLayout rootView, LinearLayout detailViewLayout,
            ErrorView errorView, TagItemBinding forumTagDetailViewHolder,
            ForumTitleBinding forumTitleLayout, TextView latestPostText,
            RelativeLayout parentLayout, ImageView tagImageView, NestedScrollView tagNestedView,
            RecyclerView tagRecyclerView) {
        this.rootView = rootView;
        this.detailViewLayout = detailViewLayout;
        this.errorView = errorView;
        this.forumTagDetailViewHolder = forumTagDetailViewHolder;
        this.forumTitleLayout = forumTitleLayout;
        this.latestPostText = latestPostText;
        this.parentLayout = parentLayout;
        this.tagImageView = tagImageView;
        this.tagNestedView = tagNestedView;
        this.tagRecyclerView = tagRecyclerView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ForumTagDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ForumTagDetailBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent for layout parameters only. Attaching is a separate step, so
        // bind always gets the screen's root rather than the parent.
        View root = inflater.inflate(R.layout.activity_forum_tag_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ForumTagDetailBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.detail_view_layout;
            LinearLayout detailViewLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (detailViewLayout == null) {
                break missingId;
            }

            id = R.id.error_view;
            ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.forum_tag_detail_view_holder;
            // Looked up as a plain View, because typing it is left to TagItemBinding.bind. Only
            // its presence is checked here.
            View forumTagDetailViewHolder = ViewBindings.findChildViewById(rootView, id);
            if (forumTagDetailViewHolder == null) {
                break missingId;
            }
            // Runs before the remaining lookups. If it throws, the exception passes straight out
            // of bind, the later ids are never checked, and the missing-view message below is not
            // produced.
            TagItemBinding binding_forumTagDetailViewHolder = TagItemBinding.bind(forumTagDetailViewHolder);

            id = R.id.forum_title_layout;
            View forumTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (forumTitleLayout == null) {
                break missingId;
            }
            // The nested title binding is built at this point in the sequence too, so a failure
            // inside it also escapes before latest_post_text is looked up.
            ForumTitleBinding binding_forumTitleLayout = ForumTitleBinding.bind(forumTitleLayout);

            id = R.id.latest_post_text;
            TextView latestPostText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (latestPostText == null) {
                break missingId;
            }

            id = R.id.parentLayout;
            RelativeLayout parentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (parentLayout == null) {
                break missingId;
            }

            id = R.id.tag_image_view;
            ImageView tagImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (tagImageView == null) {
                break missingId;
            }

            id = R.id.tag_nested_view;
            // The cast means a view under this id that is not a NestedScrollView throws
            // ClassCastException, not the missing-view message.
            NestedScrollView tagNestedView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (tagNestedView == null) {
                break missingId;
            }

            id = R.id.tag_recycler_view;
            RecyclerView tagRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (tagRecyclerView == null) {
                break missingId;
            }

            // The root is cast only after all nine lookups and both nested binds succeed, so a
            // root that is not a RelativeLayout fails here with ClassCastException.
            return new ForumTagDetailBinding((RelativeLayout) rootView, detailViewLayout,
                    errorView, binding_forumTagDetailViewHolder, binding_forumTitleLayout,
                    latestPostText, parentLayout, tagImageView, tagNestedView, tagRecyclerView);
        }
        // For example, if the detail layout is present but the error view is absent, id was last
        // set to R.id.error_view. The message then names that entry, and no later view is looked
        // up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
