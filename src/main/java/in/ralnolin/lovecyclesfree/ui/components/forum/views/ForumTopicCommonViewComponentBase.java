package in.ralnolin.lovecyclesfree.ui.components.forum.views;

import managers.ComponentManager;

import components.ComponentProvider;
import components.ContextUnwrapper;

import di.ForumTopicCommonViewGeneratedInjector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Runs generated injection into ForumTopicCommonView during construction, before the subclass
 * constructor body. A field initializer in the subclass would overwrite the injected presenters.
 */
abstract class ForumTopicCommonViewComponentBase extends RelativeLayout implements ComponentProvider {

    private ComponentManager componentManager;
    private boolean injected;

    ForumTopicCommonViewComponentBase(Context context, AttributeSet attributeSet) {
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
            ((ForumTopicCommonViewGeneratedInjector) generatedComponent())
                    .injectForumTopicCommonView((ForumTopicCommonView) ContextUnwrapper.unwrap(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
