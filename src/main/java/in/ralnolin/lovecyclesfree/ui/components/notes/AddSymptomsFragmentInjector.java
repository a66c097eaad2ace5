/*
 * Declares the inject call that HiltAddSymptomsBaseFragment makes on its component, cast to this
 * type.
 */
package in.ralnolin.lovecyclesfree.ui.components.notes;

    public interface AddSymptomsFragmentInjector {
        void inject(AddSymptomsFragment addSymptomsFragment);
    }
