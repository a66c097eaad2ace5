/*
 * Lists which tier message to show; each constant stores an int index, 0 to 2 in declaration
 * order, read through getTierMsgIndex.
 */
package in.ralnolin.lovecyclesfree.util;

public enum TierMessageEnum
{
    HIDE_TIER_MSG(0),
    SHOW_TIER_POINT_MSG(1),
    SHOW_TIER_DOWNGRADE_MSG(2);

    private int mTierMsgIndex;

    private TierMessageEnum(int tierMsgIndex)
    {
        this.mTierMsgIndex = tierMsgIndex;
    }

    public int getTierMsgIndex()
    {
        return mTierMsgIndex;
    }
}
