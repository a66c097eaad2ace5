/*
 * Binds the faq_color_dialog layout: a button, a LinearLayout, an ImageView, a RelativeLayout, a
 * ListView and a TextView under a RelativeLayout root. inflate creates the tree and hands it to
 * bind. bind resolves the six views in the order they are declared and returns an immutable
 * binding, or throws for the first view it cannot find. Callers reach every view through the
 * public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

/** Binding class representing the `faq_color_dialog` */
public final class FaqColorDialogBinding {

  /**
   * Kept private and exposed through getRoot; bind casts it from the View it receives.
   */
  @NonNull private final RelativeLayout rootView;

  /** The `@+id/btn_positive` view object */
  @NonNull public final Button positiveButton;

  /** The `@+id/btn_yes_layout` view object */
  @NonNull public final LinearLayout yesButtonLayout;

  /** The `@+id/faq_color_dialog_image_view` view object */
  @NonNull public final ImageView colorDialogImageView;

  /** The `@+id/faq_color_dialog_layout` view object */
  @NonNull public final RelativeLayout colorDialogLayout;

  /** The `@+id/faq_color_dialog_list_view` view object */
  @NonNull public final ListView colorDialogListView;

  /** The `@+id/faq_desc_text_view` view object */
  @NonNull public final TextView descTextView;

  /**
   * All parameters are checked non-null by bind before this constructor runs. The two
   * RelativeLayout parameters must not be swapped, since the compiler would accept that.
   */
  private FaqColorDialogBinding(
      @NonNull RelativeLayout rootView,
      @NonNull Button positiveButton,
      @NonNull LinearLayout yesButtonLayout,
      @NonNull ImageView colorDialogImageView,
      @NonNull RelativeLayout colorDialogLayout,
      @NonNull ListView colorDialogListView,
      @NonNull TextView descTextView) {
    this.rootView = rootView;
    this.positiveButton = positiveButton;
    this.yesButtonLayout = yesButtonLayout;
    this.colorDialogImageView = colorDialogImageView;
    this.colorDialogLayout = colorDialogLayout;
    this.colorDialogListView = colorDialogListView;
    this.descTextView = descTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqColorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqColorDialogBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here; attaching, when requested, is done by addView. That call
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.faq_color_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqColorDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Several fields drop or reorder the ID's words: btn_positive becomes positiveButton,
      // btn_yes_layout becomes yesButtonLayout, and faq_desc_text_view becomes descTextView.
      // Search by ID when tracing a view from the layout.
      id = R.id.btn_positive;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.btn_yes_layout;
      LinearLayout yesButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (yesButtonLayout == null) {
        break missingId;
      }

      id = R.id.faq_color_dialog_image_view;
      ImageView colorDialogImageView = ViewBindings.findChildViewById(rootView, id);
      if (colorDialogImageView == null) {
        break missingId;
      }

      id = R.id.faq_color_dialog_layout;
      RelativeLayout colorDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorDialogLayout == null) {
        break missingId;
      }

      id = R.id.faq_color_dialog_list_view;
      ListView colorDialogListView = ViewBindings.findChildViewById(rootView, id);
      if (colorDialogListView == null) {
        break missingId;
      }

      id = R.id.faq_desc_text_view;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      // Positional arguments must stay in the constructor's order. The root must be a
      // RelativeLayout, or the cast throws ClassCastException.
      return new FaqColorDialogBinding((RelativeLayout) rootView, positiveButton, yesButtonLayout,
          colorDialogImageView, colorDialogLayout, colorDialogListView, descTextView);
    }
    // For example, if faq_color_dialog_list_view is missing, the earlier four lookups succeed and
    // the loop of checks breaks with id set to that view's ID. The message then ends with its full
    // name, of the form package:id/faq_color_dialog_list_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
