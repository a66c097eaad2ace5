/*
 * Three tier-message display modes, tagged 0, 1 and 2 through getTierMsgIndex.
 */
package in.ralnolin.lovecyclesfree.enums;

public enum TierMessageEnum
{
    HIDE_TIER_MSG(0), SHOW_TIER_POINT_MSG(1), SHOW_TIER_DOWNGRADE_MSG(2);

    private final int mTierMsgIndex;

    TierMessageEnum(int TierMsgIndex)
    {
        this.mTierMsgIndex = TierMsgIndex;
    }

    public int getTierMsgIndex()
    {
        return mTierMsgIndex;
    }
}
