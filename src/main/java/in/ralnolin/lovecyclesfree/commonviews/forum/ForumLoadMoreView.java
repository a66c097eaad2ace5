/*
 * Shows a tappable "load more" row. The constructor inflates the layout, onFinishInflate attaches
 * the click listener to the parent layout, and a tap there calls onLoadMore on the listener given
 * to setListener.
 */
package in.ralnolin.lovecyclesfree.commonviews.forum;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.listener.forum.ForumListListener;

public class ForumLoadMoreView extends LinearLayout implements View.OnClickListener {
    private View rootView;
    private ForumListListener listener;
    private RelativeLayout parentLayout;

    public ForumLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    private void initViews() {
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.parentLayout);
        parentLayout.setOnClickListener(this);
    }

    private void inflateLayout(Context context) {
        String layoutInflaterService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(layoutInflaterService);
        rootView = layoutInflater.inflate(R.layout.forum_load_moreview, this, true);
    }

    /**
     * Must be called before the row can be tapped, because onClick uses the listener directly.
     */
    public void setListener(ForumListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.parentLayout:
                // Only the parent layout is registered, so this is the single case that acts.
                listener.onLoadMore();
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
}
