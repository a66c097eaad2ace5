/*
 * Activity layer that injects through ForumUserMyProfileActivityComponent as soon as a context
 * exists. The constructor's listener calls injectActivity. That override reaches the component by
 * casting this to GeneratedComponentManager and injects the activity once, and it does not invoke
 * super.injectActivity.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;

public abstract class ForumUserMyProfileBaseActivity extends ForumUserBaseActivity {

    /**
     * Guards only this class's override, so repeated calls from any registered listener inject
     * only once.
     */
    private boolean injected5 = false;

    ForumUserMyProfileBaseActivity() {
        super();
        registerInjector();
    }

    /**
     * Private helper; a method of the same name in a superclass is a different method.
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
        // The fetched component must implement ForumUserMyProfileActivityComponent, or the cast
        // throws ClassCastException.
        if (!injected5) {
            injected5 = true;
            ((ForumUserMyProfileActivityComponent)
                    ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectForumUserMyProfileActivity(UnsafeCasts.unsafeCast(this));
        }
    }
}
