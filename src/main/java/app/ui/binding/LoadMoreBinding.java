/*
 * Wraps the forum_load_moreview layout in an object whose fields hold its divider, text and
 * parentLayout views. inflate builds the view tree and hands the root to bind, which looks each
 * child up by id and throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class LoadMoreBinding {
  private final RelativeLayout rootView;

  public final View loadMoreDivider;

  public final TextView loadMoreText;

  public final RelativeLayout parentLayout;

  private LoadMoreBinding(RelativeLayout rootView, View loadMoreDivider,
      TextView loadMoreText, RelativeLayout parentLayout) {
    this.rootView = rootView;
    this.loadMoreDivider = loadMoreDivider;
    this.loadMoreText = loadMoreText;
    this.parentLayout = parentLayout;
  }

  public static LoadMoreBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout params;
    // attaching is done by hand below, which means attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.forum_load_moreview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadMoreBinding bind(View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.load_more_divider;
      View loadMoreDivider = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreDivider == null) {
        break missingId;
      }

      id = R.id.load_more_text;
      TextView loadMoreText = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreText == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a RelativeLayout throws
      // ClassCastException here instead of the missing-view error.
      return new LoadMoreBinding((RelativeLayout) rootView, loadMoreDivider, loadMoreText,
          parentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
