/*
 * Collects typed references to the twenty-one views of the tags_selection_layout layout, covering
 * the title bars, the search input, the selected-tag container, a sticky-header grid and an error
 * view. Either inflate overload creates the tree and passes its root to bind. bind checks the ids
 * one by one and calls the private constructor only after all are found. A missing view ends bind
 * with a NullPointerException naming it, so every public field of a returned binding is a non-null
 * view below the root.
 */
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
 * Typed references to the views of tags_selection_layout. Field names follow the ids, starting
 * in lower case, so R.id entries and fields correspond one to one. Renaming an id means renaming
 * the field and its lookup.
 */
public final class TagSelectionBinding {
  /**
   * The root passed to bind, cast to RelativeLayout and handed out by getRoot. It is separate from
   * tagSelectionParentLayout, which is a child found below it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addTagsTextView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final ImageView imageDivider;

  @NonNull
  public final TextView maximumTextView;

  @NonNull
  public final TextView selectTextTitleText;

  @NonNull
  public final HorizontalFlowLayout selectedTagContainer;

  @NonNull
  public final ImageView tagSelectionImageDivider;

  @NonNull
  public final ImageView tagSelectionImageView;

  /**
   * A RelativeLayout below the root, never the root itself, since findChildViewById searches only
   * descendants.
   */
  @NonNull
  public final RelativeLayout tagSelectionParentLayout;

  @NonNull
  public final StickyGridHeadersGridView tagsDialogRecyclerView;

  @NonNull
  public final ImageView tagsSelectionCloseImage;

  @NonNull
  public final ImageView tagsSelectionSearchImage;

  @NonNull
  public final EditText tagsSelectionSearchInput;

  @NonNull
  public final RelativeLayout tagsSelectionSearchInputLayout;

  /**
   * This field and tagSelectionTitleLayout further down differ only by the s after tag. They are
   * separate ids bound to separate views of different types (LinearLayout here, RelativeLayout
   * there), so check the spelling when choosing one.
   */
  @NonNull
  public final LinearLayout tagsSelectionTitleLayout;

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

