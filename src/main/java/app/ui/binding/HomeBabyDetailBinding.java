package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import in.ralnolin.lovecyclesfree.R;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the home baby detail block. Only bind is offered, and the root must be a
 * RelativeLayout. Field names drop the home_ prefix of their ids, so search by the id to find a
 * view in the layout.
 */
public final class HomeBabyDetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout babyDetailContainer;

  @NonNull
  public final ImageView babyDetailImageView;

  @NonNull
  public final RelativeLayout babyDetailLayout;

  @NonNull
  public final TextView babyDetailText;

  @NonNull
  public final TextView babyNotesDetail;

  private HomeBabyDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout babyDetailContainer, @NonNull ImageView babyDetailImageView,
      @NonNull RelativeLayout babyDetailLayout, @NonNull TextView babyDetailText,
      @NonNull TextView babyNotesDetail) {
    this.rootView = rootView;
    this.babyDetailContainer = babyDetailContainer;
    this.babyDetailImageView = babyDetailImageView;
    this.babyDetailLayout = babyDetailLayout;
    this.babyDetailText = babyDetailText;
    this.babyNotesDetail = babyNotesDetail;
  }

  /**
   * Runs five lookups in order, and the first null result stops the block and its id is reported.
   * The root is cast only at construction, after all lookups pass.
   */
  @NonNull
  public static HomeBabyDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.home_baby_detail_container;
      LinearLayout babyDetailContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (babyDetailContainer == null) {
        break missingId;
      }

      id = R.id.home_baby_detail_image_view;
      ImageView babyDetailImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (babyDetailImageView == null) {
        break missingId;
      }

      id = R.id.home_baby_detail_layout;
      RelativeLayout babyDetailLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (babyDetailLayout == null) {
        break missingId;
      }

      id = R.id.home_baby_detail_text;
      TextView babyDetailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (babyDetailText == null) {
        break missingId;
      }

      id = R.id.home_baby_notes_detail;
      TextView babyNotesDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (babyNotesDetail == null) {
        break missingId;
      }

      return new HomeBabyDetailBinding((RelativeLayout) rootView, babyDetailContainer,
          babyDetailImageView, babyDetailLayout, babyDetailText, babyNotesDetail);
    }
    // Reached only through a break, so id is the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
