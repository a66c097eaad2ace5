/*
 * Injects NotesMoodsSymptomsView's dependencies from its constructor whenever it is not being
 * drawn in a layout preview. injectView reads the component from a ViewComponentManager made on
 * first use. It casts that component to NotesMoodsSymptomsViewInjector and hands it this view cast
 * to NotesMoodsSymptomsView. The injected flag stops a second injection.
 */
package in.ralnolin.lovecyclesfree.ui.components.home;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class NotesMoodsSymptomsViewBase extends LinearLayout implements GeneratedComponentManagerHolder {
    /**
     * Created by componentManager on first call and kept; the lazy setup has no locking.
     */
    private ViewComponentManager component;
    private boolean injected;

    NotesMoodsSymptomsViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Preview rendering skips injection, so injected fields are unset in that mode.
        if (!isInEditMode()) {
            injectView();
        }
    }

    protected void injectView() {
        if (!injected) {
            injected = true;
            NotesMoodsSymptomsViewInjector injector = ((NotesMoodsSymptomsViewInjector) generatedComponent());
            // Unchecked cast; valid only when the concrete object is a NotesMoodsSymptomsView.
            NotesMoodsSymptomsView uncheckedView = ((NotesMoodsSymptomsView) UnsafeCasts.unsafeCast(this));
            injector.injectNotesMoodsSymptomsView(uncheckedView);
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
