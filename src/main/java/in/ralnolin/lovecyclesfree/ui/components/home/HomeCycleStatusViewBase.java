package in.ralnolin.lovecyclesfree.ui.components.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Runs injection from the constructor, so injected fields are set before a subclass constructor
 * body runs.
 */
public abstract class HomeCycleStatusViewBase extends RelativeLayout implements U3.c_2 {
    private S3.i_2 component;
    private boolean injected;

    HomeCycleStatusViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in layout-editor edit mode, so previews never create a component manager.
        if (!isInEditMode()) {
            injectView();
        }
    }

    protected void injectView() {
        // The flag makes a second call a no-op, even if a subclass calls injectView again.
        if (!injected) {
            injected = true;
            HomeCycleStatusViewInjector injector = ((HomeCycleStatusViewInjector) n());
            HomeCycleStatusView uncheckedView = ((HomeCycleStatusView) U3.e_2.a(this));
            injector.injectHomeCycleStatusView(uncheckedView);
        }
    }

    @Override
    public final Object n() {
        return componentManager().n();
    }

    public final S3.i_2 componentManager() {
        // Lazy and unsynchronized, unlike the activity bases. This relies on single-threaded
        // access.
        if (component == null) {
            component = createComponentManager();
        }
        return component;
    }

    protected S3.i_2 createComponentManager() {
        return new S3.i_2(this, false);
    }
}
