/*
 * Activity layer that injects through ForumUserTagsActivityComponent once a context is available.
 * The constructor registers a listener that calls injectActivity. This class's override of
 * injectActivity casts this to GeneratedComponentManager, takes its component and calls
 * injectForumUserTagsActivity once, without calling super.injectActivity.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;

public abstract class ForumUserTagsBaseActivity extends ForumUserBaseActivity {

    /**
     * A flag owned by this class alone, limiting this override to a single injection across all
     * listener calls.
     */
    private boolean injected7 = false;

    ForumUserTagsBaseActivity() {
        super();
        registerInjector();
    }

    /**
     * Private, so it is separate from any registerInjector declared in a superclass.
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
        // The component must implement ForumUserTagsActivityComponent, otherwise the cast throws
        // ClassCastException.
        if (!injected7) {
            injected7 = true;
            ((ForumUserTagsActivityComponent)
                    ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectForumUserTagsActivity(UnsafeCasts.unsafeCast(this));
        }
    }
}
