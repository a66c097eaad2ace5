/*
 * Pairs each tier with a numeric index and a name, and offers lookups by either value that fall
 * back to BASIC when nothing matches.
 */
package in.ralnolin.lovecyclesfree.util;

public enum TierEnum
{
    BASIC(0,"BASIC"),
    SILVER(1,"SILVER");

    private int mIndex;
    private String mTierName;

    private TierEnum(int index,String state)
    {
        this.mIndex=index;
        this.mTierName = state;
    }

    public int getIndex() {
        return mIndex;
    }
    public String getName() {
        return mTierName;
    }

    /**
     * Scans all constants in order, so an unknown index such as 5 returns BASIC rather than null.
     */
    public static TierEnum fromIndex(int index)
    {
        for(TierEnum te : TierEnum.values())
        {
            if (te.getIndex() == index)
                return te;
        }
        return TierEnum.BASIC;
    }

    /**
     * The match is exact and case-sensitive, so "silver" or a null name returns BASIC.
     */
    public static TierEnum getTierEnumFromName(String name)
    {
        for(TierEnum te: TierEnum.values())
        {
            if(te.getName().equals(name))
                return te;
        }
        return TierEnum.BASIC;
    }
}
