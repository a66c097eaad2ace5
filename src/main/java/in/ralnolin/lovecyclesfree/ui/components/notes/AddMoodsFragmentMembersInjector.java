/*
 * Two static setters that fill fields of an AddMoodsFragment. The DayEntryBuilder goes into
 * fetchMoodDataTask and the MoodSync goes into moodsPresenter, each by a plain assignment with no
 * null check.
 */
package in.ralnolin.lovecyclesfree.ui.components.notes;

import app.account.DayEntryBuilder;
import app.sync3.MoodSync;

public abstract class AddMoodsFragmentMembersInjector {
        public static void injectMoodsAdapter(
                        AddMoodsFragment instance, DayEntryBuilder fetchMoodDataTask) {
            instance.fetchMoodDataTask = fetchMoodDataTask;
        }


        public static void injectMoodsHelper(
                        AddMoodsFragment instance, MoodSync moodsPresenter) {
            instance.moodsPresenter = moodsPresenter;
        }
    }
