/*
 * Gives typed access to the views of the activity_duedate_lmp_option layout: a title bar, the
 * passive dialog view, a scroll view, two plain text views and three CustomTextView options.
 * Construction runs through inflate, which creates the root, and then bind, which looks up every
 * child by id before calling the private constructor. A missing child aborts binding with a
 * NullPointerException that carries its resource name. getRoot returns the same root that was
 * passed to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public final class DuedateLmpOptionBinding {
  /**
   * The bound root. bind casts it to RelativeLayout only after every child has been found.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding for the shared title bar, created from the view found with id
   * activity_title_layout_view.
   */
  @NonNull
  public final ActivityTitleLayoutBinding activityTitle;

  @NonNull
  public final RelativeLayout appCornerRadiusLayout;

  @NonNull
  public final CommonPassiveDialogView commonPassiveDialogView;

  @NonNull
  public final ScrollView dueDateLmpOptionScrollview;

  @NonNull
  public final TextView textDueDate;

  @NonNull
  public final TextView textLmp;

  /**
   * One of the three CustomTextView options, found under text_option_duedate. The cast fails if
   * the layout declares that id on a different view class.
   */
  @NonNull
  public final CustomTextView textOptionDuedate;

  @NonNull
  public final CustomTextView textOptionLmp;

  @NonNull
  public final CustomTextView textOptionOr;

  private DuedateLmpOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding activityTitle,
      @NonNull RelativeLayout appCornerRadiusLayout,
      @NonNull CommonPassiveDialogView commonPassiveDialogView,
      @NonNull ScrollView dueDateLmpOptionScrollview, @NonNull TextView textDueDate,
      @NonNull TextView textLmp, @NonNull CustomTextView textOptionDuedate,
      @NonNull CustomTextView textOptionLmp, @NonNull CustomTextView textOptionOr) {
    this.rootView = rootView;
    this.activityTitle = activityTitle;
    this.appCornerRadiusLayout = appCornerRadiusLayout;
    this.commonPassiveDialogView = commonPassiveDialogView;
    this.dueDateLmpOptionScrollview = dueDateLmpOptionScrollview;
    this.textDueDate = textDueDate;
    this.textLmp = textLmp;
    this.textOptionDuedate = textOptionDuedate;
    this.textOptionLmp = textOptionLmp;
    this.textOptionOr = textOptionOr;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument form with a null parent and false, giving a detached root with no
   * parent layout params.
   */
  @NonNull
  public static DuedateLmpOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DuedateLmpOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and false keeps the returned view as the layout
    // root. Passing true here would hand the parent to bind, and the lookups would then search the
    // wrong tree.
    View root = inflater.inflate(R.layout.activity_duedate_lmp_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs nine lookups in order, from activity_title_layout_view to text_option_or. The first
   * null result breaks out of the labelled block, so the later lookups never run.
   */
  @NonNull
  public static DuedateLmpOptionBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.activity_title_layout_view;
      View activityTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (activityTitle == null) {
        break missingId;
      }
      ActivityTitleLayoutBinding binding_activityTitle = ActivityTitleLayoutBinding.bind(activityTitle);

      // id is overwritten immediately before each search, so after a break it always names the
      // lookup that just failed.
      id = R.id.app_corner_radius_layout;
      RelativeLayout appCornerRadiusLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appCornerRadiusLayout == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialogView = (CommonPassiveDialogView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialogView == null) {
        break missingId;
      }

      id = R.id.due_date_lmp_option_scrollview;
      ScrollView dueDateLmpOptionScrollview = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dueDateLmpOptionScrollview == null) {
        break missingId;
      }

      id = R.id.text_due_date;
      TextView textDueDate = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textDueDate == null) {
        break missingId;
      }

      id = R.id.text_lmp;
      TextView textLmp = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textLmp == null) {
        break missingId;
      }

      id = R.id.text_option_duedate;
      CustomTextView textOptionDuedate = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textOptionDuedate == null) {
        break missingId;
      }

      id = R.id.text_option_lmp;
      CustomTextView textOptionLmp = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textOptionLmp == null) {
        break missingId;
      }

      id = R.id.text_option_or;
      CustomTextView textOptionOr = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textOptionOr == null) {
        break missingId;
      }

      // Reached only when all nine children exist. The root cast here is the last step that can
      // fail.
      return new DuedateLmpOptionBinding((RelativeLayout) rootView, binding_activityTitle,
          appCornerRadiusLayout, commonPassiveDialogView, dueDateLmpOptionScrollview, textDueDate,
          textLmp, textOptionDuedate, textOptionLmp, textOptionOr);
    }
    // Example: if text_lmp is missing, the lookups for text_due_date and earlier succeeded, id
    // equals R.id.text_lmp, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
