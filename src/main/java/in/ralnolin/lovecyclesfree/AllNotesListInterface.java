/*
 * Callback that AllNotesAdapter calls after a confirmed note deletion so the implementer can
 * reload.
 */
package in.ralnolin.lovecyclesfree;

interface AllNotesListInterface
{
	void refreshAllNotesList();
}
