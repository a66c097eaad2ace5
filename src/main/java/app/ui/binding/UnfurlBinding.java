/*
 * Binds an unfurl layout whose root is a LinearLayout; bind is the only factory here, so the
 * caller must supply a view that is already inflated. bind resolves five child ids in order and
 * reuses the root itself as unfurlLayout. It throws a NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import in.ralnolin.lovecyclesfree.R;
import androidx.viewbinding.ViewBindings;

public final class UnfurlBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout infoWrap;

  @NonNull
  public final TextView unfurlDescription;

  @NonNull
  public final ImageView unfurlImage;

  /**
   * The same object as rootView, taken from the root rather than looked up by id.
   */
  @NonNull
  public final LinearLayout unfurlLayout;

  @NonNull
  public final TextView unfurlTitle;

  @NonNull
  public final TextView unfurlUrl;

  private UnfurlBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout infoWrap,
      @NonNull TextView unfurlDescription, @NonNull ImageView unfurlImage,
      @NonNull LinearLayout unfurlLayout, @NonNull TextView unfurlTitle,
      @NonNull TextView unfurlUrl) {
    this.rootView = rootView;
    this.infoWrap = infoWrap;
    this.unfurlDescription = unfurlDescription;
    this.unfurlImage = unfurlImage;
    this.unfurlLayout = unfurlLayout;
    this.unfurlTitle = unfurlTitle;
    this.unfurlUrl = unfurlUrl;
  }

  /**
   * ViewBindings.findChildViewById searches below rootView. A view of an unexpected class under
   * one of these ids throws ClassCastException rather than counting as missing.
   */
  @NonNull
  public static UnfurlBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported by name.
    int id;
    missingId: {
      id = R.id.info_wrap;
      LinearLayout infoWrap = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoWrap == null) {
        break missingId;
      }

      id = R.id.unfurl_description;
      TextView unfurlDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unfurlDescription == null) {
        break missingId;
      }

      id = R.id.unfurl_image;
      ImageView unfurlImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (unfurlImage == null) {
        break missingId;
      }

      // Not a lookup: the root is cast directly. A root that is not a LinearLayout therefore
      // throws ClassCastException after the first three ids were found, and before unfurl_title is
      // checked.
      LinearLayout unfurlLayout = (LinearLayout) rootView;

      id = R.id.unfurl_title;
      TextView unfurlTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unfurlTitle == null) {
        break missingId;
      }

      id = R.id.unfurl_url;
      TextView unfurlUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unfurlUrl == null) {
        break missingId;
      }

      // unfurlLayout fills both the rootView and unfurlLayout parameters.
      return new UnfurlBinding(unfurlLayout, infoWrap, unfurlDescription, unfurlImage,
          unfurlLayout, unfurlTitle, unfurlUrl);
    }
    // id still holds the id of the failed lookup, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
