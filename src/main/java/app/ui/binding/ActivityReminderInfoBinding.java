/*
 * Gives typed access to the views of the activity_reminder_info layout. inflate builds the tree
 * and hands its root to bind. bind looks up the children by id in a fixed order and stops at the
 * first one it cannot find, throwing a NullPointerException that names it. The root is exposed
 * both through getRoot() and through the rootLayout field, and both hold the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;

public final class ActivityReminderInfoBinding {
  private final RelativeLayout root;

  public final ImageView backButton;

  public final ImageView doodleImageView;

  public final ImageView imageDivider1;

  public final ImageView imageDivider2;

  public final ImageView imageDivider3;

  /**
   * Same object as root: bind assigns it from the root view itself rather than from a lookup among
   * the children.
   */
  public final RelativeLayout rootLayout;

  public final TextView remInfoEmailText;

  public final TextView remInfoQueryText;

  public final TextView remInfoText;

  /**
   * A plain RelativeLayout found by id; bind builds no nested binding for this area, so its
   * children are not exposed here.
   */
  public final RelativeLayout titleLayout;

  public final TextView txtHeader;

  private ActivityReminderInfoBinding(RelativeLayout root,
      ImageView backButton, ImageView doodleImageView,
      ImageView imageDivider1, ImageView imageDivider2,
      ImageView imageDivider3, RelativeLayout rootLayout,
      TextView remInfoEmailText, TextView remInfoQueryText,
      TextView remInfoText, RelativeLayout titleLayout,
      TextView txtHeader) {
    this.root = root;
    this.backButton = backButton;
    this.doodleImageView = doodleImageView;
    this.imageDivider1 = imageDivider1;
    this.imageDivider2 = imageDivider2;
    this.imageDivider3 = imageDivider3;
    this.rootLayout = rootLayout;
    this.remInfoEmailText = remInfoEmailText;
    this.remInfoQueryText = remInfoQueryText;
    this.remInfoText = remInfoText;
    this.titleLayout = titleLayout;
    this.txtHeader = txtHeader;
  }

  public RelativeLayout getRoot() {
    return root;
  }

  public static ActivityReminderInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityReminderInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is this layout's root and the parent
    // only supplies layout parameters. attachToParent true needs a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_reminder_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityReminderInfoBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // A null lookup jumps past the return to the report at the end of the method, with id left at
    // the view that was not found; any views listed after it are never searched.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.doodle_image_view;
      ImageView doodleImageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (doodleImageView == null) {
        break missingId;
      }

      id = R.id.image_divider1;
      ImageView imageDivider1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageDivider1 == null) {
        break missingId;
      }

      id = R.id.image_divider2;
      ImageView imageDivider2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageDivider2 == null) {
        break missingId;
      }

      id = R.id.image_divider3;
      ImageView imageDivider3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageDivider3 == null) {
        break missingId;
      }

      // No lookup here, so id keeps the value R.id.image_divider3 and this step cannot trigger the
      // missing-view report. A root that is not a RelativeLayout throws ClassCastException
      // instead.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.rem_info_email_text;
      TextView remInfoEmailText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (remInfoEmailText == null) {
        break missingId;
      }

      id = R.id.rem_info_query_text;
      TextView remInfoQueryText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (remInfoQueryText == null) {
        break missingId;
      }

      id = R.id.rem_info_text;
      TextView remInfoText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (remInfoText == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.txt_header;
      TextView txtHeader = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      // The root is passed twice, once as root and once as rootLayout, so getRoot() and the
      // rootLayout field always agree.
      return new ActivityReminderInfoBinding((RelativeLayout) rootView, backButton, doodleImageView,
          imageDivider1, imageDivider2, imageDivider3, rootLayout, remInfoEmailText,
          remInfoQueryText, remInfoText, titleLayout, txtHeader);
    }
    // Example: if rem_info_query_text is absent, the five lookups before it succeed, id still
    // holds the missing value, and the message ends with id/rem_info_query_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
