package app.ui.text;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Touch listener for a TextView with links. A tap reports the URL of the link under the finger,
 * or null when the tap hit plain text. Long presses are left to the view.
 */
public class LinkTouchListener implements View.OnTouchListener {

    public interface OnLinkClickListener {
        void onLinkClick(String url);
    }

    private final OnLinkClickListener listener;

    public LinkTouchListener(OnLinkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!(view instanceof TextView) || event.getActionMasked() != MotionEvent.ACTION_UP
                || event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
            return false;
        }
        TextView textView = (TextView) view;
        String url = null;
        Layout layout = textView.getLayout();
        if (textView.getText() instanceof Spanned && layout != null) {
            int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
            int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            URLSpan[] links = ((Spanned) textView.getText()).getSpans(offset, offset, URLSpan.class);
            if (links.length > 0) {
                url = links[0].getURL();
            }
        }
        listener.onLinkClick(url);
        // A link tap is consumed; a tap on plain text still reaches the view.
        return url != null;
    }
}
