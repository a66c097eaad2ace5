/*
 * Holds one chat message as exchanged with the server, along with the extra values needed for
 * authentication, cursor requests and message-id lists. Each constructor fills only the fields for
 * one kind of request, and the matching package-private to...Json method, called from ChatMessage,
 * copies those fields into a JSONObject. A failure while building is printed and null is returned.
 */
package in.ralnolin.lovecyclesfree.model.onlineconsultation;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatMessagePayload implements IDataModel {

  private static final long serialVersionUID = -5757678337947566738L;

  /**
   * Fields with serialized names map to server keys; the ones after chatData have none and are
   * filled by the constructors for the request builders.
   */
  @SerializedName("id") private int messageId;
  /**
   * These initial values come from field initializers, which run through the constructors below;
   * since there is no no-argument constructor, Gson creates parsed instances without running them,
   * so absent keys leave 0, false or null.
   */
  @SerializedName("to_user_id") private int toId = -1;
  @SerializedName("message") private String message = "";
  /**
   * Defaults to the current time in whole seconds since the epoch, taken when the object is built.
   */
  @SerializedName("created_at") private long createdAt = (int) (System.currentTimeMillis() / 1000);
  @SerializedName("from_user_id") private int fromId;
  @SerializedName("is_seen") private boolean isSeen;
  @SerializedName("conversation_id") private int conversationId;
  @SerializedName("sub_type") private int subMessageType = -1;
  @SerializedName("message_type") private int messageType;
  @SerializedName("updated_at") private long updatedAt;
  @SerializedName("data") private ChatData chatData;
  private int cursor_message_id = 0;
  private String authToken;
  private String apiKey;
  private JSONArray arrMessageIds;
  private int questionId = -1;
  private long time;
  private File uploadImageFile;

  public ChatMessagePayload(String authToken, String apiKey) {
    this.authToken = authToken;
    this.apiKey = apiKey;
  }

  public ChatMessagePayload(int conversationId, int cursor_message_id) {
    this.cursor_message_id = cursor_message_id;
    this.conversationId = conversationId;
  }

  public ChatMessagePayload(String message, int conversationId, int fromId, int messageType) {
    this.message = message;
    this.conversationId = conversationId;
    this.fromId = fromId;
    this.messageType = messageType;
  }

  public ChatMessagePayload(File uploadImageFile, int conversationId, int fromId, int messageType) {
    this.uploadImageFile = uploadImageFile;
    this.conversationId = conversationId;
    this.fromId = fromId;
    this.messageType = messageType;
  }

  /**
   * The only constructor that sets a sub type and a question id; every other one leaves both at
   * -1.
   */
  public ChatMessagePayload(String message, int conversationId, int fromId, int messageType, int subMessageType, int questionId) {
    this.message = message;
    this.conversationId = conversationId;
    this.fromId = fromId;
    this.messageType = messageType;
    this.subMessageType = subMessageType;
    this.questionId = questionId;
  }

  public ChatMessagePayload(JSONArray arrMessageIds) {
    this.arrMessageIds = arrMessageIds;
  }

  /**
   * sub_type and question_id are added only when above -1; for example a payload from the
   * four-argument text constructor sends just message, conversation_id and message_type.
   */
  JSONObject toSendJson() {
    try {
      JSONObject chatMessageJson = new JSONObject();
      chatMessageJson.put("message", message);
      chatMessageJson.put("conversation_id", conversationId);
      chatMessageJson.put("message_type", getMessageType());
      if (getSubMessageType() > -1) {
        chatMessageJson.put("sub_type", getSubMessageType());
      }
      if (getQuestionId() > -1) {
        chatMessageJson.put("question_id", getQuestionId());
      }
      return chatMessageJson;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  JSONObject toMessageIdsJson() {
    try {
      JSONObject messageIdJson = new JSONObject();
      messageIdJson.put("arr_message_ids", arrMessageIds);
      return messageIdJson;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  JSONObject toAuthJson() {
    try {
      JSONObject authParam = new JSONObject();
      authParam.put("auth_token", authToken);
      authParam.put("api_key", apiKey);
      return authParam;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * records_direction is always sent as 1, next to the conversation id and the cursor message id.
   */
  JSONObject toCursorJson() {
    try {
      JSONObject cursorJson = new JSONObject();
      cursorJson.put("conversation_id", conversationId);
      cursorJson.put("cursor_message_id", cursor_message_id);
      cursorJson.put("records_direction", 1);
      return cursorJson;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public ChatData getChatData() {
    return chatData;
  }

  public int getConversationId() {
    return conversationId;
  }

  public long getCreatedAt() {
    return createdAt;
  }

  public int getFromId() {
    return fromId;
  }

  public boolean isSeen() {
    return isSeen;
  }

  public String getMessage() {
    return message;
  }

  public int getMessageId() {
    return messageId;
  }

  public int getMessageType() {
    return messageType;
  }

  public int getQuestionId() {
    return questionId;
  }

  public int getSubMessageType() {
    return subMessageType;
  }

  public File getUploadImageFile() {
    return uploadImageFile;
  }
}
