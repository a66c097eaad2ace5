/*
 * Serializable holder of an account's tier: the server's TierResponse, the email it belongs to, a
 * message flag, a last-updated time and an expiry date text built from the active plan.
 * computeFormattedExpiryDate needs setTierResponse to have run first. It fills
 * formattedExpiryDate, which stays null until a conversion succeeds.
 */
package in.ralnolin.lovecyclesfree.model;

import app.util.AppLogger;
import app.util.CycleAppUtils;

import in.ralnolin.lovecyclesfree.data.remote.model.tier.TierResponse;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class UserTier implements Serializable {

    private String formattedExpiryDate;

    private int showTierMessage;

    private String tierEmailId;

    private TierResponse tierResponse;

    private long tierLastUpdatedAt;

    // Referral points and code: the server's tier answer carries neither, so a tier has 0 and none.
    private int points;

    private String referralCode;

    public String getFormattedExpiryDate() {
        return formattedExpiryDate;
    }

    public int getShowTierMessage() {
        return showTierMessage;
    }

    public String getTierEmailId() {
        return tierEmailId;
    }

    public int getPoints() {
        return points;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public TierResponse getTierResponse() {
        return tierResponse;
    }

    /**
     * Rewrites the active plan's expiry from year-month-day digits into day, short English month
     * name and year. An empty expiry returns early and leaves the previous value untouched.
     */
    public void computeFormattedExpiryDate(){
        // This line sits outside the try, so it throws uncaught in three cases: a null
        // tierResponse, a missing active plan (through requireNonNull), or a null expiry string at
        // the isEmpty check.
        String expiryDate = Objects.requireNonNull(tierResponse.getActivePlan()).getExpiryDate();
        if(expiryDate.isEmpty()) return;
        try {
            Date date = CycleAppUtils.createDateFormat("yyyy-MM-dd", Locale.US).parse(expiryDate);
            formattedExpiryDate = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US).format(date);
        } catch (Exception e) {
            AppLogger.logError("setFormattedExpiryDate", e.getMessage());
        }
    }

    public void setShowTierMessage(int showTierMessage) {
        this.showTierMessage = showTierMessage;
    }

    public void setTierEmailId(String tierEmailId) {
        this.tierEmailId = tierEmailId;
    }

    public void setTierLastUpdatedAt(long tierLastUpdatedAt) {
        this.tierLastUpdatedAt = tierLastUpdatedAt;
    }

    public void setTierResponse(TierResponse tierResponse) {
        this.tierResponse = tierResponse;
    }
}
