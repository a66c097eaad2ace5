/*
 * Gives typed access to the seven views of one mucus_history_list_item row. inflate builds the row
 * from that layout and passes it to bind, which looks up six required children by id in a fixed
 * order. bind returns a binding holding all of them, or throws naming the first absent one. The
 * one-argument inflate passes no parent and no attach, so the row gets no parent layout params.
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

/**
 * Views of one row of the mucus history list.
 */
public final class MucusHistoryItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mucusListLayout;

  @NonNull
  public final TextView stageDisplay;

  @NonNull
  public final TextView dateDisplay;

  @NonNull
  public final TextView stringDisplay;

  @NonNull
  public final ImageView mucusDeleteButton;

  @NonNull
  public final ImageView mucusImageDivider;

  private MucusHistoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mucusListLayout, @NonNull TextView stageDisplay,
      @NonNull TextView dateDisplay, @NonNull TextView stringDisplay,
      @NonNull ImageView mucusDeleteButton, @NonNull ImageView mucusImageDivider) {
    this.rootView = rootView;
    this.mucusListLayout = mucusListLayout;
    this.stageDisplay = stageDisplay;
    this.dateDisplay = dateDisplay;
    this.stringDisplay = stringDisplay;
    this.mucusDeleteButton = mucusDeleteButton;
    this.mucusImageDivider = mucusImageDivider;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MucusHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false skips addView, so this overload cannot fail there.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MucusHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; with attachToParent true, parent must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.mucus_history_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MucusHistoryItemBinding bind(@NonNull View rootView) {
    // For example, if mucus_date_display is absent, the first two lookups succeed, id is left at
    // R.id.mucus_date_display, and the message ends in id/mucus_date_display.
    int id;
    missingId: {
      id = R.id.mucus_list_layout;
      // findChildViewById is generic, so the declared type sets the cast; a view of another class
      // under this id throws ClassCastException here rather than taking the missing-view path.
      RelativeLayout mucusListLayout = ViewBindings.findChildViewById(rootView, id);
      if (mucusListLayout == null) {
        break missingId;
      }

      id = R.id.mucus_stage_display;
      TextView stageDisplay = ViewBindings.findChildViewById(rootView, id);
      if (stageDisplay == null) {
        break missingId;
      }

      id = R.id.mucus_date_display;
      TextView dateDisplay = ViewBindings.findChildViewById(rootView, id);
      if (dateDisplay == null) {
        break missingId;
      }

      id = R.id.mucus_string_display;
      TextView stringDisplay = ViewBindings.findChildViewById(rootView, id);
      if (stringDisplay == null) {
        break missingId;
      }

      id = R.id.mucus_delete_button;
      ImageView mucusDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (mucusDeleteButton == null) {
        break missingId;
      }

      id = R.id.mucus_image_divider;
      ImageView mucusImageDivider = ViewBindings.findChildViewById(rootView, id);
      if (mucusImageDivider == null) {
        break missingId;
      }

      // The root is cast only after all six lookups, so a root that is not a RelativeLayout fails
      // with ClassCastException, never with the missing-view message.
      return new MucusHistoryItemBinding((RelativeLayout) rootView, mucusListLayout, stageDisplay,
          dateDisplay, stringDisplay, mucusDeleteButton, mucusImageDivider);
    }
    // Reached only through a break; getResourceName turns the numeric id into package:type/name
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
