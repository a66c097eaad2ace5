/*
 * Static setters that fill the data-source and presenter fields of an AddNotesFragment, one field
 * per method. Each method assigns its argument directly, with no null check and no other side
 * effect. The methods share no state, so calling them in any order gives the same result.
 */
package in.ralnolin.lovecyclesfree.ui.components.notes;

import app.account.NoteListLoader;
import app.sync3.FlowStrengthPresenter;
import app.sync3.LovePresenter;
import app.sync3.MucusSync;
import app.sync3.NoteSync;
import app.sync3.PillSync;
import app.sync3.TemperatureSync;
import app.sync3.WeightSync;

public abstract class AddNotesFragmentMembersInjector {
        /**
         * The body of each setter, not its name, decides which field it fills. For example,
         * injectNotesClock fills temperaturePresenter, injectNotesLogger fills weightPresenter and
         * injectNotesStore fills mucusDataPresenter. Read the body before changing any of these
         * bindings.
         */
        public static void injectNotesAdapter(
                        AddNotesFragment instance, NoteListLoader fetchNoteDataTask) {
            instance.fetchNoteDataTask = fetchNoteDataTask;
        }


        public static void injectNotesHelper(
                        AddNotesFragment instance, FlowStrengthPresenter flowStrengthPresenter) {
            instance.flowStrengthPresenter = flowStrengthPresenter;
        }


        public static void injectNotesPresenter(
                        AddNotesFragment instance, LovePresenter lovePresenter) {
            instance.lovePresenter = lovePresenter;
        }


        public static void injectNotesStore(
                        AddNotesFragment instance, MucusSync mucusDataPresenter) {
            instance.mucusDataPresenter = mucusDataPresenter;
        }


        public static void injectNotesFormatter(AddNotesFragment instance, NoteSync notePresenter) {
            instance.notePresenter = notePresenter;
        }


        public static void injectNotesValidator(AddNotesFragment instance, PillSync pillPresenter) {
            instance.pillPresenter = pillPresenter;
        }


        public static void injectNotesClock(AddNotesFragment instance,
                                            TemperatureSync temperaturePresenter) {
            instance.temperaturePresenter = temperaturePresenter;
        }


        public static void injectNotesLogger(AddNotesFragment instance, WeightSync weightPresenter) {
            instance.weightPresenter = weightPresenter;
        }
    }
