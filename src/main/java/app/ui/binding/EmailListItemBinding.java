/*
 * Wraps a list row inflated from R.layout.all_email_list_item, whose root RelativeLayout is
 * exposed both by getRoot and as containerLayout. inflate creates the row and calls bind, which
 * checks four child IDs in order and throws a NullPointerException naming the first one it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class EmailListItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final TextView emailPremiumText;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final RelativeLayout emailTextViewLayout;

  @NonNull
  public final TextView numberTextView;

  private EmailListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerLayout, @NonNull TextView emailPremiumText,
      @NonNull TextView emailTextView, @NonNull RelativeLayout emailTextViewLayout,
      @NonNull TextView numberTextView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.emailPremiumText = emailPremiumText;
    this.emailTextView = emailTextView;
    this.emailTextViewLayout = emailTextViewLayout;
    this.numberTextView = numberTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout parameters; attachment happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.all_email_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, not a looked-up child, so containerLayout and rootView
      // are the same object and this step cannot break out; the cast still requires a
      // RelativeLayout root.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.email_premium_text;
      TextView emailPremiumText = ViewBindings.findChildViewById(rootView, id);
      if (emailPremiumText == null) {
        break missingId;
      }

      id = R.id.email_text_view;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.email_text_view_layout;
      RelativeLayout emailTextViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailTextViewLayout == null) {
        break missingId;
      }

      id = R.id.number_text_view;
      TextView numberTextView = ViewBindings.findChildViewById(rootView, id);
      if (numberTextView == null) {
        break missingId;
      }

      // Both root arguments are the same view, passed once through the earlier cast and once
      // through this one.
      return new EmailListItemBinding((RelativeLayout) rootView, containerLayout, emailPremiumText,
          emailTextView, emailTextViewLayout, numberTextView);
    }
    // Reached only through a break, so id is the first ID whose lookup returned null; a row
    // lacking email_text_view reports that name even if number_text_view is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
