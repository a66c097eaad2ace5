package in.ralnolin.lovecyclesfree.ui.components.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Injects once from the constructor. Edit mode skips it, leaving the injected fields unset.
 */
public abstract class TipsCommonViewBase extends RelativeLayout implements U3.c_2 {
    private S3.i_2 component;
    private boolean injected;

    TipsCommonViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in layout previews, so no component manager is created there.
        if (!isInEditMode()) {
            injectView();
        }
    }

    protected void injectView() {
        if (!injected) {
            injected = true;
            TipsCommonViewInjector injector = ((TipsCommonViewInjector) n());
            TipsCommonView uncheckedView = ((TipsCommonView) U3.e_2.a(this));
            injector.injectTipsCommonView(uncheckedView);
        }
    }

    @Override
    public final Object n() {
        return componentManager().n();
    }

    public final S3.i_2 componentManager() {
        // Created lazily without locking. It relies on single-threaded access.
        if (component == null) {
            component = createComponentManager();
        }
        return component;
    }

    protected S3.i_2 createComponentManager() {
        return new S3.i_2(this, false);
    }
}
