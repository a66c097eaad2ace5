/*
 * Describes one consultation conversation as the server returns it: ids of both users, speciality,
 * doctor, name, age, gender, phone, status, unread count, latest message, amount, payment details
 * and timestamps. Gson fills the fields by their serialized names. Setters cover the doctor,
 * gender, name, phone, patient type, speciality id, recipient id and message, so an instance can
 * also be filled in code.
 */
package in.ralnolin.lovecyclesfree.model.onlineconsultation;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

public class ConversationDetails implements IDataModel {

  private static final long serialVersionUID = -8219878164605470095L;

  @SerializedName("id") private int mConversionId;
  @SerializedName("speciality_id") private int mSpecialityId;
  @SerializedName("speciality") private Speciality mSpeciality;
  @SerializedName("from_user_id") private int mFrom;
  /**
   * Starts at -1; the empty constructor lets Gson build instances through it, so -1 remains when
   * to_user_id is absent from the JSON.
   */
  @SerializedName("to_user_id") private int mTo = -1;
  @SerializedName("doctor_details") private Doctor mDoctor;
  @SerializedName("message") private String mMessage;
  @SerializedName("age") private int mAge;
  @SerializedName("patient_type") private int mPatientType;
  @SerializedName("gender") private String mGender;
  @SerializedName("phone_no") private String mPhoneNo;
  @SerializedName("name") private String mName;
  @SerializedName("created_at") private long mCreatedAt;
  @SerializedName("updated_at") private long mUpdatedAt;
  @SerializedName("status") private int mStatus;
  @SerializedName("unread_count") private int mUnreadMsgsCount;
  /**
   * Holds only the text and type of the newest message, not a full chat payload.
   */
  @SerializedName("latest_message") private ConversationLatestMessage mLatestMessage;
  /**
   * Read together with currencyCode; no conversion or rounding is done here.
   */
  @SerializedName("total_amount") private double totalAmount;
  @SerializedName("currency_code") private String currencyCode;
  @SerializedName("payment_details") private ConversationPaymentDetails mPaymentDetails;
  @SerializedName("end_ts") private long endTs;

  public ConversationDetails() {
  }

  public int getAge() {
    return mAge;
  }

  public int getConversationId() {
    return mConversionId;
  }

  public long getCreatedAt() {
    return mCreatedAt;
  }

  public String getCurrencyCode() {
    return currencyCode;
  }

  public Doctor getDoctor() {
    return mDoctor;
  }

  public long getEndTs() {
    return endTs;
  }

  public String getGender() {
    return mGender;
  }

  public ConversationLatestMessage getLatestMessage() {
    return mLatestMessage;
  }

  public String getName() {
    return mName;
  }

  public int getPatientType() {
    return mPatientType;
  }

  public ConversationPaymentDetails getPaymentDetails() {
    return mPaymentDetails;
  }

  public String getPhoneNo() {
    return mPhoneNo;
  }

  public Speciality getSpeciality() {
    return mSpeciality;
  }

  public int getSpecialityId() {
    return mSpecialityId;
  }

  public int getStatus() {
    return mStatus;
  }

  /**
   * Returns -1 while no recipient has been set, by parsing or by setToId.
   */
  public int getToId() {
    return mTo;
  }

  public double getTotalAmount() {
    return totalAmount;
  }

  public int getUnreadMsgsCount() {
    return mUnreadMsgsCount;
  }

  public void setDoctor(Doctor doctor) {
    this.mDoctor = doctor;
  }

  public void setGender(String gender) {
    this.mGender = gender;
  }

  public void setMessage(String message) {
    this.mMessage = message;
  }

  public void setName(String name) {
    this.mName = name;
  }

  public void setPatientType(int patientType) {
    this.mPatientType = patientType;
  }

  public void setPhoneNo(String phoneNo) {
    this.mPhoneNo = phoneNo;
  }

  public void setSpecialityId(int specialityId) {
    this.mSpecialityId = specialityId;
  }

  public void setToId(int to) {
    this.mTo = to;
  }

  public long getUpdatedAt() {
    return mUpdatedAt;
  }

  public int getFromId() {
    return mFrom;
  }
}
