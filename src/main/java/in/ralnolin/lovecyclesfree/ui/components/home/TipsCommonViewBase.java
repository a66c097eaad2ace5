/*
 * Injects TipsCommonView's dependencies during construction, except when the view is in edit mode.
 * injectView gets the component through a ViewComponentManager built lazily on first use. It casts
 * the component to TipsCommonViewInjector and passes this view cast to TipsCommonView. The
 * injected flag keeps that to one run.
 */
package in.ralnolin.lovecyclesfree.ui.components.home;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class TipsCommonViewBase extends RelativeLayout implements GeneratedComponentManagerHolder {
    /**
     * Null until first requested, then cached for the view's lifetime without locking.
     */
    private ViewComponentManager component;
    private boolean injected;

    TipsCommonViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Edit mode skips injection, so fields stay unset in layout previews.
        if (!isInEditMode()) {
            injectView();
        }
    }

    protected void injectView() {
        if (!injected) {
            injected = true;
            TipsCommonViewInjector injector = ((TipsCommonViewInjector) generatedComponent());
            // Unchecked cast that succeeds only for an actual TipsCommonView instance.
            TipsCommonView uncheckedView = ((TipsCommonView) UnsafeCasts.unsafeCast(this));
            injector.injectTipsCommonView(uncheckedView);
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
