/*
 * Holds typed references to the views of the forum help screen: the FAQ and guideline texts, an
 * image, the title section and a parent layout. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind resolves each view by id, wraps the title section in a
 * ForumTitleBinding, and either returns a complete instance or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class ActivityForumHelpBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView faqText;

  @NonNull
  public final TextView guidelineText;

  @NonNull
  public final ImageView forumImage;

  /**
   * A nested binding rather than a View; the title section's children are reached through it.
   */
  @NonNull
  public final ForumTitleBinding titleLayout;

  @NonNull
  public final RelativeLayout parentLayout;

  private ActivityForumHelpBinding(@NonNull RelativeLayout rootView, @NonNull TextView faqText,
      @NonNull TextView guidelineText, @NonNull ImageView forumImage,
      @NonNull ForumTitleBinding titleLayout, @NonNull RelativeLayout parentLayout) {
    this.rootView = rootView;
    this.faqText = faqText;
    this.guidelineText = guidelineText;
    this.forumImage = forumImage;
    this.titleLayout = titleLayout;
    this.parentLayout = parentLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForumHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; inflation itself never attaches, so the
   * value passed on to bind is always the layout's own root.
   */
  @NonNull
  public static ActivityForumHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forum_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForumHelpBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Any missing view breaks out here with id still naming it; with both forum_image_view and
    // parentLayout absent, only forum_image_view would be reported because it is checked first.
    missingId: {
      id = R.id.forum_faq_text;
      TextView faqText = ViewBindings.findChildViewById(rootView, id);
      if (faqText == null) {
        break missingId;
      }

      id = R.id.forum_guideline_text;
      TextView guidelineText = ViewBindings.findChildViewById(rootView, id);
      if (guidelineText == null) {
        break missingId;
      }

      id = R.id.forum_image_view;
      ImageView forumImage = ViewBindings.findChildViewById(rootView, id);
      if (forumImage == null) {
        break missingId;
      }

      id = R.id.forum_title_layout;
      // Found as a plain View, then handed to ForumTitleBinding.bind, whose result replaces the
      // raw view in the binding.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      ForumTitleBinding binding_titleLayout = ForumTitleBinding.bind(titleLayout);

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new ActivityForumHelpBinding((RelativeLayout) rootView, faqText, guidelineText,
          forumImage, binding_titleLayout, parentLayout);
    }
    // The numeric id is turned back into its package:type/entry name so the message identifies the
    // view as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
