package in.ralnolin.lovecyclesfree.model.onlineconsultation;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

/**
 * Gson-mapped text and numeric type of a conversation's newest message; the empty constructor is
 * what Gson uses to create it.
 */
public class ConversationLatestMessage implements IDataModel {

  private static final long serialVersionUID = -8219878164605470099L;

  @SerializedName("message") private String mMessage;
  @SerializedName("message_type") private int mMessageType;

  public ConversationLatestMessage() {
  }

  public String getMessage() {
    return mMessage;
  }

  public int getMessageType() {
    return mMessageType;
  }
}
