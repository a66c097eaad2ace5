/*
 * Holds typed references to five views of a baby-detail card, built only through bind from a root
 * the caller already holds. Each field name differs from the home_baby_* id it is read from, so a
 * failure message names the id, not the field. bind either returns an instance with all five set
 * or throws for the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import in.ralnolin.lovecyclesfree.R;
import androidx.viewbinding.ViewBindings;

public final class HomeBabyDetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Read from home_baby_detail_container.
   */
  @NonNull
  public final LinearLayout birthDetailsContainer;

  @NonNull
  public final ImageView babyIcon;

  /**
   * Read from home_baby_detail_layout. It is a child found beneath the root, not the root itself.
   */
  @NonNull
  public final RelativeLayout birthDetailsCard;

  @NonNull
  public final TextView babyArrivedText;

  @NonNull
  public final TextView babyNotesText;

  private HomeBabyDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout birthDetailsContainer, @NonNull ImageView babyIcon,
      @NonNull RelativeLayout birthDetailsCard, @NonNull TextView babyArrivedText,
      @NonNull TextView babyNotesText) {
    this.rootView = rootView;
    this.birthDetailsContainer = birthDetailsContainer;
    this.babyIcon = babyIcon;
    this.birthDetailsCard = birthDetailsCard;
    this.babyArrivedText = babyArrivedText;
    this.babyNotesText = babyNotesText;
  }

  @NonNull
  public static HomeBabyDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.home_baby_detail_container;
      LinearLayout birthDetailsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (birthDetailsContainer == null) {
        break missingId;
      }

      id = R.id.home_baby_detail_image_view;
      ImageView babyIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (babyIcon == null) {
        break missingId;
      }

      id = R.id.home_baby_detail_layout;
      RelativeLayout birthDetailsCard = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (birthDetailsCard == null) {
        break missingId;
      }

      id = R.id.home_baby_detail_text;
      TextView babyArrivedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (babyArrivedText == null) {
        break missingId;
      }

      id = R.id.home_baby_notes_detail;
      TextView babyNotesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (babyNotesText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all five children are found.
      return new HomeBabyDetailBinding((RelativeLayout) rootView, birthDetailsContainer,
          babyIcon, birthDetailsCard, babyArrivedText, babyNotesText);
    }
    // id still holds the failing lookup's value, turned into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
