/*
 * Six static setters that each copy one dependency into a package-visible NotesMoodsSymptomsView
 * field, with no null checks. Setter and parameter names often point to a different field than the
 * one written, so follow the assignment.
 */
package in.ralnolin.lovecyclesfree.ui.components.home;

import app.account.DayEntryBuilder;
import app.account.DayRecordBuilder;
import app.account.NoteListLoader;
import app.account.PregnancyNoteLoader;
import app.account.UserDataBuilder;
import app.util.IntPair;

public abstract class NotesMoodsSymptomsViewFieldInjector {
    public static void injectAppPreferences(NotesMoodsSymptomsView notesMoodsSymptomsView,
            IntPair appPreferences) {
        notesMoodsSymptomsView.animationHandler = appPreferences;
    }

    /**
     * injectMoodRepository fills fetchBirthDetailTask, not fetchMoodDataTask.
     */
    public static void injectMoodRepository(NotesMoodsSymptomsView notesMoodsSymptomsView,
            PregnancyNoteLoader moodRepository) {
        notesMoodsSymptomsView.fetchBirthDetailTask = moodRepository;
    }

    /**
     * fetchMoodDataTask is set here, from a DayEntryBuilder named symptomRepository.
     */
    public static void injectSymptomRepository(NotesMoodsSymptomsView notesMoodsSymptomsView,
            DayEntryBuilder symptomRepository) {
        notesMoodsSymptomsView.fetchMoodDataTask = symptomRepository;
    }

    public static void injectNoteRepository(NotesMoodsSymptomsView notesMoodsSymptomsView,
            NoteListLoader noteRepository) {
        notesMoodsSymptomsView.fetchNoteDataTask = noteRepository;
    }

    /**
     * injectDateFormatter is the setter that fills fetchSymptomDataTask.
     */
    public static void injectDateFormatter(NotesMoodsSymptomsView notesMoodsSymptomsView,
            DayRecordBuilder dateFormatter) {
        notesMoodsSymptomsView.fetchSymptomDataTask = dateFormatter;
    }

    public static void injectTrackerManager(NotesMoodsSymptomsView notesMoodsSymptomsView,
            UserDataBuilder trackerManager) {
        notesMoodsSymptomsView.fetchUserDataTask = trackerManager;
    }
}
