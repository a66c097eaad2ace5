/*
 * Holds typed references to the views of the activity_name_birth_detail layout: name and
 * birth-year inputs, their labels, a next button, a scroll view, surrounding layouts, a passive
 * dialog view and a nested title-bar binding. Callers get an instance from inflate or bind and
 * then reach the views through the public final fields, with getRoot giving the top
 * RelativeLayout. bind resolves every id in a fixed order and either returns an object whose
 * looked-up views are all non-null or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomEditText;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public final class NameBirthDetailBinding {
  private final RelativeLayout rootView;

  /**
   * A nested binding built over the title-bar child view, not the child view itself.
   */
  public final ActivityTitleLayoutBinding activityTitleLayout;

  public final CommonPassiveDialogView commonPassiveDialogView;

  public final CustomEditText etName;

  public final CustomEditText etYearBirth;

  public final LinearLayout llNameBirthBottom;

  public final ScrollView loginScrollview;

  public final AppCompatButton nameBirthNextButton;

  public final RelativeLayout rlNameBirthDetailInner;

  public final RelativeLayout rlNameBirthDetailOuter;

  public final CustomTextView tvBirthYearWhy;

  public final CustomTextView tvName;

  public final CustomTextView tvYearBirth;

  private NameBirthDetailBinding(RelativeLayout rootView,
      ActivityTitleLayoutBinding activityTitleLayout,
      CommonPassiveDialogView commonPassiveDialogView, CustomEditText etName,
      CustomEditText etYearBirth, LinearLayout llNameBirthBottom,
      ScrollView loginScrollview, AppCompatButton nameBirthNextButton,
      RelativeLayout rlNameBirthDetailInner,
      RelativeLayout rlNameBirthDetailOuter, CustomTextView tvBirthYearWhy,
      CustomTextView tvName, CustomTextView tvYearBirth) {
    this.rootView = rootView;
    this.activityTitleLayout = activityTitleLayout;
    this.commonPassiveDialogView = commonPassiveDialogView;
    this.etName = etName;
    this.etYearBirth = etYearBirth;
    this.llNameBirthBottom = llNameBirthBottom;
    this.loginScrollview = loginScrollview;
    this.nameBirthNextButton = nameBirthNextButton;
    this.rlNameBirthDetailInner = rlNameBirthDetailInner;
    this.rlNameBirthDetailOuter = rlNameBirthDetailOuter;
    this.tvBirthYearWhy = tvBirthYearWhy;
    this.tvName = tvName;
    this.tvYearBirth = tvYearBirth;
  }

  /**
   * Returns the same RelativeLayout passed to bind, which is the inflated layout root when the
   * instance comes from inflate.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so the root gets no parent-generated layout params and
   * stays detached.
   */
  public static NameBirthDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NameBirthDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true; the view is added by hand after
    // inflation so bind always receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_name_birth_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NameBirthDetailBinding bind(View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.activity_title_layout_view;
      View activityTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLayout == null) {
        break missingId;
      }
      // The title child must be found before its own binding is built; any exception from that
      // nested bind passes straight out, since only null lookups are routed to the missing-id
      // message.
      ActivityTitleLayoutBinding binding_activityTitleLayout = ActivityTitleLayoutBinding.bind(activityTitleLayout);

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialogView = ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialogView == null) {
        break missingId;
      }

      // If etName is absent, id holds R.id.etName when the break fires, so the exception reads
      // "Missing required view with ID: <package>:id/etName" and the later ids are never checked.
      id = R.id.etName;
      CustomEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etYearBirth;
      CustomEditText etYearBirth = ViewBindings.findChildViewById(rootView, id);
      if (etYearBirth == null) {
        break missingId;
      }

      id = R.id.llNameBirthBottom;
      LinearLayout llNameBirthBottom = ViewBindings.findChildViewById(rootView, id);
      if (llNameBirthBottom == null) {
        break missingId;
      }

      id = R.id.login_scrollview;
      ScrollView loginScrollview = ViewBindings.findChildViewById(rootView, id);
      if (loginScrollview == null) {
        break missingId;
      }

      id = R.id.nameBirthNextButton;
      AppCompatButton nameBirthNextButton = ViewBindings.findChildViewById(rootView, id);
      if (nameBirthNextButton == null) {
        break missingId;
      }

      id = R.id.rlNameBirthDetailInner;
      RelativeLayout rlNameBirthDetailInner = ViewBindings.findChildViewById(rootView, id);
      if (rlNameBirthDetailInner == null) {
        break missingId;
      }

      id = R.id.rlNameBirthDetailOuter;
      RelativeLayout rlNameBirthDetailOuter = ViewBindings.findChildViewById(rootView, id);
      if (rlNameBirthDetailOuter == null) {
        break missingId;
      }

      id = R.id.tvBirthYearWhy;
      CustomTextView tvBirthYearWhy = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthYearWhy == null) {
        break missingId;
      }

      id = R.id.tvName;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvYearBirth;
      CustomTextView tvYearBirth = ViewBindings.findChildViewById(rootView, id);
      if (tvYearBirth == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root is cast without a check, so a root
      // that is not a RelativeLayout raises ClassCastException instead of the missing-view error.
      return new NameBirthDetailBinding((RelativeLayout) rootView, binding_activityTitleLayout,
          commonPassiveDialogView, etName, etYearBirth, llNameBirthBottom, loginScrollview,
          nameBirthNextButton, rlNameBirthDetailInner, rlNameBirthDetailOuter, tvBirthYearWhy,
          tvName, tvYearBirth);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so the message
    // names the layout child rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
