/*
 * A static setter that stores the given IntPair in the animationHandler field of the given
 * AddAllNotesActivity and does nothing else.
 */
package in.ralnolin.lovecyclesfree.ui.components.notes;

import app.util.IntPair;

public abstract class AddAllNotesActivityMembersInjector {
        public static void injectSettings(
                        AddAllNotesActivity instance, IntPair settings) {
            instance.animationHandler = settings;
        }
    }
