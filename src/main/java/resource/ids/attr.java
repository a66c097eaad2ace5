/*
 * Groups named int constants that are read only through the static fields. Each one is a
 * compile-time constant, so classes that use it embed the value when they are compiled and must be
 * rebuilt if a value here changes. The class is abstract, so it cannot be instantiated directly.
 */
package resource.ids;

public abstract class attr {
    public static final int alpha = 2130968630;
    public static final int font = 2130969168;
    public static final int fontProviderAuthority = 2130969170;
    public static final int fontProviderCerts = 2130969171;
    public static final int fontProviderFetchStrategy = 2130969172;
    public static final int fontProviderFetchTimeout = 2130969173;
    public static final int fontProviderPackage = 2130969174;
    public static final int fontProviderQuery = 2130969175;
    public static final int fontProviderSystemFontFamily = 2130969176;
    public static final int fontStyle = 2130969177;
    public static final int fontVariationSettings = 2130969179;
    public static final int fontWeight = 2130969180;
    public static final int lStar = 2130969290;
    public static final int nestedScrollViewStyle = 2130969548;
    public static final int queryPatterns = 2130969613;
    public static final int shortcutMatchRequired = 2130969684;
    public static final int ttcIndex = 2130969981;
}
