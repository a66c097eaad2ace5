package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

/**
 * Binds a RelativeLayout-rooted view that already exists. There is no inflate or getRoot, so the
 * caller keeps its own reference to the view.
 */
public final class HomeMoodBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView homeMoodImage;

  @NonNull
  public final TextView homeMoodText;

  @NonNull
  public final LinearLayout moodsContainer;

  @NonNull
  public final RelativeLayout homeMoodLayout;

  private HomeMoodBinding(@NonNull RelativeLayout rootView, @NonNull ImageView homeMoodImage,
      @NonNull TextView homeMoodText, @NonNull LinearLayout moodsContainer,
      @NonNull RelativeLayout homeMoodLayout) {
    this.rootView = rootView;
    this.homeMoodImage = homeMoodImage;
    this.homeMoodText = homeMoodText;
    this.moodsContainer = moodsContainer;
    this.homeMoodLayout = homeMoodLayout;
  }

  @NonNull
  public static HomeMoodBinding bind(@NonNull View rootView) {
    int id;
    // Any missing required view breaks out to the exception below.
    missingId: {
      id = R.id.home_mood_image_view;
      ImageView homeMoodImage = ViewBindings.findChildViewById(rootView, id);
      if (homeMoodImage == null) {
        break missingId;
      }

      id = R.id.home_mood_text;
      TextView homeMoodText = ViewBindings.findChildViewById(rootView, id);
      if (homeMoodText == null) {
        break missingId;
      }

      id = R.id.home_moods_container;
      LinearLayout moodsContainer = ViewBindings.findChildViewById(rootView, id);
      if (moodsContainer == null) {
        break missingId;
      }

      // homeMoodLayout is the root itself, the same object as rootView. The cast throws
      // ClassCastException for any other root type.
      RelativeLayout homeMoodLayout = (RelativeLayout) rootView;

      return new HomeMoodBinding((RelativeLayout) rootView, homeMoodImage, homeMoodText,
          moodsContainer, homeMoodLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
