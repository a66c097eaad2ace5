/*
 * Maps each karma action to the string label returned by getKarmaAction; STATUS uses a lowercase
 * label, unlike the others.
 */
package in.ralnolin.lovecyclesfree.util;

public enum KarmaEnum {
  INVITE("Invite"),
  INVITE_SHOWN("InviteShown"),
  STOP("Stop"),
  STOP_SHOWN("StopShown"),
  STATUS("status");

  private String mKarmaAction;

  KarmaEnum(String action) {
    this.mKarmaAction = action;
  }

  public String getKarmaAction() {
    return mKarmaAction;
  }
}
