/*
 * Gives typed access to the views of the refer-and-earn page. inflate builds refer_earn_activity
 * and hands its root to bind, which finds each required child by id and builds an immutable
 * holder. The title bar is wrapped in its own ActivityTitleLayoutBinding, so its children are
 * checked by that class's bind. A missing child stops bind with a NullPointerException naming the
 * first absent id in lookup order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import in.ralnolin.lovecyclesfree.R;

/**
 * Views of refer_earn_activity, the refer-and-earn page; contentLayout is the root itself.
 */
public final class ReferAndEarnBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ActivityTitleLayoutBinding toolbar;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView referralCodeText;

  @NonNull
  public final TextView redeemPointsText;

  @NonNull
  public final Button shareButton;

  private ReferAndEarnBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull ActivityTitleLayoutBinding toolbar,
      @NonNull TextView descriptionText, @NonNull TextView pointsText,
      @NonNull TextView referralCodeText, @NonNull TextView redeemPointsText,
      @NonNull Button shareButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.descriptionText = descriptionText;
    this.pointsText = pointsText;
    this.referralCodeText = referralCodeText;
    this.redeemPointsText = redeemPointsText;
    this.shareButton = shareButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferAndEarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferAndEarnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
      parent,
      boolean attachToParent) {
    // attachToRoot is false, so inflate returns the page root rather than parent, and bind
    // searches the right tree. A parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.refer_earn_activity, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferAndEarnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view message.
      RelativeLayout contentLayout = (RelativeLayout) rootView;
      id = R.id.activity_title_layout_view;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The title bar's own children are checked here by ActivityTitleLayoutBinding.bind, before
      // any of the remaining lookups below run.
      ActivityTitleLayoutBinding binding_toolbar = ActivityTitleLayoutBinding.bind(toolbar);

      id = R.id.refer_earn_description_text;
      // The generic lookup infers TextView from the variable type, so a found view of another type
      // throws ClassCastException here instead of breaking out.
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.refer_earn_points_text;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.refer_earn_code_text;
      TextView referralCodeText = ViewBindings.findChildViewById(rootView, id);
      if (referralCodeText == null) {
        break missingId;
      }

      id = R.id.redeemPointsText;
      TextView redeemPointsText = ViewBindings.findChildViewById(rootView, id);
      if (redeemPointsText == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      return new ReferAndEarnBinding((RelativeLayout) rootView, contentLayout, binding_toolbar,
          descriptionText, pointsText, referralCodeText, redeemPointsText, shareButton);
    }
    // Reached only through a break, with id holding the first id that had no view. For example, if
    // both the points and code texts are absent, refer_earn_points_text is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
