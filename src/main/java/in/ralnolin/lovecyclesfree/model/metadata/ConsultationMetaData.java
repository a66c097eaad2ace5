package in.ralnolin.lovecyclesfree.model.metadata;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.Speciality;

import java.util.ArrayList;

/**
 * Gson-mapped consultation settings: a last-updated time, the list of specialities, channel ids
 * and the text for a card. Only the speciality list is exposed, returned as the same list instance
 * Gson built, or null when the key is absent.
 */
public class ConsultationMetaData implements IDataModel {

  private static final long serialVersionUID = -8119878164605470095L;

  @SerializedName("last_updated_at") private long mLastUpdatedAt;
  @SerializedName("specialities") private ArrayList<Speciality> mSpecialityList;
  @SerializedName("channel_ids") private int[] mChannelIds;
  @SerializedName("card_title") private String mCardTitle;
  @SerializedName("card_message") private String mCardMessage;

  public ArrayList<Speciality> getSpecialities() {
    return mSpecialityList;
  }
}
