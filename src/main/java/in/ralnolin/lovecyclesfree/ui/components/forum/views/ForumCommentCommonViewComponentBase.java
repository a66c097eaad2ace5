/*
 * Base for the forum comment view that supplies its dependencies at construction. The constructor
 * asks the component manager for its component and has it inject the concrete
 * ForumCommentCommonView. The manager is built lazily on first use and then reused. The injected
 * flag limits this to one pass, and layout-editor previews skip it, so injected fields stay null
 * there.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.views;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import di.ForumCommentCommonViewGeneratedInjector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

abstract class ForumCommentCommonViewComponentBase extends RelativeLayout implements GeneratedComponentManagerHolder {

    private ViewComponentManager componentManager;
    private boolean injected;

    ForumCommentCommonViewComponentBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Injection runs inside the super constructor, before the subclass's field initializers
        // and constructor body, so injected fields are already set when the subclass starts.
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
        // The flag is set before injecting, so a repeated call does nothing.
        if (!injected) {
            injected = true;
            ((ForumCommentCommonViewGeneratedInjector) generatedComponent())
                    .injectForumCommentCommonView((ForumCommentCommonView) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
