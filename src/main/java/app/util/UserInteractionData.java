/*
 * Mutable holder for per-user popup and profile state, kept as strings together with a record list
 * and an extra-values map, accessed through plain getters and setters that do no validation.
 */
package app.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserInteractionData {
    /**
     * String fields start empty rather than null, so getters return "" until a setter stores
     * another value; code that parses dates or counts from them must handle the empty case.
     */
    private String userModeAdded = "";
    private String profilePopupCount = "";
    private String extraText = "";
    private String profilePopupDate = "";
    private String endFlowDialogDate = "";
    private String profileUserModeAdded = "";
    private String profileAgeAdded = "";
    private List recordList = new ArrayList();
    private HashMap extraValues = new HashMap();
    private String[] projection = new String[2];
    private boolean isShowEndFlowDialog = false;

    public String getEndFlowDialogDate() {
        return endFlowDialogDate;
    }

    public String getProfilePopupDate() {
        return profilePopupDate;
    }

    public String getProfileUserModeAdded() {
        return profileUserModeAdded;
    }

    public String getProfilePopupCount() {
        return profilePopupCount;
    }

    public List getRecordList() {
        return recordList;
    }

    public String getUserModeAdded() {
        return userModeAdded;
    }

    public void setEndFlowDialogDate(String endFlowDialogDate) {
        this.endFlowDialogDate = endFlowDialogDate;
    }

    public void setProfilePopupDate(String profilePopupDate) {
        this.profilePopupDate = profilePopupDate;
    }

    public void setProfileUserModeAdded(String profileUserModeAdded) {
        this.profileUserModeAdded = profileUserModeAdded;
    }

    public void setProfilePopupCount(String profilePopupCount) {
        this.profilePopupCount = profilePopupCount;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through
     * getRecordList, and passing null makes getRecordList return null.
     */
    public void setRecordList(List recordList) {
        this.recordList = recordList;
    }

    public void setExtraValues(HashMap extraValues) {
        this.extraValues = extraValues;
    }

    public void setShowEndFlowDialog(boolean showEndFlowDialog) {
        isShowEndFlowDialog = showEndFlowDialog;
    }

    public void setUserModeAdded(String userModeAdded) {
        this.userModeAdded = userModeAdded;
    }

    public void setProfileAgeAdded(String profileAgeAdded) {
        this.profileAgeAdded = profileAgeAdded;
    }
}
