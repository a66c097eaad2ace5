/*
 * Declares the one injection method that StartDurationActivityBase.inject() calls on its
 * component.
 */
package in.ralnolin.lovecyclesfree.ui.components.cycletracker;

public interface StartDurationActivityComponent {

    void injectStartDurationActivity(
            StartDurationActivity activity);
}
