package in.ralnolin.lovecyclesfree.model.onlineconsultation;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

/**
 * Gson-mapped choice offered in a chat question, pairing the numeric value sent as its id with its
 * display text.
 */
public class ChatOption implements IDataModel {

  private static final long serialVersionUID = -5757673837947566738L;

  @SerializedName("value") private int optionId;
  @SerializedName("text") private String optionText;

  public int getOptionId() {
    return optionId;
  }

  public String getOptionText() {
    return optionText;
  }
}
