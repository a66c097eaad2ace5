/*
 * Base for the forum topic view that injects its dependencies during construction. It lazily
 * creates one component manager, takes its component, and injects the concrete
 * ForumTopicCommonView through it. The injected flag means only the first call does any work.
 * Editor previews skip injection.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.views;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import di.ForumTopicCommonViewGeneratedInjector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

abstract class ForumTopicCommonViewComponentBase extends RelativeLayout implements GeneratedComponentManagerHolder {

    private ViewComponentManager componentManager;
    private boolean injected;

    ForumTopicCommonViewComponentBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Injection precedes the subclass constructor body and field initializers; giving an
        // injected field an initializer would overwrite the injected value.
        if (!isInEditMode()) {
            injectComponent();
        }
    }

    public final ViewComponentManager componentManager() {
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    protected void injectComponent() {
        if (!injected) {
            injected = true;
            ((ForumTopicCommonViewGeneratedInjector) generatedComponent())
                    .injectForumTopicCommonView((ForumTopicCommonView) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
