/*
 * Gson-mapped page of chat messages with the highest and lowest message ids in the page.
 * toChatMessages turns each parsed payload into a ChatMessage.
 */
package in.ralnolin.lovecyclesfree.model.onlineconsultation;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.util.ArrayList;

public class ChatMessageList implements IDataModel {

  private static final long serialVersionUID = -2038551425927683193L;

  @SerializedName("messages") private ArrayList<ChatMessagePayload> chatMessagePayloadList;
  @SerializedName("max_message_id") private int maxMessageId;
  @SerializedName("min_message_id") private int minMessageId;

  /**
   * Wraps payloads in their list order; the new messages have no api name, request id 0 and are
   * marked as sent. An empty list gives an empty result.
   */
  public ArrayList<ChatMessage> toChatMessages() {
    ArrayList<ChatMessage> chatMessageList = new ArrayList<>();
    for (ChatMessagePayload payload : chatMessagePayloadList) {
      ChatMessage chatMessage = new ChatMessage(payload);
      chatMessageList.add(chatMessage);
    }
    return chatMessageList;
  }

  public int getMaxMessageId() {
    return maxMessageId;
  }

  public int getMinMessageId() {
    return minMessageId;
  }
}
