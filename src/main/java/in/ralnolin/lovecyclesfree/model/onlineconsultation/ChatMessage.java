/*
 * Wraps one chat payload with the api name and request id that frame it when sent, plus local
 * flags for send and image-upload state. Each to...Json method builds an object with the keys api,
 * payload and request_id, taking the payload part from the matching ChatMessagePayload method; any
 * exception is printed and an empty string is returned. setPayloadFromJson replaces the payload
 * from a JSON string.
 */
package in.ralnolin.lovecyclesfree.model.onlineconsultation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import org.json.JSONObject;

public class ChatMessage implements IDataModel {

  private static final long serialVersionUID = -4038551425927683193L;

  private ChatMessagePayload payload;
  private int requestId;
  private String api;
  /**
   * Starts true, so messages built only from a payload count as sent until setSent changes it.
   */
  private boolean isSent = true;
  private int status;
  private boolean isUploadingImage = false;

  public ChatMessage() { }

  public ChatMessage(ChatMessagePayload payload, String api, int requestId) {
    this.payload = payload;
    this.api = api;
    this.requestId = requestId;
  }

  public ChatMessage(ChatMessagePayload payload) {
    this.payload = payload;
  }

  /**
   * Only this method checks for a missing payload, writing an empty string under the payload key
   * in that case.
   */
  public String toSendJson() {
    try {
      JSONObject messageJson = new JSONObject();
      messageJson.put("api", api);
      if (payload != null) {
        messageJson.put("payload", payload.toSendJson());
      } else {
        messageJson.put("payload", "");
      }
      messageJson.put("request_id", requestId);
      return messageJson.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  public String toAuthJson() {
    try {
      JSONObject authJson = new JSONObject();
      authJson.put("api", api);
      authJson.put("payload", payload.toAuthJson());
      authJson.put("request_id", requestId);
      return authJson.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  public ChatMessagePayload getPayload() {
    return payload;
  }

  public String toMessageIdsJson() {
    try {
      JSONObject messageIdsJson = new JSONObject();
      messageIdsJson.put("api", api);
      messageIdsJson.put("payload", payload.toMessageIdsJson());
      messageIdsJson.put("request_id", requestId);
      return messageIdsJson.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  public boolean isSent() {
    return isSent;
  }

  /**
   * Returns 0 when there is no payload.
   */
  public int getPayloadMessageId() {
    if (payload != null) {
      return payload.getMessageId();
    }
    return 0;
  }

  public String toCursorJson() {
    try {
      JSONObject messageCursorJson = new JSONObject();
      messageCursorJson.put("api", api);
      messageCursorJson.put("payload", payload.toCursorJson());
      messageCursorJson.put("request_id", requestId);
      return messageCursorJson.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  public int getRequestId() {
    return requestId;
  }

  public boolean isUploadingImage() {
    return isUploadingImage;
  }

  public void setSent(boolean sent) {
    isSent = sent;
  }

  /**
   * Gson is set to write nulls and leave HTML characters unescaped; the payload fields are filled
   * by their serialized names and the previous payload object is discarded.
   */
  public void setPayloadFromJson(String json) {

    final GsonBuilder builder = new GsonBuilder();
    builder.serializeNulls();
    builder.disableHtmlEscaping();
    final Gson gson = builder.create();
    payload = gson.fromJson(json, ChatMessagePayload.class);
  }

  public void setUploadingImage(boolean uploadingImage) {
    isUploadingImage = uploadingImage;
  }
}