  /**
   * Parameter order mirrors the field order and the call at the end of bind. Many neighbours share
   * ImageView, TextView or RelativeLayout, so a swapped argument compiles and silently binds the
   * wrong view.
   */
  private TagSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addTagsTextView, @NonNull ErrorView errorView,
      @NonNull ImageView imageDivider, @NonNull TextView maximumTextView,
      @NonNull TextView selectTextTitleText, @NonNull HorizontalFlowLayout selectedTagContainer,
      @NonNull ImageView tagSelectionImageDivider, @NonNull ImageView tagSelectionImageView,
      @NonNull RelativeLayout tagSelectionParentLayout,
      @NonNull StickyGridHeadersGridView tagsDialogRecyclerView,
      @NonNull ImageView tagsSelectionCloseImage, @NonNull ImageView tagsSelectionSearchImage,
      @NonNull EditText tagsSelectionSearchInput,
      @NonNull RelativeLayout tagsSelectionSearchInputLayout,
      @NonNull LinearLayout tagsSelectionTitleLayout, @NonNull ImageView tagSelectionBackButton,
      @NonNull TextView tagSelectionHeaderText, @NonNull ImageView tagSelectionMoreButton,
      @NonNull RelativeLayout tagSelectionMoreButtonLayout,
      @NonNull ImageView tagSelectionSubmitButton,
      @NonNull RelativeLayout tagSelectionTitleLayout) {
    // These are unchecked assignments, because bind, the only caller, has already rejected every
    // null lookup.
    this.rootView = rootView;
    this.addTagsTextView = addTagsTextView;
    this.errorView = errorView;
    this.imageDivider = imageDivider;
    this.maximumTextView = maximumTextView;
    this.selectTextTitleText = selectTextTitleText;
    this.selectedTagContainer = selectedTagContainer;
    this.tagSelectionImageDivider = tagSelectionImageDivider;
    this.tagSelectionImageView = tagSelectionImageView;
    this.tagSelectionParentLayout = tagSelectionParentLayout;
    this.tagsDialogRecyclerView = tagsDialogRecyclerView;
    this.tagsSelectionCloseImage = tagsSelectionCloseImage;
    this.tagsSelectionSearchImage = tagsSelectionSearchImage;
    this.tagsSelectionSearchInput = tagsSelectionSearchInput;
    this.tagsSelectionSearchInputLayout = tagsSelectionSearchInputLayout;
    this.tagsSelectionTitleLayout = tagsSelectionTitleLayout;
    this.tagSelectionBackButton = tagSelectionBackButton;
    this.tagSelectionHeaderText = tagSelectionHeaderText;
    this.tagSelectionMoreButton = tagSelectionMoreButton;
    this.tagSelectionMoreButtonLayout = tagSelectionMoreButtonLayout;
    this.tagSelectionSubmitButton = tagSelectionSubmitButton;
    this.tagSelectionTitleLayout = tagSelectionTitleLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent and no attaching. The root comes back detached for the caller to
    // place, and the inflater has no parent from which to derive its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach (attachToRoot false), while parent still informs the
    // root's layout params. Attachment happens only through addView below, which needs parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tags_selection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labeled block to the throw, with id left on the failing
    // lookup. The ids whose names begin in upper case are checked first, then the lower-case
    // tagSelection ones, so the message names the first absent view in that sequence. For example,
    // a missing ErrorView is reported even if tagSelectionSubmitButton is also absent.
    missingId: {
      id = R.id.AddTagsTextView;
      TextView addTagsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addTagsTextView == null) {
        break missingId;
      }

      id = R.id.ErrorView;
      ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.ImageDivider;
      ImageView imageDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageDivider == null) {
        break missingId;
      }

      id = R.id.MaximumTextView;
      TextView maximumTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (maximumTextView == null) {
        break missingId;
      }

      id = R.id.SelectTextTitleText;
      TextView selectTextTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectTextTitleText == null) {
        break missingId;
      }

      id = R.id.SelectedTagContainer;
      HorizontalFlowLayout selectedTagContainer = (HorizontalFlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectedTagContainer == null) {
        break missingId;
      }

      id = R.id.TagSelectionImageDivider;
      ImageView tagSelectionImageDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tagSelectionImageDivider == null) {
        break missingId;
      }

      id = R.id.TagSelectionImageView;
      ImageView tagSelectionImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tagSelectionImageView == null) {
        break missingId;
      }

      id = R.id.TagSelectionParentLayout;
      RelativeLayout tagSelectionParentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagSelectionParentLayout == null) {
        break missingId;
      }

      id = R.id.TagsDialogRecyclerView;
      // The cast ties this id to StickyGridHeadersGridView. If the layout declares a different
      // class under TagsDialogRecyclerView, bind fails here with ClassCastException, not the
      // missing-view exception.
      StickyGridHeadersGridView tagsDialogRecyclerView = (StickyGridHeadersGridView) ViewBindings.findChildViewById(rootView, id);
      if (tagsDialogRecyclerView == null) {
        break missingId;
      }

      id = R.id.TagsSelectionCloseImage;
      ImageView tagsSelectionCloseImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tagsSelectionCloseImage == null) {
        break missingId;
      }

      id = R.id.TagsSelectionSearchImage;
      ImageView tagsSelectionSearchImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tagsSelectionSearchImage == null) {
        break missingId;
      }

      id = R.id.TagsSelectionSearchInput;
      EditText tagsSelectionSearchInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (tagsSelectionSearchInput == null) {
        break missingId;
      }

      id = R.id.TagsSelectionSearchInputLayout;
      RelativeLayout tagsSelectionSearchInputLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagsSelectionSearchInputLayout == null) {
        break missingId;
      }

      id = R.id.TagsSelectionTitleLayout;
      LinearLayout tagsSelectionTitleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagsSelectionTitleLayout == null) {
        break missingId;
      }

      // From here on, the ids already begin in lower case and match their field names exactly.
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

      // The arguments follow the constructor's parameter order one for one. The cast of rootView
      // throws ClassCastException unless the layout root is a RelativeLayout.
      return new TagSelectionBinding((RelativeLayout) rootView, addTagsTextView, errorView,
          imageDivider, maximumTextView, selectTextTitleText, selectedTagContainer,
          tagSelectionImageDivider, tagSelectionImageView, tagSelectionParentLayout,
          tagsDialogRecyclerView, tagsSelectionCloseImage, tagsSelectionSearchImage,
          tagsSelectionSearchInput, tagsSelectionSearchInputLayout, tagsSelectionTitleLayout,
          tagSelectionBackButton, tagSelectionHeaderText, tagSelectionMoreButton,
          tagSelectionMoreButtonLayout, tagSelectionSubmitButton, tagSelectionTitleLayout);
    }
    // getResourceName expands the last id tried into its full resource name, so the exception text
    // identifies the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
