/*
 * Gives typed access to the views of the help_activity layout. inflate creates the tree and may
 * attach it to a parent before bind checks that all nine required children exist, binding the
 * title include through its own binding class. Only then is an instance built, so each public
 * field is non-null. A missing child ends bind with an exception naming its id, and the root is
 * exposed through getRoot.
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

import in.ralnolin.lovecyclesfree.R;
import androidx.viewbinding.ViewBindings;

public final class HelpActivityBinding {
  /**
   * The inflated root, cast to RelativeLayout in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Built from the include with id activity_title_layout_view, the same id the graph, test and
   * theme bindings use for their title include.
   */
  @NonNull
  public final ActivityTitleLayoutBinding titleLayout;

  @NonNull
  public final ImageView doodleBottom;

  @NonNull
  public final ImageView doodleChat;

  @NonNull
  public final ImageView doodleWifi;

  @NonNull
  public final RelativeLayout helpLayout;

  @NonNull
  public final ImageView helpPageImageView;

  @NonNull
  public final TextView txtAbout;

  @NonNull
  public final TextView txtContactUs;

  @NonNull
  public final TextView txtFaq;

  /**
   * Only bind calls this, after every argument was checked for null.
   */
  private HelpActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding titleLayout, @NonNull ImageView doodleBottom,
      @NonNull ImageView doodleChat, @NonNull ImageView doodleWifi,
      @NonNull RelativeLayout helpLayout, @NonNull ImageView helpPageImageView,
      @NonNull TextView txtAbout, @NonNull TextView txtContactUs, @NonNull TextView txtFaq) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.doodleBottom = doodleBottom;
    this.doodleChat = doodleChat;
    this.doodleWifi = doodleWifi;
    this.helpLayout = helpLayout;
    this.helpPageImageView = helpPageImageView;
    this.txtAbout = txtAbout;
    this.txtContactUs = txtContactUs;
    this.txtFaq = txtFaq;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from its layout attributes.
   */
  @NonNull
  public static HelpActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent true throws NullPointerException at addView.
   */
  @NonNull
  public static HelpActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. Attaching with addView
    // afterwards lets bind receive the inflated root itself instead of the parent.
    View root = inflater.inflate(R.layout.help_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id, or ClassCastException if a found view
   * has another type.
   */
  @NonNull
  public static HelpActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends in an exception naming its id.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below, with id
    // still set to the failing id.
    missingId: {
      id = R.id.activity_title_layout_view;
      View activityTitleLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLayoutView == null) {
        break missingId;
      }
      // Bound only after the null check, so an absent include is reported by its own id.
      ActivityTitleLayoutBinding titleLayout = ActivityTitleLayoutBinding.bind(activityTitleLayoutView);

      id = R.id.doodle_bottom;
      ImageView doodleBottom = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (doodleBottom == null) {
        break missingId;
      }

      id = R.id.doodle_chat;
      ImageView doodleChat = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (doodleChat == null) {
        break missingId;
      }

      id = R.id.doodle_wifi;
      ImageView doodleWifi = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (doodleWifi == null) {
        break missingId;
      }

      id = R.id.help_layout;
      RelativeLayout helpLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.help_page_image_view;
      ImageView helpPageImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (helpPageImageView == null) {
        break missingId;
      }

      id = R.id.txt_about;
      TextView txtAbout = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAbout == null) {
        break missingId;
      }

      id = R.id.txt_contact_us;
      TextView txtContactUs = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtContactUs == null) {
        break missingId;
      }

      id = R.id.txt_faq;
      TextView txtFaq = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFaq == null) {
        break missingId;
      }

      // All nine children were found; the root is cast only now.
      return new HelpActivityBinding((RelativeLayout) rootView, titleLayout, doodleBottom,
          doodleChat, doodleWifi, helpLayout, helpPageImageView, txtAbout, txtContactUs, txtFaq);
    }
    // Turns the int id into its resource name, so the message reads like id/txt_faq instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
