/*
 * Binds a small layout whose RelativeLayout root contains one custom button found by id
 * TagsNameButtonView. inflate creates the root, optionally adds it to a parent, and passes it to
 * bind. bind either returns the binding or throws an exception naming that id when the button is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomButtonView;

public final class TagSelectionBodyBinding {
  private final RelativeLayout rootView;

  public final CustomButtonView tagsNameButton;

  private TagSelectionBodyBinding(RelativeLayout rootView,
      CustomButtonView tagsNameButton) {
    this.rootView = rootView;
    this.tagsNameButton = tagsNameButton;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static TagSelectionBodyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return the root itself, which bind requires.
    View root = inflater.inflate(R.layout.tag_selection_body_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TagSelectionBodyBinding bind(View rootView) {
    // Each lookup records its id first so the first missing view can be named.
    int id;
    missingId: {
      id = R.id.TagsNameButtonView;
      CustomButtonView tagsNameButton = (CustomButtonView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tagsNameButton == null) {
        break missingId;
      }

      // The root is cast only after the button lookup succeeds, so a root of the wrong type shows
      // up as a ClassCastException here.
      return new TagSelectionBodyBinding((RelativeLayout) rootView, tagsNameButton);
    }
    // With a single lookup, the only id this message can name is TagsNameButtonView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
