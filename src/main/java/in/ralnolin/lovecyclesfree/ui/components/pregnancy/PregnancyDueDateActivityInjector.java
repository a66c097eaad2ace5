/*
 * Declares the inject call that HiltPregnancyDueDateBaseActivity makes on its component, cast to
 * this type.
 */
package in.ralnolin.lovecyclesfree.ui.components.pregnancy;

    public interface PregnancyDueDateActivityInjector {
        void inject(PregnancyDueDateActivity pregnancyDueDateActivity);
    }
