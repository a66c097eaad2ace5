/*
 * Activity layer that injects through ForumUserOtherProfileActivityComponent once a context is
 * attached. A listener added in the constructor calls injectActivity. That override casts this to
 * GeneratedComponentManager, reads its component and injects this activity one time, replacing the
 * superclass version instead of calling it.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;

public abstract class ForumUserOtherProfileBaseActivity extends ForumUserBaseActivity {

    /**
     * Kept per class, so this override's injection runs at most once even if several listeners
     * call it.
     */
    private boolean injected6 = false;

    ForumUserOtherProfileBaseActivity() {
        super();
        registerInjector();
    }

    /**
     * Private, so it does not interact with any superclass method that has the same name.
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
        // A component that does not implement ForumUserOtherProfileActivityComponent makes this
        // cast throw ClassCastException.
        if (!injected6) {
            injected6 = true;
            ((ForumUserOtherProfileActivityComponent)
                    ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectForumUserOtherProfileActivity(UnsafeCasts.unsafeCast(this));
        }
    }
}
