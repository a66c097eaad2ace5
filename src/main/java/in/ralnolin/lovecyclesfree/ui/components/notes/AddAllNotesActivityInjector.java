/*
 * Declares the inject call that HiltAddAllNotesBaseActivity makes on its component, cast to this
 * type.
 */
package in.ralnolin.lovecyclesfree.ui.components.notes;

    public interface AddAllNotesActivityInjector {
        void inject(AddAllNotesActivity addAllNotesActivity);
    }
