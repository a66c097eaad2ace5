/*
 * Two static setters that fill fields of an AddSymptomsFragment. The DayRecordBuilder goes into
 * fetchSymptomDataTask and the SymptomSync goes into symptomPresenter, each by a plain field
 * assignment with no null check.
 */
package in.ralnolin.lovecyclesfree.ui.components.notes;

import app.account.DayRecordBuilder;
import app.sync3.SymptomSync;

public abstract class AddSymptomsFragmentMembersInjector {
        public static void injectSymptomsAdapter(
                        AddSymptomsFragment instance, DayRecordBuilder fetchSymptomDataTask) {
            instance.fetchSymptomDataTask = fetchSymptomDataTask;
        }


        public static void injectSymptomsHelper(
                        AddSymptomsFragment instance, SymptomSync symptomPresenter) {
            instance.symptomPresenter = symptomPresenter;
        }
    }
