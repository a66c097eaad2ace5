package in.ralnolin.lovecyclesfree.model;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

/**
 * Gson-mapped reply that says whether a share code is a premium one and how many points it
 * carries, read through two getters.
 */
public class PremiumShareCode implements IDataModel {

  private static final long serialVersionUID = 7716502277862547453L;

  @SerializedName("is_premium_share_code") private boolean mIsPremiumShareCode;
  @SerializedName("points") private int mPoints;

  public boolean isPremiumShareCode() {
    return mIsPremiumShareCode;
  }

  public int getPoints() {
    return mPoints;
  }
}
