package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

import android.content.Context;

import c.b_2;

public abstract class CycleGraphActivityBase extends AbstractGraphActivity {
    /**
     * Its own flag, separate from any superclass state, so this injection runs at most once.
     */
    private boolean injected8 = false;

    CycleGraphActivityBase() {
        // Registers a second listener alongside any a superclass adds. injected8 absorbs repeated
        // calls.
        registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        K1(new b_2() {
            @Override
            public void a(Context context) {
                injectActivity();
            }
        });
    }

    @Override
    protected void injectActivity() {
        // Once-only, even though more than one registered listener may call it.
        if (!injected8) {
            injected8 = true;
            ((CycleGraphInjector) ((U3.c_2) U3.e_2.a(this)).n()).injectCycleGraphActivity(((CycleGraphActivity) U3.e_2.a(this)));
        }
    }
}
