/*
 * Single static setter that puts a NoteHistoryAdapter into NoteHistoryActivity's adapter field,
 * without null checks.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

import app.history.NoteHistoryAdapter;

public abstract class NoteHistoryFieldInjector {
    public static void injectNoteHistoryData(NoteHistoryActivity noteHistoryActivity,
            NoteHistoryAdapter noteHistoryData) {
        noteHistoryActivity.adapter = noteHistoryData;
    }
}
