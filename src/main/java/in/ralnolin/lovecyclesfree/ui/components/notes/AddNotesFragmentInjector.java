/*
 * Declares the inject call that HiltAddNotesBaseFragment makes on its component, cast to this
 * type.
 */
package in.ralnolin.lovecyclesfree.ui.components.notes;

    public interface AddNotesFragmentInjector {
        void inject(AddNotesFragment addNotesFragment);
    }
