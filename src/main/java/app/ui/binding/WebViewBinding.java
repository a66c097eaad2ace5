/*
 * Binds a page layout, R.layout.webview_page, that holds a title area, a ProgressBar, a WebView,
 * an image and a RelativeLayout container. Both inflate overloads build the hierarchy and pass its
 * root to bind. bind finds the five required children in a fixed order, wraps the title in its own
 * binding and constructs the instance. Loading content and showing or hiding the progress bar are
 * left to callers through the public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class WebViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding, so the title's own children are reached through its fields rather than
   * through a raw view.
   */
  @NonNull
  public final ActivityTitleLayoutBinding titleLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ImageView webImageView;

  @NonNull
  public final RelativeLayout webViewLayout;

  private WebViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTitleLayoutBinding titleLayout, @NonNull ProgressBar progressBar,
      @NonNull WebView webView, @NonNull ImageView webImageView,
      @NonNull RelativeLayout webViewLayout) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.progressBar = progressBar;
    this.webView = webView;
    this.webImageView = webImageView;
    this.webViewLayout = webViewLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives the root no parent-derived layout params and
    // never touches the parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is not asked to attach, so it returns the inflated root for bind. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.webview_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    int id;
    // Any missing required view breaks out to the exception below.
    missingId: {
      id = R.id.activity_title_layout_view;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs right after the title view is found, so any exception from the nested bind propagates
      // before the WebView and other IDs are checked.
      ActivityTitleLayoutBinding binding_titleLayout = ActivityTitleLayoutBinding.bind(titleLayout);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView1;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.web_view_image_view;
      ImageView webImageView = ViewBindings.findChildViewById(rootView, id);
      if (webImageView == null) {
        break missingId;
      }

      id = R.id.web_view_layout;
      RelativeLayout webViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (webViewLayout == null) {
        break missingId;
      }

      // The root cast follows all lookups. If progress_bar and webView1 were both absent, the
      // message names only progress_bar.
      return new WebViewBinding((RelativeLayout) rootView, binding_titleLayout, progressBar, webView,
          webImageView, webViewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
