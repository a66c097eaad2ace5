/*
 * Static setters that each assign one presenter or syncer field of a SyncManager. The method names
 * do not follow the fields they assign, so choose a setter by its parameter type: for example
 * setTipSource assigns cyclePresenter from a CycleDataSyncer, setLocaleSource assigns
 * flowStrengthPresenter and setNoteSource assigns weightPresenter. No value is checked, so passing
 * null clears the field and a later call replaces an earlier one.
 */
package app.util;

import app.email.EmailDataPresenter;
import app.sync2.CycleDataSyncer;
import app.sync3.FlowStrengthPresenter;
import app.sync3.LovePresenter;
import app.sync3.MoodSync;
import app.sync3.MucusSync;
import app.sync3.NoteSync;
import app.sync3.PillSync;
import app.sync3.SymptomSync;
import app.sync3.TemperatureSync;
import app.sync3.WeightSync;

public abstract class PresenterInjector {
    public static void setTipSource(SyncManager target, CycleDataSyncer source) {
        target.cyclePresenter = source;
    }

    public static void setResourceSource(SyncManager target, EmailDataPresenter source) {
        target.emailDataPresenter = source;
    }

    public static void setLocaleSource(SyncManager target, FlowStrengthPresenter source) {
        target.flowStrengthPresenter = source;
    }

    public static void setDayCalculator(SyncManager target, LovePresenter source) {
        target.lovePresenter = source;
    }

    public static void setPregnancySource(SyncManager target, MoodSync source) {
        target.moodsPresenter = source;
    }

    public static void setStringSource(SyncManager target, MucusSync source) {
        target.mucusDataPresenter = source;
    }

    public static void setCalendarSource(SyncManager target, NoteSync source) {
        target.notePresenter = source;
    }

    public static void setWeekProvider(SyncManager target, PillSync source) {
        target.pillPresenter = source;
    }

    public static void setFormatter(SyncManager target, SymptomSync source) {
        target.symptomPresenter = source;
    }

    public static void setSymptomSource(SyncManager target, TemperatureSync source) {
        target.temperaturePresenter = source;
    }

    public static void setNoteSource(SyncManager target, WeightSync source) {
        target.weightPresenter = source;
    }
}
