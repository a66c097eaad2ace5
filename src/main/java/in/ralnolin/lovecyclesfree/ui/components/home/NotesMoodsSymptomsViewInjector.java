/*
 * Contract that NotesMoodsSymptomsViewBase casts its component to for injection.
 */
package in.ralnolin.lovecyclesfree.ui.components.home;

public interface NotesMoodsSymptomsViewInjector {
  void injectNotesMoodsSymptomsView(NotesMoodsSymptomsView notesMoodsSymptomsView);
}
