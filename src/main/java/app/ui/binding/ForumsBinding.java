/*
 * Binds the fragment_forums layout, whose root must be a LinearLayout, to its tab strip and view
 * pager. inflate creates the tree and passes it to bind, which requires both children before
 * constructing the holder; getRoot returns the root captured there.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.ralnolin.lovecyclesfree.R;

public final class ForumsBinding {

    private final LinearLayout rootView;

    public final TabLayout forumTabLayout;

    public final ViewPager forumViewPager;

    private ForumsBinding(LinearLayout rootView, TabLayout forumTabLayout, ViewPager forumViewPager) {
        this.rootView = rootView;
        this.forumTabLayout = forumTabLayout;
        this.forumViewPager = forumViewPager;
    }
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ForumsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters during inflation, but attaching is left to the
        // addView below.
        View root = inflater.inflate(R.layout.fragment_forums, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ForumsBinding bind(View rootView) {
        int id;
        // The first missing ID wins: if both children are absent, forum_tab_layout is the one
        // named in the exception.
        missingId: {
            id = R.id.forum_tab_layout;
            TabLayout forumTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (forumTabLayout == null) {
                break missingId;
            }

            id = R.id.forum_viewpager;
            ViewPager forumViewPager = ViewBindings.findChildViewById(rootView, id);
            if (forumViewPager == null) {
                break missingId;
            }

            // The root cast runs only after both children were found.
            return new ForumsBinding((LinearLayout) rootView, forumTabLayout, forumViewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
