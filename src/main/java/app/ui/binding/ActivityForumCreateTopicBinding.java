/*
 * Holds typed references to the views of the forum create-topic screen. These include the title
 * and content inputs, the camera, gallery and delete icons, and the frame that shows an uploaded
 * image. inflate builds the view tree from the layout resource and hands the root to bind. bind
 * resolves each child by id in a fixed order and wraps the title section in a ForumTitleBinding.
 * It either returns a fully populated instance or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;

/**
 * Its fields are final and set once by the private constructor, so a caller can keep the instance
 * alongside the view tree without re-resolving views.
 */
public final class ActivityForumCreateTopicBinding {
  /**
   * Exposed through getRoot; bind casts the inflated root to RelativeLayout, so the layout's top
   * element must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cameraImage;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final ImageView galleryImage;

  @NonNull
  public final LinearLayout addImageLayout;

  @NonNull
  public final CommonPassiveDialogView commonPassiveDialog;

  @NonNull
  public final RelativeLayout createTopicLayout;

  @NonNull
  public final ImageView createTopicImage;

  /**
   * A nested binding rather than a View; the title section's own children are reached through this
   * object.
   */
  @NonNull
  public final ForumTitleBinding titleLayout;

  @NonNull
  public final ImageView addImageDivider;

  @NonNull
  public final ImageView titleDivider;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextView addImageText;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final EditText titleEdit;

  @NonNull
  public final ImageView uploadImage;

  @NonNull
  public final FrameLayout uploadImageFrame;

  /**
   * Only bind calls this, after confirming that every argument was found.
   */
  private ActivityForumCreateTopicBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cameraImage, @NonNull ImageView deleteImage,
      @NonNull ImageView galleryImage, @NonNull LinearLayout addImageLayout,
      @NonNull CommonPassiveDialogView commonPassiveDialog,
      @NonNull RelativeLayout createTopicLayout, @NonNull ImageView createTopicImage,
      @NonNull ForumTitleBinding titleLayout, @NonNull ImageView addImageDivider,
      @NonNull ImageView titleDivider, @NonNull RelativeLayout parentLayout,
      @NonNull TextView addImageText, @NonNull EditText contentEdit, @NonNull EditText titleEdit,
      @NonNull ImageView uploadImage, @NonNull FrameLayout uploadImageFrame) {
    this.rootView = rootView;
    this.cameraImage = cameraImage;
    this.deleteImage = deleteImage;
    this.galleryImage = galleryImage;
    this.addImageLayout = addImageLayout;
    this.commonPassiveDialog = commonPassiveDialog;
    this.createTopicLayout = createTopicLayout;
    this.createTopicImage = createTopicImage;
    this.titleLayout = titleLayout;
    this.addImageDivider = addImageDivider;
    this.titleDivider = titleDivider;
    this.parentLayout = parentLayout;
    this.addImageText = addImageText;
    this.contentEdit = contentEdit;
    this.titleEdit = titleEdit;
    this.uploadImage = uploadImage;
    this.uploadImageFrame = uploadImageFrame;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is detached and carries no layout parameters from a
   * container.
   */
  @NonNull
  public static ActivityForumCreateTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, since the root is then added to it
   * directly.
   */
  @NonNull
  public static ActivityForumCreateTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so that the return value is the layout's own root, which bind
    // expects; attaching happens in the next step when requested.
    View root = inflater.inflate(R.layout.activity_forum_create_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForumCreateTopicBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup leaves id set to the id it was searching for and breaks past the constructor
    // call to the error path. Only the first missing view in this order is reported: if both
    // DeleteImageView and textTitle were absent, the message would name DeleteImageView.
    missingId: {
      id = R.id.CameraImageView;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself.
      ImageView cameraImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraImage == null) {
        break missingId;
      }

      id = R.id.DeleteImageView;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.GalleryImageView;
      ImageView galleryImage = ViewBindings.findChildViewById(rootView, id);
      if (galleryImage == null) {
        break missingId;
      }

      id = R.id.addImageLayout;
      LinearLayout addImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (addImageLayout == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialog = ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialog == null) {
        break missingId;
      }

      id = R.id.create_topic_layout;
      RelativeLayout createTopicLayout = ViewBindings.findChildViewById(rootView, id);
      if (createTopicLayout == null) {
        break missingId;
      }

      id = R.id.createTopicView;
      ImageView createTopicImage = ViewBindings.findChildViewById(rootView, id);
      if (createTopicImage == null) {
        break missingId;
      }

      id = R.id.forum_title_layout;
      // The title section is found as a plain View and then passed to ForumTitleBinding.bind; the
      // resulting binding, not the raw view, is what gets stored.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      ForumTitleBinding binding_titleLayout = ForumTitleBinding.bind(titleLayout);

      id = R.id.imageDividerAddImage;
      ImageView addImageDivider = ViewBindings.findChildViewById(rootView, id);
      if (addImageDivider == null) {
        break missingId;
      }

      id = R.id.imageDividerTitle;
      ImageView titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.textAddImage;
      TextView addImageText = ViewBindings.findChildViewById(rootView, id);
      if (addImageText == null) {
        break missingId;
      }

      id = R.id.textContent;
      EditText contentEdit = ViewBindings.findChildViewById(rootView, id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.textTitle;
      EditText titleEdit = ViewBindings.findChildViewById(rootView, id);
      if (titleEdit == null) {
        break missingId;
      }

      id = R.id.uploadImageView;
      ImageView uploadImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadImage == null) {
        break missingId;
      }

      id = R.id.uploadImageViewFrameLayout;
      FrameLayout uploadImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageFrame == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast fails if the layout's root is not a
      // RelativeLayout.
      return new ActivityForumCreateTopicBinding((RelativeLayout) rootView, cameraImage, deleteImage,
          galleryImage, addImageLayout, commonPassiveDialog, createTopicLayout, createTopicImage,
          binding_titleLayout, addImageDivider, titleDivider, parentLayout, addImageText,
          contentEdit, titleEdit, uploadImage, uploadImageFrame);
    }
    // Converts the numeric id into its resource name of the form package:type/entry, so the
    // exception message names the view as declared in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
