/*
 * Shows a load-more row that passes a tap on its parent layout to the ForumActionListener's
 * onLoadMore. The constructor inflates the layout and onFinishInflate attaches the click listener,
 * so setListener must be called before the row can be tapped.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.views;

import app.ui.binding.LoadMoreBinding;

import listener.ForumActionListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import in.ralnolin.lovecyclesfree.R;

public class ForumLoadMoreView extends LinearLayout implements View.OnClickListener {
    private LoadMoreBinding binding;
    private ForumActionListener listener;

    public ForumLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void setupListeners() {
        binding.parentLayout.setOnClickListener(this);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attached to this LinearLayout, so parentLayout exists by the time onFinishInflate wires
        // the click.
        binding = LoadMoreBinding.inflate(inflater, this, true);
    }

    public void setListener(ForumActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only parentLayout is registered with this handler; the listener must already be set.
        if (v.getId() == R.id.parentLayout)
            listener.onLoadMore();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupListeners();
    }
}
