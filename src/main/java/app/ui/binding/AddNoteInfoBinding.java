/*
 * Wraps the note-info screen's view tree in one object. Its fields hold the title bar binding,
 * five text views, a doodle image, five divider images and the root layout. Callers either inflate
 * the layout through inflate, which always ends in bind, or hand an already inflated root straight
 * to bind. bind looks up each child in a fixed order and builds the object only when all of them
 * are present. The first absent id becomes a NullPointerException that names that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private, and every final field refers
 * to a view inside rootView.
 */
public final class AddNoteInfoBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActivityTitleLayoutBinding activityTitleLayout;

  @NonNull
  public final TextView addMucusInfo;

  @NonNull
  public final TextView addNoteInfoText1;

  @NonNull
  public final TextView addNoteInfoText2;

  @NonNull
  public final TextView addNoteInfoText3;

  @NonNull
  public final TextView addNoteInfoText4;

  @NonNull
  public final ImageView doodleImageView;

  @NonNull
  public final ImageView imageDivider1;

  @NonNull
  public final ImageView imageDivider2;

  @NonNull
  public final ImageView imageDivider3;

  @NonNull
  public final ImageView imageDivider4;

  @NonNull
  public final ImageView imageDivider5;

  /**
   * Holds the same RelativeLayout object as rootView, exposed publicly under a second name,
   * because bind passes the one root for both.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  private AddNoteInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding activityTitleLayout, @NonNull TextView addMucusInfo,
      @NonNull TextView addNoteInfoText1, @NonNull TextView addNoteInfoText2,
      @NonNull TextView addNoteInfoText3, @NonNull TextView addNoteInfoText4,
      @NonNull ImageView doodleImageView, @NonNull ImageView imageDivider1,
      @NonNull ImageView imageDivider2, @NonNull ImageView imageDivider3,
      @NonNull ImageView imageDivider4, @NonNull ImageView imageDivider5,
      @NonNull RelativeLayout rootContainer) {
    this.rootView = rootView;
    this.activityTitleLayout = activityTitleLayout;
    this.addMucusInfo = addMucusInfo;
    this.addNoteInfoText1 = addNoteInfoText1;
    this.addNoteInfoText2 = addNoteInfoText2;
    this.addNoteInfoText3 = addNoteInfoText3;
    this.addNoteInfoText4 = addNoteInfoText4;
    this.doodleImageView = doodleImageView;
    this.imageDivider1 = imageDivider1;
    this.imageDivider2 = imageDivider2;
    this.imageDivider3 = imageDivider3;
    this.imageDivider4 = imageDivider4;
    this.imageDivider5 = imageDivider5;
    this.rootContainer = rootContainer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root that bind received, already cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static AddNoteInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNoteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment is done below. This means the
    // inflater returns the inflated root, not the parent it would return when attaching. Passing
    // parent still lets it build matching layout params.
    View root = inflater.inflate(R.layout.add_note_info_activity, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNoteInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id still holding the resource that was not
    // found. A full pass never falls through, because the block ends in a return.
    missingId: {
      id = R.id.activity_title_layout_view;
      View activityTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLayout == null) {
        break missingId;
      }
      // The included title view is stored as its own binding object, not as a bare View.
      ActivityTitleLayoutBinding binding_activityTitleLayout = ActivityTitleLayoutBinding.bind(activityTitleLayout);

      id = R.id.add_mucus_info;
      // The cast runs before the null check. A null reference casts without error, but a view of
      // another class under this id throws ClassCastException instead of the missing-view message.
      TextView addMucusInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addMucusInfo == null) {
        break missingId;
      }

      id = R.id.add_note_info_text1;
      TextView addNoteInfoText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addNoteInfoText1 == null) {
        break missingId;
      }

      id = R.id.add_note_info_text2;
      TextView addNoteInfoText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addNoteInfoText2 == null) {
        break missingId;
      }

      id = R.id.add_note_info_text3;
      TextView addNoteInfoText3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addNoteInfoText3 == null) {
        break missingId;
      }

      id = R.id.add_note_info_text4;
      TextView addNoteInfoText4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addNoteInfoText4 == null) {
        break missingId;
      }

      id = R.id.doodle_image_view;
      ImageView doodleImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (doodleImageView == null) {
        break missingId;
      }

      id = R.id.image_divider;
      ImageView imageDivider1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageDivider1 == null) {
        break missingId;
      }

      id = R.id.image_divider2;
      ImageView imageDivider2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageDivider2 == null) {
        break missingId;
      }

      id = R.id.image_divider3;
      ImageView imageDivider3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageDivider3 == null) {
        break missingId;
      }

      id = R.id.image_divider4;
      ImageView imageDivider4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageDivider4 == null) {
        break missingId;
      }

      id = R.id.image_divider5;
      ImageView imageDivider5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageDivider5 == null) {
        break missingId;
      }

      // Binding a root of any other layout type fails here with ClassCastException.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      return new AddNoteInfoBinding((RelativeLayout) rootView, binding_activityTitleLayout,
          addMucusInfo, addNoteInfoText1, addNoteInfoText2, addNoteInfoText3, addNoteInfoText4,
          doodleImageView, imageDivider1, imageDivider2, imageDivider3, imageDivider4,
          imageDivider5, rootContainer);
    }
    // getResourceName turns the numeric id into its full resource name. For example, an absent
    // add_mucus_info gives a message ending in id/add_mucus_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
