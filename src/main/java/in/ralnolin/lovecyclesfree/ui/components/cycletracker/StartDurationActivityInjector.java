/*
 * Assigns the given ProgressController to StartDurationActivity's progressController field; null
 * is stored as given, and repeated calls overwrite it.
 */
package in.ralnolin.lovecyclesfree.ui.components.cycletracker;

import app.account.ProgressController;

public abstract class StartDurationActivityInjector {

    public static void injectDurationViewModel(
            StartDurationActivity s,
            ProgressController progressController) {
        s.progressController = progressController;
    }
}
