/*
 * Binds the three children of the forum_report_abuse_holder layout, whose root is a LinearLayout.
 * inflate creates the tree and passes its root to bind. bind resolves each child by id and returns
 * a binding only when all three are present; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;

public final class ForumReportAbuseHolderBinding {
  private final LinearLayout root;

  public final LinearLayout nextCycleAlertLayout;

  public final CheckBox reportAbuseCheckBox;

  public final TextView reportAbuseText;

  private ForumReportAbuseHolderBinding(LinearLayout root,
      LinearLayout nextCycleAlertLayout, CheckBox reportAbuseCheckBox,
      TextView reportAbuseText) {
    this.root = root;
    this.nextCycleAlertLayout = nextCycleAlertLayout;
    this.reportAbuseCheckBox = reportAbuseCheckBox;
    this.reportAbuseText = reportAbuseText;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static ForumReportAbuseHolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the holder itself; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.forum_report_abuse_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ForumReportAbuseHolderBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Any null lookup jumps past the return to the report below, with id left at the missing view,
    // so later ids are not searched.
    missingId: {
      id = R.id.next_cycle_alert_layout;
      LinearLayout nextCycleAlertLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nextCycleAlertLayout == null) {
        break missingId;
      }

      id = R.id.reportAbuseCheckBox;
      CheckBox reportAbuseCheckBox = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reportAbuseCheckBox == null) {
        break missingId;
      }

      id = R.id.reportAbuseText;
      TextView reportAbuseText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reportAbuseText == null) {
        break missingId;
      }

      // The root is cast after all lookups, so a root that is not a LinearLayout raises
      // ClassCastException rather than the missing-view error.
      return new ForumReportAbuseHolderBinding((LinearLayout) rootView, nextCycleAlertLayout,
          reportAbuseCheckBox, reportAbuseText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if reportAbuseText is absent, the message ends with id/reportAbuseText.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
