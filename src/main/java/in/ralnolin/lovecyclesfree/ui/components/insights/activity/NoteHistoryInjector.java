/*
 * Injection entry point the component exposes for NoteHistoryActivity.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

public interface NoteHistoryInjector {
  void injectNoteHistoryActivity(NoteHistoryActivity noteHistoryActivity);
}
