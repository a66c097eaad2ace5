package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.stickygridheader.StickyGridHeadersGridView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.ErrorView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.HorizontalFlowLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of tags_selection_layout. Field names keep the ids' own
 * capitalisation, so R.id entries and fields correspond one to one. Renaming an id means renaming
 * the field and its lookup.
 */
public final class TagSelectionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView AddTagsTextView;

  /**
   * The field shares its name with its type. In expressions, a bare ErrorView resolves to the
   * variable. The type is only read where the grammar expects one, as in declarations and casts.
   */
  @NonNull
  public final ErrorView ErrorView;

  @NonNull
  public final ImageView ImageDivider;

  @NonNull
  public final TextView MaximumTextView;

  @NonNull
  public final TextView SelectTextTitleText;

  @NonNull
  public final HorizontalFlowLayout SelectedTagContainer;

  @NonNull
  public final ImageView TagSelectionImageDivider;

  @NonNull
  public final ImageView TagSelectionImageView;

  @NonNull
  public final RelativeLayout TagSelectionParentLayout;

  /**
   * The declared type is StickyGridHeadersGridView, and the cast in bind follows that type, not
   * the id's name.
   */
  @NonNull
  public final StickyGridHeadersGridView TagsDialogRecyclerView;

  @NonNull
  public final ImageView TagsSelectionCloseImage;

  @NonNull
  public final ImageView TagsSelectionSearchImage;

  @NonNull
  public final EditText TagsSelectionSearchInput;

  @NonNull
  public final RelativeLayout TagsSelectionSearchInputLayout;

  @NonNull
  public final LinearLayout TagsSelectionTitleLayout;

  @NonNull
  public final ImageView tagSelectionBackButton;

  @NonNull
  public final TextView tagSelectionHeaderText;

  @NonNull
  public final ImageView tagSelectionMoreButton;

  @NonNull
  public final RelativeLayout tagSelectionMoreButtonLayout;

  @NonNull
  public final ImageView tagSelectionSubmitButton;

  @NonNull
  public final RelativeLayout tagSelectionTitleLayout;

  private TagSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView AddTagsTextView, @NonNull ErrorView ErrorView,
      @NonNull ImageView ImageDivider, @NonNull TextView MaximumTextView,
      @NonNull TextView SelectTextTitleText, @NonNull HorizontalFlowLayout SelectedTagContainer,
      @NonNull ImageView TagSelectionImageDivider, @NonNull ImageView TagSelectionImageView,
      @NonNull RelativeLayout TagSelectionParentLayout,
      @NonNull StickyGridHeadersGridView TagsDialogRecyclerView,
      @NonNull ImageView TagsSelectionCloseImage, @NonNull ImageView TagsSelectionSearchImage,
      @NonNull EditText TagsSelectionSearchInput,
      @NonNull RelativeLayout TagsSelectionSearchInputLayout,
      @NonNull LinearLayout TagsSelectionTitleLayout, @NonNull ImageView tagSelectionBackButton,
      @NonNull TextView tagSelectionHeaderText, @NonNull ImageView tagSelectionMoreButton,
      @NonNull RelativeLayout tagSelectionMoreButtonLayout,
      @NonNull ImageView tagSelectionSubmitButton,
      @NonNull RelativeLayout tagSelectionTitleLayout) {
    this.rootView = rootView;
    this.AddTagsTextView = AddTagsTextView;
    this.ErrorView = ErrorView;
    this.ImageDivider = ImageDivider;
    this.MaximumTextView = MaximumTextView;
    this.SelectTextTitleText = SelectTextTitleText;
    this.SelectedTagContainer = SelectedTagContainer;
    this.TagSelectionImageDivider = TagSelectionImageDivider;
    this.TagSelectionImageView = TagSelectionImageView;
    this.TagSelectionParentLayout = TagSelectionParentLayout;
    this.TagsDialogRecyclerView = TagsDialogRecyclerView;
    this.TagsSelectionCloseImage = TagsSelectionCloseImage;
    this.TagsSelectionSearchImage = TagsSelectionSearchImage;
    this.TagsSelectionSearchInput = TagsSelectionSearchInput;
    this.TagsSelectionSearchInputLayout = TagsSelectionSearchInputLayout;
    this.TagsSelectionTitleLayout = TagsSelectionTitleLayout;
    this.tagSelectionBackButton = tagSelectionBackButton;
    this.tagSelectionHeaderText = tagSelectionHeaderText;
    this.tagSelectionMoreButton = tagSelectionMoreButton;
    this.tagSelectionMoreButtonLayout = tagSelectionMoreButtonLayout;
    this.tagSelectionSubmitButton = tagSelectionSubmitButton;
    this.tagSelectionTitleLayout = tagSelectionTitleLayout;
  }

  /**
   * Returns the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the result carries no layout params from a parent and is left
   * detached for the caller to attach.
   */
  @NonNull
  public static TagSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, as addView is called on it.
   */
  @NonNull
  public static TagSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root, which bind expects.
    // parent is still passed so the layout params fit it.
    View root = inflater.inflate(R.layout.tags_selection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks all twenty-one ids in declaration order and builds the binding only if none is null.
   * Otherwise it throws NullPointerException naming the first missing id. A view of another type,
   * including the root, throws ClassCastException.
   */
  @NonNull
  public static TagSelectionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that a break leaves the failing id in it for the message
    // below.
    missingId: {
      id = R.id.AddTagsTextView;
      TextView AddTagsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (AddTagsTextView == null) {
        break missingId;
      }

      id = R.id.ErrorView;
      ErrorView ErrorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (ErrorView == null) {
        break missingId;
      }

      id = R.id.ImageDivider;
      ImageView ImageDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ImageDivider == null) {
        break missingId;
      }

      id = R.id.MaximumTextView;
      TextView MaximumTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (MaximumTextView == null) {
        break missingId;
      }

      id = R.id.SelectTextTitleText;
      TextView SelectTextTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (SelectTextTitleText == null) {
        break missingId;
      }

      id = R.id.SelectedTagContainer;
      HorizontalFlowLayout SelectedTagContainer = (HorizontalFlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (SelectedTagContainer == null) {
        break missingId;
      }

      id = R.id.TagSelectionImageDivider;
      ImageView TagSelectionImageDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (TagSelectionImageDivider == null) {
        break missingId;
      }

      id = R.id.TagSelectionImageView;
      ImageView TagSelectionImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (TagSelectionImageView == null) {
        break missingId;
      }

      id = R.id.TagSelectionParentLayout;
      RelativeLayout TagSelectionParentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (TagSelectionParentLayout == null) {
        break missingId;
      }

      id = R.id.TagsDialogRecyclerView;
      StickyGridHeadersGridView TagsDialogRecyclerView = (StickyGridHeadersGridView) ViewBindings.findChildViewById(rootView, id);
      if (TagsDialogRecyclerView == null) {
        break missingId;
      }

      id = R.id.TagsSelectionCloseImage;
      ImageView TagsSelectionCloseImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (TagsSelectionCloseImage == null) {
        break missingId;
      }

      id = R.id.TagsSelectionSearchImage;
      ImageView TagsSelectionSearchImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (TagsSelectionSearchImage == null) {
        break missingId;
      }

      id = R.id.TagsSelectionSearchInput;
      EditText TagsSelectionSearchInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (TagsSelectionSearchInput == null) {
        break missingId;
      }

      id = R.id.TagsSelectionSearchInputLayout;
      RelativeLayout TagsSelectionSearchInputLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (TagsSelectionSearchInputLayout == null) {
        break missingId;
      }

      id = R.id.TagsSelectionTitleLayout;
      LinearLayout TagsSelectionTitleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (TagsSelectionTitleLayout == null) {
        break missingId;
      }

      id = R.id.tagSelectionBackButton;
      ImageView tagSelectionBackButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tagSelectionBackButton == null) {
        break missingId;
      }

      id = R.id.tagSelectionHeaderText;
      TextView tagSelectionHeaderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagSelectionHeaderText == null) {
        break missingId;
      }

      id = R.id.tagSelectionMoreButton;
      ImageView tagSelectionMoreButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tagSelectionMoreButton == null) {
        break missingId;
      }

      id = R.id.tagSelectionMoreButtonLayout;
      RelativeLayout tagSelectionMoreButtonLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagSelectionMoreButtonLayout == null) {
        break missingId;
      }

      id = R.id.tagSelectionSubmitButton;
      ImageView tagSelectionSubmitButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tagSelectionSubmitButton == null) {
        break missingId;
      }

      id = R.id.tagSelectionTitleLayout;
      RelativeLayout tagSelectionTitleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagSelectionTitleLayout == null) {
        break missingId;
      }

      // Arguments must keep constructor order. Several neighbours share a type (ImageView,
      // RelativeLayout, TextView), so a swap would still compile.
      return new TagSelectionBinding((RelativeLayout) rootView, AddTagsTextView, ErrorView,
          ImageDivider, MaximumTextView, SelectTextTitleText, SelectedTagContainer,
          TagSelectionImageDivider, TagSelectionImageView, TagSelectionParentLayout,
          TagsDialogRecyclerView, TagsSelectionCloseImage, TagsSelectionSearchImage,
          TagsSelectionSearchInput, TagsSelectionSearchInputLayout, TagsSelectionTitleLayout,
          tagSelectionBackButton, tagSelectionHeaderText, tagSelectionMoreButton,
          tagSelectionMoreButtonLayout, tagSelectionSubmitButton, tagSelectionTitleLayout);
    }
    // The label and the String share a name without clashing, since Java keeps labels in their own
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
