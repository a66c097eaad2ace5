/*
 * Keeps every followed link inside the activity's WebView and shows the activity's progress bar
 * from page start until page finish.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the page's web view and shows the progress bar while a page loads.
 */
class LinkWebViewClient extends WebViewClient {
    final WebviewActivity activity;

    LinkWebViewClient(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading the URL here keeps navigation in this view instead of
        // handing the URL to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The progress bar may be absent; the null checks let pages load without one.
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
