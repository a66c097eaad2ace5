/*
 * Activity layer that injects through ForumUserMyActivityListComponent when the context becomes
 * available. The constructor registers a listener that calls injectActivity. That override gets
 * the component by casting this to GeneratedComponentManager and calls
 * injectForumUserMyActivityList once, without delegating to super.injectActivity.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;

public abstract class ForumUserMyActivityBaseActivity extends ForumUserBaseActivity {

    /**
     * A separate per-class flag that limits this override to one injection, however many listeners
     * invoke it.
     */
    private boolean injected4 = false;

    ForumUserMyActivityBaseActivity() {
        super();
        registerInjector();
    }

    /**
     * Being private, it is independent of any registerInjector in the superclass.
     */
    private void registerInjector(){
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    @Override
    protected void injectActivity() {
        // If the component does not implement ForumUserMyActivityListComponent, the cast throws
        // ClassCastException.
        if (!injected4) {
            injected4 = true;
            ((ForumUserMyActivityListComponent)
                    ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectForumUserMyActivityList(UnsafeCasts.unsafeCast(this));
        }
    }
}
