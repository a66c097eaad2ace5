/*
 * Exposes the six children of the forum_report_abuse_layout layout as typed final fields. inflate
 * creates the tree and passes its root to bind. bind finds each child by id in declaration order,
 * and the first absent one aborts with a NullPointerException carrying its resource name, so a
 * returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;

public final class ForumReportAbuseLayoutBinding {
  private final RelativeLayout root;

  /**
   * The id is spelled ReportAbuselistView while the field uses reportAbuseListView. bind looks
   * views up by the id, so only the id spelling has to match the layout.
   */
  public final ListView reportAbuseListView;

  /**
   * Declared as TextView, as is submitButton, so a view of any TextView subclass with this id
   * passes the cast in bind.
   */
  public final TextView cancelButton;

  public final TextView reportAbuseHeader;

  public final RelativeLayout reportAbuseLayout;

  public final TextView submitButton;

  public final EditText textReportAbuse;

  private ForumReportAbuseLayoutBinding(RelativeLayout root,
      ListView reportAbuseListView, TextView cancelButton,
      TextView reportAbuseHeader, RelativeLayout reportAbuseLayout,
      TextView submitButton, EditText textReportAbuse) {
    this.root = root;
    this.reportAbuseListView = reportAbuseListView;
    this.cancelButton = cancelButton;
    this.reportAbuseHeader = reportAbuseHeader;
    this.reportAbuseLayout = reportAbuseLayout;
    this.submitButton = submitButton;
    this.textReportAbuse = textReportAbuse;
  }

  public RelativeLayout getRoot() {
    return root;
  }

  public static ForumReportAbuseLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is this layout's root. Attaching,
    // when requested, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.forum_report_abuse_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ForumReportAbuseLayoutBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Each null lookup breaks out of this block, skipping the return, and leaves id at the missing
    // view for the report below.
    missingId: {
      id = R.id.ReportAbuselistView;
      ListView reportAbuseListView = (ListView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reportAbuseListView == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.reportAbuseHeader;
      TextView reportAbuseHeader = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reportAbuseHeader == null) {
        break missingId;
      }

      id = R.id.report_abuse_layout;
      RelativeLayout reportAbuseLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reportAbuseLayout == null) {
        break missingId;
      }

      id = R.id.submitButton;
      TextView submitButton = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.textReportAbuse;
      // The view with this id must be an EditText or a subclass of it; any other class raises
      // ClassCastException instead of the missing-view error.
      EditText textReportAbuse = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textReportAbuse == null) {
        break missingId;
      }

      return new ForumReportAbuseLayoutBinding((RelativeLayout) rootView, reportAbuseListView,
          cancelButton, reportAbuseHeader, reportAbuseLayout, submitButton, textReportAbuse);
    }
    // Example: if cancelButton is absent, only the list view was found before it, and the message
    // ends with id/cancelButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
