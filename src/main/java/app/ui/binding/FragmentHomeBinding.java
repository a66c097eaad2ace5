/*
 * Binds the home screen's CoordinatorLayout root to six named children: a divider image, the cycle
 * status view, a floating action button, a nested scroll view, the notes/moods/symptoms view and
 * the tips view. inflate builds the tree and hands it to bind, and bind can also be called
 * directly on an existing root. bind checks each child in turn and throws a NullPointerException
 * naming the first absent id. A returned binding therefore has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeCycleStatusView;
import in.ralnolin.lovecyclesfree.ui.components.home.NotesMoodsSymptomsView;
import in.ralnolin.lovecyclesfree.ui.components.home.TipsCommonView;
import androidx.viewbinding.ViewBindings;

/**
 * Only the three-argument inflate exists here, so callers always state a parent, which may be
 * null, and whether to attach.
 */
public final class FragmentHomeBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView bottomDividerImage;

  @NonNull
  public final HomeCycleStatusView homeCycleStatusView;

  @NonNull
  public final FloatingActionButton homeFloatingButton;

  @NonNull
  public final NestedScrollView homeScrollView;

  @NonNull
  public final NotesMoodsSymptomsView notesMoodsSymptomsView;

  @NonNull
  public final TipsCommonView tipsCommonView;

  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView bottomDividerImage, @NonNull HomeCycleStatusView homeCycleStatusView,
      @NonNull FloatingActionButton homeFloatingButton, @NonNull NestedScrollView homeScrollView,
      @NonNull NotesMoodsSymptomsView notesMoodsSymptomsView,
      @NonNull TipsCommonView tipsCommonView) {
    this.rootView = rootView;
    this.bottomDividerImage = bottomDividerImage;
    this.homeCycleStatusView = homeCycleStatusView;
    this.homeFloatingButton = homeFloatingButton;
    this.homeScrollView = homeScrollView;
    this.notesMoodsSymptomsView = notesMoodsSymptomsView;
    this.tipsCommonView = tipsCommonView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand through addView below, so bind always receives the
    // inflated root. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // id is overwritten before each lookup, so after a break it names the child that was not
    // found.
    missingId: {
      id = R.id.bottom_divider_image;
      ImageView bottomDividerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomDividerImage == null) {
        break missingId;
      }

      id = R.id.home_cycle_status_common_view;
      // A view found under this id but of another class throws ClassCastException here, before the
      // null check is reached.
      HomeCycleStatusView homeCycleStatusView = (HomeCycleStatusView) ViewBindings.findChildViewById(rootView, id);
      if (homeCycleStatusView == null) {
        break missingId;
      }

      id = R.id.home_floating_button;
      FloatingActionButton homeFloatingButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (homeFloatingButton == null) {
        break missingId;
      }

      id = R.id.home_scroll_view;
      NestedScrollView homeScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (homeScrollView == null) {
        break missingId;
      }

      // The notes view is looked up under the id nview, which differs from its field name, so a
      // search for the field name will not find the id.
      id = R.id.nview;
      NotesMoodsSymptomsView notesMoodsSymptomsView = (NotesMoodsSymptomsView) ViewBindings.findChildViewById(rootView, id);
      if (notesMoodsSymptomsView == null) {
        break missingId;
      }

      id = R.id.tips_common_view;
      TipsCommonView tipsCommonView = (TipsCommonView) ViewBindings.findChildViewById(rootView, id);
      if (tipsCommonView == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout, and any other root type fails in this cast.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, bottomDividerImage,
          homeCycleStatusView, homeFloatingButton, homeScrollView, notesMoodsSymptomsView,
          tipsCommonView);
    }
    // Reached only through a break, where the resource name turns the bare integer id into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
