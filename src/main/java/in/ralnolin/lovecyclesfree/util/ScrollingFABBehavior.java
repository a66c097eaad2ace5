/*
 * A CoordinatorLayout behavior for a FloatingActionButton that hides it while content scrolls
 * forward and shows it again on scrolling back. It opts into vertical nested scrolls and toggles
 * on the consumed vertical distance.
 */
package in.ralnolin.lovecyclesfree.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollingFABBehavior extends FloatingActionButton.Behavior
{
        /**
         * CoordinatorLayout builds behaviors named in layout XML through this two-argument
         * constructor.
         */
        public ScrollingFABBehavior(Context context, AttributeSet attrs)
        {

        }

        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed)
        {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
            // Positive dyConsumed hides the button, negative shows it, and zero changes nothing.
            if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE)
            {
                child.hide(new FloatingActionButton.OnVisibilityChangedListener()
                {
                    @Override
                    public void onHidden(FloatingActionButton fab)
                    {
                        super.onHidden(fab);
                        // Leaves the button INVISIBLE once hidden, so the else branch's visibility
                        // check treats it as hidden and can show it again.
                        fab.setVisibility(View.INVISIBLE);
                    }
                });
            } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE)
            {
                child.show();
            }
        }

        @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes)
    {
            // Returning true for the vertical axis is what makes onNestedScroll arrive for
            // vertical scrolls.
            return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
        }

}
