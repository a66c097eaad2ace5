/*
 * Binds the account-deleted prompt layout. inflate builds the tree from account_deleted_prompt and
 * hands its root to bind. bind resolves the eight required children by id, starting with the title
 * bar, which it wraps in an ActivityTitleLayoutBinding. The private constructor runs only after
 * every lookup has found its view, so each field of a returned object is non-null. The first
 * missing id makes bind throw a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import androidx.viewbinding.ViewBindings;

public final class AccountDeletedPromptBinding {
  /**
   * Kept private; callers get it through getRootView, typed as RelativeLayout because bind casts
   * to that.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding for the title bar view rather than the raw View.
   */
  @NonNull
  public final ActivityTitleLayoutBinding titleLayout;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView deleteMessageText1;

  @NonNull
  public final TextView deleteMessageText2;

  @NonNull
  public final RelativeLayout promptLayout;

  @NonNull
  public final ImageView promptPageImage;

  @NonNull
  public final ImageView doodleBottom;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Receives the views in the exact order bind found them; two TextViews and two ImageViews share
   * a type, so swapping a pair of arguments would still compile but bind the wrong fields.
   */
  private AccountDeletedPromptBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding titleLayout, @NonNull Button okButton,
      @NonNull TextView deleteMessageText1, @NonNull TextView deleteMessageText2,
      @NonNull RelativeLayout promptLayout, @NonNull ImageView promptPageImage,
      @NonNull ImageView doodleBottom, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.okButton = okButton;
    this.deleteMessageText1 = deleteMessageText1;
    this.deleteMessageText2 = deleteMessageText2;
    this.promptLayout = promptLayout;
    this.promptPageImage = promptPageImage;
    this.doodleBottom = doodleBottom;
    this.linearLayout = linearLayout;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static AccountDeletedPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the result unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDeletedPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the prompt's root; when attaching is asked
    // for, it is added to parent by hand below.
    View root = inflater.inflate(R.layout.account_deleted_prompt, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDeletedPromptBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null lookup breaks to the code after this block; only the path where all eight views exist
    // reaches the return inside it.
    missingId: {
      id = R.id.activity_title_layout_view;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // This nested binding is built before the other seven lookups, so it is created even if a
      // later view is missing and bind then throws.
      ActivityTitleLayoutBinding binding_titleLayout = ActivityTitleLayoutBinding.bind(titleLayout);

      id = R.id.button_ok;
      Button okButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.delete_account_message_text1;
      TextView deleteMessageText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deleteMessageText1 == null) {
        break missingId;
      }

      id = R.id.delete_account_message_text2;
      TextView deleteMessageText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deleteMessageText2 == null) {
        break missingId;
      }

      id = R.id.delete_account_prompt_layout;
      RelativeLayout promptLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (promptLayout == null) {
        break missingId;
      }

      id = R.id.delete_account_prompt_page_image_view;
      ImageView promptPageImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (promptPageImage == null) {
        break missingId;
      }

      id = R.id.doodle_bottom;
      ImageView doodleBottom = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (doodleBottom == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout fails with ClassCastException if the layout's root is
      // of another type.
      return new AccountDeletedPromptBinding((RelativeLayout) rootView, binding_titleLayout,
          okButton, deleteMessageText1, deleteMessageText2, promptLayout, promptPageImage,
          doodleBottom, linearLayout);
    }
    // id still holds the lookup that broke out of the block, so the error names the first missing
    // view, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
