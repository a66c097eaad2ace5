package in.ralnolin.lovecyclesfree.ui.components.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Same pattern as HomeCycleStatusViewBase: constructor-time, once-only injection that is skipped
 * in edit mode.
 */
public abstract class NotesMoodsSymptomsViewBase extends LinearLayout implements U3.c_2 {
    private S3.i_2 component;
    private boolean injected;

    NotesMoodsSymptomsViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Edit-mode previews get no injection, so the injected fields stay unset there.
        if (!isInEditMode()) {
            injectView();
        }
    }

    protected void injectView() {
        if (!injected) {
            injected = true;
            NotesMoodsSymptomsViewInjector injector = ((NotesMoodsSymptomsViewInjector) n());
            NotesMoodsSymptomsView uncheckedView = ((NotesMoodsSymptomsView) U3.e_2.a(this));
            injector.injectNotesMoodsSymptomsView(uncheckedView);
        }
    }

    @Override
    public final Object n() {
        return componentManager().n();
    }

    public final S3.i_2 componentManager() {
        // Lazy and unsynchronized. This assumes calls come from one thread.
        if (component == null) {
            component = createComponentManager();
        }
        return component;
    }

    protected S3.i_2 createComponentManager() {
        return new S3.i_2(this, false);
    }
}
