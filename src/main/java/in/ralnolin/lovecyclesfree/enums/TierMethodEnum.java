/*
 * Lists the ways a tier can be assigned; each constant stores a name string identical to its own
 * identifier, returned by getName.
 */
package in.ralnolin.lovecyclesfree.enums;

public enum TierMethodEnum
{
    DEFAULT("DEFAULT"),
    POINTS("POINTS"),
    PAYMENT("PAYMENT"),
    TRIAL("TRIAL"),
    DOWNGRADE("DOWNGRADE"),
    PREMIUM_CODE("PREMIUM_CODE");

    private String mTierName;

    private TierMethodEnum(String state)
    {
        this.mTierName = state;
    }

    public String getName() {
        return mTierName;
    }

}
