/*
 * Gives typed access to the overlay_full_screen views. inflate builds the layout unattached and,
 * if asked, adds it to parent, then calls bind. bind casts the root to FrameLayout before any
 * lookup, then checks three required TextViews in order. It either returns a binding or throws
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import in.ralnolin.lovecyclesfree.R;

/**
 * Views of overlay_full_screen, the overlay that OverlayFullScreenView inflates into itself;
 * flRoot is the root itself.
 */
public final class OverlayFullScreenBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvUpgradeText;

  private OverlayFullScreenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot,
      @NonNull TextView tvTitle, @NonNull TextView tvDesc, @NonNull TextView tvUpgradeText) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.tvUpgradeText = tvUpgradeText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the overlay is built without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayFullScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.overlay_full_screen, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayFullScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id is set, so a root that is not a FrameLayout throws
      // ClassCastException and never reaches the missing-view message.
      FrameLayout flRoot = (FrameLayout) rootView;
      id = R.id.tvOverlayTitle;
      // The field is tvTitle but the id is tvOverlayTitle, and tvDesc comes from tvOverlayDesc;
      // search by id when renaming.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvOverlayDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvUpgradeText;
      TextView tvUpgradeText = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeText == null) {
        break missingId;
      }

      return new OverlayFullScreenBinding((FrameLayout) rootView, flRoot, tvTitle, tvDesc,
          tvUpgradeText);
    }
    // Reached only through a break, so id holds the first of the three text views that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
