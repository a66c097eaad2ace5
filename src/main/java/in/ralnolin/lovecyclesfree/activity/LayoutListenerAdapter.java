package in.ralnolin.lovecyclesfree.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Hides the trivia page's ad while the keyboard takes part of the screen (the visible frame is
 * more than a quarter shorter than the page), so the text being typed stays in view.
 */
class LayoutListenerAdapter implements ViewTreeObserver.OnGlobalLayoutListener {
    final TriviaActivity activity;
    private boolean hiddenForKeyboard;

    LayoutListenerAdapter(TriviaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        View root = activity.triviaLayout.getRootView();
        root.getWindowVisibleDisplayFrame(visible);
        int hidden = root.getHeight() - visible.height();
        boolean keyboardOpen = hidden > root.getHeight() / 4;
        if (keyboardOpen && activity.adLayout.getVisibility() == View.VISIBLE) {
            activity.adLayout.setVisibility(View.GONE);
            hiddenForKeyboard = true;
        } else if (!keyboardOpen && hiddenForKeyboard) {
            activity.adLayout.setVisibility(View.VISIBLE);
            hiddenForKeyboard = false;
        }
    }
}
