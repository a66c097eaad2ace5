/*
 * Activity layer that injects through ForumUserFollowerActivityComponent once a context is
 * available. The constructor adds a listener that calls injectActivity. The override of
 * injectActivity casts this to GeneratedComponentManager, takes its component and injects the
 * activity a single time, without calling super.injectActivity.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;

public abstract class ForumUserFollowerBaseActivity extends ForumUserBaseActivity {

    /**
     * This flag belongs only to this class, so this override injects at most once even when
     * injectActivity is called from several listeners.
     */
    private boolean injected3 = false;

    ForumUserFollowerBaseActivity() {
        super();
        registerInjector();
    }

    /**
     * Private, so it neither overrides nor is overridden by a same-named method in a superclass.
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
        // The component must implement ForumUserFollowerActivityComponent, otherwise the explicit
        // cast throws ClassCastException.
        if (!injected3) {
            injected3 = true;
            ((ForumUserFollowerActivityComponent)
                    ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectForumUserFollowerActivity(UnsafeCasts.unsafeCast(this));
        }
    }
}
