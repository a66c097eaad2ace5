/*
 * Holds typed references to the views of the faq_dialog layout so callers reach them without
 * repeated lookups. Callers either inflate the layout through one of the two inflate methods,
 * which then hand the new root to bind, or pass an already inflated root to bind directly. bind
 * looks up each required child in a fixed order and throws a NullPointerException naming the first
 * ID it cannot find, so a returned binding has every field non-null. The root must be a
 * RelativeLayout, and that same object also fills dialogLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class FaqDialogBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button faqDialogButtonYes;

  @NonNull
  public final LinearLayout faqDialogButtonYesLayout;

  @NonNull
  public final TextView faqDialogDescText;

  @NonNull
  public final ImageView faqDialogImageView;

  /**
   * Not found by ID: bind sets this to the root itself, so dialogLayout and getRoot() return one
   * and the same view.
   */
  @NonNull
  public final RelativeLayout dialogLayout;

  @NonNull
  public final TextView faqDialogTitleText;

  @NonNull
  public final LinearLayout faqLayoutBody;

  private FaqDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button faqDialogButtonYes,
      @NonNull LinearLayout faqDialogButtonYesLayout,
      @NonNull TextView faqDialogDescText,
      @NonNull ImageView faqDialogImageView,
      @NonNull RelativeLayout dialogLayout,
      @NonNull TextView faqDialogTitleText,
      @NonNull LinearLayout faqLayoutBody) {
    this.rootView = rootView;
    this.faqDialogButtonYes = faqDialogButtonYes;
    this.faqDialogButtonYesLayout = faqDialogButtonYesLayout;
    this.faqDialogDescText = faqDialogDescText;
    this.faqDialogImageView = faqDialogImageView;
    this.dialogLayout = dialogLayout;
    this.faqDialogTitleText = faqDialogTitleText;
    this.faqLayoutBody = faqLayoutBody;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, while a
    // non-null parent still supplies matching layout params; attaching is then done by hand below.
    android.view.View root = inflater.inflate(R.layout.faq_dialog, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, otherwise this call throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqDialogBinding bind(@NonNull android.view.View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the ID whose
    // lookup just failed.
    int id;
    missingId: {
      id = R.id.faq_dialog_button_yes;
      Button faqDialogButtonYes = ViewBindings.findChildViewById(rootView, id);
      if (faqDialogButtonYes == null) {
        break missingId;
      }

      id = R.id.faq_dialog_button_yes_layout;
      LinearLayout faqDialogButtonYesLayout = ViewBindings.findChildViewById(rootView, id);
      if (faqDialogButtonYesLayout == null) {
        break missingId;
      }

      id = R.id.faq_dialog_desc_text;
      TextView faqDialogDescText = ViewBindings.findChildViewById(rootView, id);
      if (faqDialogDescText == null) {
        break missingId;
      }

      id = R.id.faq_dialog_image_view;
      ImageView faqDialogImageView = ViewBindings.findChildViewById(rootView, id);
      if (faqDialogImageView == null) {
        break missingId;
      }

      // No lookup is done here; the cast throws ClassCastException, not the missing-view
      // exception, when the root is some other type.
      RelativeLayout dialogLayout = (RelativeLayout) rootView;

      id = R.id.faq_dialog_title_text;
      TextView faqDialogTitleText = ViewBindings.findChildViewById(rootView, id);
      if (faqDialogTitleText == null) {
        break missingId;
      }

      id = R.id.faq_layout_body;
      LinearLayout faqLayoutBody = ViewBindings.findChildViewById(rootView, id);
      if (faqLayoutBody == null) {
        break missingId;
      }

      return new FaqDialogBinding((RelativeLayout) rootView, faqDialogButtonYes,
          faqDialogButtonYesLayout, faqDialogDescText, faqDialogImageView, dialogLayout,
          faqDialogTitleText, faqLayoutBody);
    }
    // Example: if the button, its layout and the description are found but the image view is not,
    // id still holds faq_dialog_image_view and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
