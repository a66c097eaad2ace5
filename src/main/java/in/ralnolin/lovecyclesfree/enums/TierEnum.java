/*
 * Ranks tiers by an index from 0 to 2 and a name, and converts either one back to a constant.
 */
package in.ralnolin.lovecyclesfree.enums;

public enum TierEnum
{
    BASIC(0, "BASIC"),
    SILVER(1, "SILVER"),
    GOLD(2, "GOLD");

    private final int mIndex;
    private final String mTierName;

    TierEnum(int index, String TierName)
    {
        this.mIndex = index;
        this.mTierName = TierName;
    }

    public int getIndex()
    {
        return mIndex;
    }

    public String getName()
    {
        return mTierName;
    }

    /**
     * Linear scan over values(). An index with no match, such as 5 or -1, yields BASIC, never
     * null.
     */
    public static TierEnum fromIndex(int Index)
    {
        TierEnum TierPlanType = BASIC;
        for(TierEnum Plan : TierEnum.values())
        {
            if(Plan.getIndex() == Index)
            {
                TierPlanType = Plan;
                break;
            }
        }
        return TierPlanType;
    }

    /**
     * Matching is exact and case-sensitive, so "gold" falls back to BASIC. Plan.getName() is the
     * receiver of equals, so a null Name also returns BASIC instead of throwing.
     */
    public static TierEnum getTierEnumFromName(String Name)
    {
        TierEnum TierPlanType = BASIC;
        for(TierEnum Plan : TierEnum.values())
        {
            if(Plan.getName().equals(Name))
            {
                TierPlanType = Plan;
                break;
            }
        }
        return TierPlanType;
    }
}
