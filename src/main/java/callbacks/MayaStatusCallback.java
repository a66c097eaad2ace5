package callbacks;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

/**
 * Hears how a pregnancy sync (PregnancyDataSync) ended.
 */
public interface MayaStatusCallback {
    /** The sync succeeded; the model is already stored. */
    void onSyncResult(IDataModel model);

    void onSyncError(MayaStatus status);
}
