/*
 * Adds CycleGraphActivity injection on top of AbstractGraphActivity. The constructor registers a
 * context-available listener that calls the overridden injectActivity. That method fetches the
 * component through an unchecked cast of this to GeneratedComponentManager, then passes this as a
 * CycleGraphActivity to CycleGraphInjector.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class CycleGraphActivityBase extends AbstractGraphActivity {
    /**
     * Guards this class's own injection; set before injecting, so repeat calls do nothing.
     */
    private boolean injected8 = false;

    CycleGraphActivityBase() {
        registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    @Override
    protected void injectActivity() {
        // If this instance is not a GeneratedComponentManager, the unchecked cast fails here with
        // a ClassCastException.
        if (!injected8) {
            injected8 = true;
            ((CycleGraphInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCycleGraphActivity(((CycleGraphActivity) UnsafeCasts.unsafeCast(this)));
        }
    }
}
