/*
 * Binds the tag selection header layout, whose root is a LinearLayout holding one required text
 * view. inflate builds the tree from tag_selection_header_layout and passes the root to bind. bind
 * returns the binding, or throws a NullPointerException naming the id if the text view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import androidx.viewbinding.ViewBindings;

public final class TagSelectionHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tagSelectionHeaderText;

  private TagSelectionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tagSelectionHeaderText) {
    this.rootView = rootView;
    this.tagSelectionHeaderText = tagSelectionHeaderText;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Only this three-argument inflate exists, so callers always state a parent and whether to
   * attach; attaching with a null parent fails at addView.
   */
  @NonNull
  public static TagSelectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the header's own root comes back for bind; attaching is done by
    // hand just below.
    View root = inflater.inflate(R.layout.tag_selection_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagSelectionHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.TagSelectionHeaderText;
      TextView tagSelectionHeaderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagSelectionHeaderText == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, not RelativeLayout, so any other root type throws
      // ClassCastException.
      return new TagSelectionHeaderBinding((LinearLayout) rootView, tagSelectionHeaderText);
    }
    // Reached only after the single lookup breaks out, so the message always names
    // TagSelectionHeaderText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
