/*
 * Serializable pairing of an ErrorStatusType with a message string. The type can be replaced
 * later, but the message is only set at construction.
 */
package in.ralnolin.lovecyclesfree.model;

import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import java.io.Serializable;

public class MayaStatus implements Serializable {

    private ErrorStatusType mStatusType;
    /**
     * Defaults to "", but the two-argument constructor overwrites it, so passing null there leaves
     * a null message.
     */
    private String mMessage = "";
    private static final long serialVersionUID = -6283533808783874248L;
    private String mDescription;

    public MayaStatus(ErrorStatusType errorStatusType, String message) {
        mStatusType = errorStatusType;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public ErrorStatusType getStatusType() {
        return mStatusType;
    }

    /**
     * Leaves the message at its empty-string default.
     */
    public MayaStatus(ErrorStatusType errorStatusType) {
        mStatusType = errorStatusType;
    }

    public void setStatusType(ErrorStatusType statusType) {
        mStatusType = statusType;
    }
}
