package callbacks;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.BirthNotesList;

/**
 * Hears how a birth-notes sync (BirthDataSync) ended: onRequestComplete first, then the result.
 */
public interface DataModelCallback {
    void onRequestComplete();

    void onError(MayaStatus status);

    /** The sync succeeded; the notes are already stored. */
    void onBirthNotesReceived(BirthNotesList birthNotesList);
}
