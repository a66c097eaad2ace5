/*
 * Groups integer constants named after layout, font and fast-scroll attributes. Each is a static
 * final int set from a literal, so javac copies its value into every class that reads it. A
 * changed value therefore takes effect there only after those classes are recompiled.
 */
package app.resources2;

public abstract class AttrIds {
    public static final int layoutManager = 2130969303;
    public static final int spanCount = 2130969715;
    public static final int alpha = 2130968630;
    public static final int font = 2130969168;
    /**
     * The five fastScroll entries hold consecutive values in declaration order, as do the six
     * fontProvider entries below.
     */
    public static final int fastScrollEnabled = 2130969124;
    public static final int fastScrollHorizontalThumbDrawable = 2130969125;
    public static final int fastScrollHorizontalTrackDrawable = 2130969126;
    public static final int fastScrollVerticalThumbDrawable = 2130969127;
    public static final int fastScrollVerticalTrackDrawable = 2130969128;
    public static final int fontProviderAuthority = 2130969170;
    public static final int fontProviderCerts = 2130969171;
    public static final int fontProviderFetchStrategy = 2130969172;
    public static final int fontProviderFetchTimeout = 2130969173;
    public static final int fontProviderPackage = 2130969174;
    public static final int fontProviderQuery = 2130969175;
    public static final int fontStyle = 2130969177;
    public static final int fontVariationSettings = 2130969179;
    public static final int fontWeight = 2130969180;
    public static final int recyclerViewStyle = 2130969623;
    public static final int reverseLayout = 2130969629;
    public static final int stackFromEnd = 2130969726;
    public static final int ttcIndex = 2130969981;
}
