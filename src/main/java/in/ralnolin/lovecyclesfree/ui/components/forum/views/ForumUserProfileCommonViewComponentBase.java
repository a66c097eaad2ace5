package in.ralnolin.lovecyclesfree.ui.components.forum.views;

import managers.ComponentManager;

import components.ComponentProvider;
import components.ContextUnwrapper;

import di.ForumUserProfileCommonViewGeneratedInjector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Runs generated injection into ForumUserProfileCommonView during construction, before its
 * constructor inflates the binding. A field initializer on followManager would overwrite the
 * injected value.
 */
abstract class ForumUserProfileCommonViewComponentBase extends RelativeLayout implements ComponentProvider {

    private ComponentManager componentManager;
    private boolean injected;

    ForumUserProfileCommonViewComponentBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Skipped in edit mode, so a layout preview does not need the component graph.
        if (!isInEditMode()) {
            injectComponent();
        }
    }

    public final ComponentManager componentManager() {
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected ComponentManager createComponentManager() {
        return new ComponentManager(this, false);
    }

    protected void injectComponent() {
        // The flag limits injection to once per instance, even if injectComponent is called again.
        if (!injected) {
            injected = true;
            ((ForumUserProfileCommonViewGeneratedInjector) generatedComponent())
                    .injectForumUserProfileCommonView((ForumUserProfileCommonView) ContextUnwrapper.unwrap(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
