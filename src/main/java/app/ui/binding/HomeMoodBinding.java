/*
 * Binds the mood section of a home screen: an icon, a heading and a container inside a
 * RelativeLayout root that also serves as the click area. Only bind is offered, so the root must
 * already be inflated; bind checks three IDs in order and then builds the instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class HomeMoodBinding {
  /**
   * No getter exposes this field; moodsClickArea refers to the same view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView moodIcon;

  @NonNull
  public final TextView moodsHeading;

  @NonNull
  public final LinearLayout moodsContainer;

  @NonNull
  public final RelativeLayout moodsClickArea;

  private HomeMoodBinding(@NonNull RelativeLayout rootView, @NonNull ImageView moodIcon,
      @NonNull TextView moodsHeading, @NonNull LinearLayout moodsContainer,
      @NonNull RelativeLayout moodsClickArea) {
    this.rootView = rootView;
    this.moodIcon = moodIcon;
    this.moodsHeading = moodsHeading;
    this.moodsContainer = moodsContainer;
    this.moodsClickArea = moodsClickArea;
  }

  @NonNull
  public static HomeMoodBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it holds the ID of the missing child.
    int id;
    // Any missing required view breaks out to the exception below.
    missingId: {
      id = R.id.home_mood_image_view;
      ImageView moodIcon = ViewBindings.findChildViewById(rootView, id);
      if (moodIcon == null) {
        break missingId;
      }

      id = R.id.home_mood_text;
      TextView moodsHeading = ViewBindings.findChildViewById(rootView, id);
      if (moodsHeading == null) {
        break missingId;
      }

      id = R.id.home_moods_container;
      LinearLayout moodsContainer = ViewBindings.findChildViewById(rootView, id);
      if (moodsContainer == null) {
        break missingId;
      }

      // moodsClickArea is the root itself, the same object as rootView. The cast throws
      // ClassCastException for any other root type.
      RelativeLayout moodsClickArea = (RelativeLayout) rootView;

      // Casting rootView a second time yields the same object, so rootView and moodsClickArea can
      // never differ.
      return new HomeMoodBinding((RelativeLayout) rootView, moodIcon, moodsHeading,
          moodsContainer, moodsClickArea);
    }
    // Reached only from a break, while id still holds the failing lookup. If just the container
    // were absent, the message names home_moods_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
