package in.ralnolin.lovecyclesfree.model.onlineconsultation;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.util.ArrayList;

/**
 * Gson-mapped page of conversation details together with a cursor string; both are returned as
 * parsed and are null when their keys are absent.
 */
public class ConversationListResponse implements IDataModel {

  private static final long serialVersionUID = -8119868164605470095L;

  @SerializedName("conversations") private ArrayList<ConversationDetails> conversationList;
  @SerializedName("cursor") private String cursorId;

  public ConversationListResponse() {
  }

  public ArrayList<ConversationDetails> getConversations() {
    return conversationList;
  }

  public String getCursorId() {
    return cursorId;
  }
}
