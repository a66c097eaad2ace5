/*
 * Gives typed access to the upgrade banner. inflate builds ultimate_history_banner and passes its
 * root to bind, which looks up the title, button, inner layout and email text by id in that order.
 * bind returns a holder only when all four are found; otherwise it throws NullPointerException
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import in.ralnolin.lovecyclesfree.R;

/**
 * Views of ultimate_history_banner, the upgrade banner under the history lists.
 */
public final class UltimateHistoryBannerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView faqUpgradeTitle;

  @NonNull
  public final Button faqUpgradeButton;

  @NonNull
  public final LinearLayout llUltimateHistory;

  @NonNull
  public final TextView faqUpgradeEmail;

  private UltimateHistoryBannerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView faqUpgradeTitle, @NonNull Button faqUpgradeButton,
      @NonNull LinearLayout llUltimateHistory, @NonNull TextView faqUpgradeEmail) {
    this.rootView = rootView;
    this.faqUpgradeTitle = faqUpgradeTitle;
    this.faqUpgradeButton = faqUpgradeButton;
    this.llUltimateHistory = llUltimateHistory;
    this.faqUpgradeEmail = faqUpgradeEmail;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UltimateHistoryBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UltimateHistoryBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that bind receives the banner root, not parent. Attaching, if
    // asked for, happens on the next line and then needs a non-null parent.
    View root = inflater.inflate(R.layout.ultimate_history_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UltimateHistoryBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.faq_upgrade_title;
      // A found view of the wrong type throws ClassCastException from this inferred cast rather
      // than being reported as missing.
      TextView faqUpgradeTitle = ViewBindings.findChildViewById(rootView, id);
      if (faqUpgradeTitle == null) {
        break missingId;
      }

      id = R.id.faq_upgrade_button;
      Button faqUpgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (faqUpgradeButton == null) {
        break missingId;
      }

      id = R.id.ll_ultimate_history;
      LinearLayout llUltimateHistory = ViewBindings.findChildViewById(rootView, id);
      if (llUltimateHistory == null) {
        break missingId;
      }

      id = R.id.faq_upgrade_email;
      TextView faqUpgradeEmail = ViewBindings.findChildViewById(rootView, id);
      if (faqUpgradeEmail == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeed, so a root that is not a
      // LinearLayout fails late with ClassCastException.
      return new UltimateHistoryBannerBinding((LinearLayout) rootView, faqUpgradeTitle,
          faqUpgradeButton, llUltimateHistory, faqUpgradeEmail);
    }
    // getResourceName gives the package:type/entry form, so an absent email text is reported under
    // faq_upgrade_email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
