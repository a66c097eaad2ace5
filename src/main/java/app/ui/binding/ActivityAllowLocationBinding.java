/*
 * Turns an inflated activity_allow_location view into a holder of its three required children, or
 * fails naming the one that is missing. inflate builds the view and calls bind. bind looks up the
 * header, the button and the dialog in that order, stops at the first one absent, and casts the
 * root to RelativeLayout only after all are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;

/**
 * Views of activity_allow_location, the sign-up step that asks for the location.
 */
public final class ActivityAllowLocationBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActivityTitleLayoutBinding header;

  @NonNull
  public final Button enableButton;

  @NonNull
  public final CommonPassiveDialogView dialogView;

  private ActivityAllowLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding header, @NonNull Button enableButton,
      @NonNull CommonPassiveDialogView dialogView) {
    this.rootView = rootView;
    this.header = header;
    this.enableButton = enableButton;
    this.dialogView = dialogView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllowLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllowLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the root gets layout params that fit it, but attaching is left to
    // the next step; with attachToParent true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_allow_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllowLocationBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves this block it still holds the id that
    // was not found.
    missingId: {
      id = R.id.activity_title_layout_view;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header's inner views are resolved by ActivityTitleLayoutBinding, not here.
      ActivityTitleLayoutBinding binding_header = ActivityTitleLayoutBinding.bind(header);

      id = R.id.enable_button;
      Button enableButton = ViewBindings.findChildViewById(rootView, id);
      if (enableButton == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView dialogView = ViewBindings.findChildViewById(rootView, id);
      if (dialogView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all three
      // lookups have succeeded.
      return new ActivityAllowLocationBinding((RelativeLayout) rootView, binding_header,
          enableButton, dialogView);
    }
    // getResourceName gives a name of the form package:id/enable_button for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
