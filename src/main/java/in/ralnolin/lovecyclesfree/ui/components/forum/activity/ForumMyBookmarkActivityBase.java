/*
 * Adds a second injection path on top of ForumUserBaseActivity. The constructor registers a
 * context-available listener calling injectActivity(), which this class overrides to fetch a
 * ForumMyBookmarkComponent from this object's generatedComponent() and inject the concrete
 * ForumMyBookmarkActivity.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

public abstract class ForumMyBookmarkActivityBase extends ForumUserBaseActivity {


    ForumMyBookmarkActivityBase() {
        registerInjectionListener();
    }


    private void registerInjectionListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        injectActivity();
                    }
                });
    }

    /**
     * Guards this class's override; because injectActivity() is overridden here, calls made on
     * this object from any class end up here, and the flag turns every call after the first into a
     * no-op.
     */
    private boolean injected2 = false;

    /** Injects this activity's members once, when its context becomes available. */
    @Override
    protected void injectActivity() {
        if(!injected2) {
            injected2 = true;
            // The component comes from generatedComponent() on the UnsafeCasts.unsafeCast(this) result, cast to GeneratedComponentManager, not from
            // a field here.
            ForumMyBookmarkComponent forumNotificationComponent = (ForumMyBookmarkComponent) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent();
            ForumMyBookmarkActivity activity = (ForumMyBookmarkActivity) UnsafeCasts.unsafeCast(this);
            forumNotificationComponent.inject(activity);
        }
    }
}
