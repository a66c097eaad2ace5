package in.ralnolin.lovecyclesfree.model.onlineconsultation;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.util.List;

/**
 * Gson-mapped extra data attached to one chat message: a question id, hint text, choice options,
 * the response, a format number, a validation regex with its error message, and doctor details.
 * Getters return the parsed values; the response is the only field that can also be changed
 * afterwards.
 */
public class ChatData implements IDataModel {

  private static final long serialVersionUID = -5757673837947566738L;

  @SerializedName("chat_message_question_id") private int chatMessageQuesId;
  @SerializedName("hint_text") private String hintText;
  @SerializedName("options") private List<ChatOption> optionsList;
  @SerializedName("response") private String quesResponse;
  @SerializedName("format") private int questionFormat;
  @SerializedName("regex") private String regex;
  @SerializedName("error_message") private String errorMessage;
  @SerializedName("doctor_details") private Doctor doctorDetails;

  public Doctor getDoctorDetails() {
    return doctorDetails;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public String getHintText() {
    return hintText;
  }

  public List<ChatOption> getOptionsList() {
    return optionsList;
  }

  public String getQuesResponse() {
    return quesResponse;
  }

  public int getQuestionFormat() {
    return questionFormat;
  }

  public String getRegex() {
    return regex;
  }

  /**
   * Lets the stored response be replaced after parsing, so a later read of getQuesResponse returns
   * this value instead of the server's.
   */
  public void setQuesResponse(String quesResponse) {
    this.quesResponse = quesResponse;
  }
}
