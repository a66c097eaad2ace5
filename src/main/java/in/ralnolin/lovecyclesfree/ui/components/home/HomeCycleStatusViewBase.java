/*
 * Injects HomeCycleStatusView's dependencies as soon as it is built from a layout. The constructor
 * calls injectView, which takes the component from a lazily made ViewComponentManager, casts it to
 * HomeCycleStatusViewInjector and passes in this view cast to HomeCycleStatusView. The injected
 * flag turns any later call into a no-op.
 */
package in.ralnolin.lovecyclesfree.ui.components.home;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class HomeCycleStatusViewBase extends RelativeLayout implements GeneratedComponentManagerHolder {
    /**
     * Null until componentManager first runs, then reused; no lock guards this lazy setup.
     */
    private ViewComponentManager component;
    private boolean injected;

    HomeCycleStatusViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout preview isInEditMode is true, so injection is skipped and injected fields
        // stay unset.
        if (!isInEditMode()) {
            injectView();
        }
    }

    protected void injectView() {
        if (!injected) {
            injected = true;
            HomeCycleStatusViewInjector injector = ((HomeCycleStatusViewInjector) generatedComponent());
            // Unchecked cast that holds only when this instance really is a HomeCycleStatusView.
            HomeCycleStatusView uncheckedView = ((HomeCycleStatusView) UnsafeCasts.unsafeCast(this));
            injector.injectHomeCycleStatusView(uncheckedView);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ViewComponentManager componentManager() {
        if (component == null) {
            component = createComponentManager();
        }
        return component;
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }
}
