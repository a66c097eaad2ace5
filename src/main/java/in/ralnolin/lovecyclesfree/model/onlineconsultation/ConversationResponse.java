/*
 * Wraps the object under the "conversation" key of a JSON response so Gson can unwrap it;
 * getConversationDetails returns null when that key is missing.
 */
package in.ralnolin.lovecyclesfree.model.onlineconsultation;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

public class ConversationResponse implements IDataModel {

    @SerializedName("conversation")
    private ConversationDetails mConversationDetails;
    private static final long serialVersionUID = -8119878164605470095L;

    public ConversationDetails getConversationDetails() {
        return mConversationDetails;
    }
}
