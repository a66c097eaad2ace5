package in.ralnolin.lovecyclesfree.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollingFABBehavior extends FloatingActionButton.Behavior
{
        public ScrollingFABBehavior(Context context, AttributeSet attrs)
        {

        }

        @Override
        public void r(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed)
        {
            super.r(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
            // Only positive consumed scroll acts here, and only while the button is VISIBLE.
            if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE)
            {
                child.l(new FloatingActionButton.b()
                {
                    @Override
                    public void a(FloatingActionButton fab)
                    {
                        super.b(fab);
                        // INVISIBLE is not VISIBLE, so a later negative scroll reaches the branch
                        // below.
                        fab.setVisibility(View.INVISIBLE);
                    }
                });
            } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE)
            {
                child.s();
            }
        }

        @Override
    public boolean z(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes)
    {
            // This is an exact match on the vertical axis. A mask with any other bit set falls
            // through to super.
            return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.z(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
        }

}
