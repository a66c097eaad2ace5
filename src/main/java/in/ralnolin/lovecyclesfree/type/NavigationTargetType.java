/*
 * Maps navigation destinations to numeric indices and names, with a reverse lookup for each.
 * Unlike DeepLinkTemplateType, both lookups return null when nothing matches, so callers must
 * check the result before using it.
 */
package in.ralnolin.lovecyclesfree.type;

public enum NavigationTargetType {
    SPLASH(0, "splash"),
    HOME(1, "home"),
    FORUM_HOME(3, "forum_home"),
    FORUM_TOPIC_DETAIL(4, "topic_detail"),
    FORUM_USER_PROFILE(5, "forum_user_profile"),
    SHOP_HOME(6, "shop_home"),
    USER_MODE(7, "user_mode"),
    PROFILE(8, "profile"),
    CALENDAR(9, "calendar"),
    INSIGHT_CYCLE(10, "insightcycle"),
    INSIGHT_TEMPERATURE(11, "insighttemperature"),
    INSIGHT_WEIGHT(12, "insightweight"),
    REMINDER_CYCLE(13, "remindercycle"),
    REMINDER_PILL(14, "reminderpill"),
    REMINDER_GENERAL(15, "remindergeneral"),
    GO_PREMIUM(16, "gopremium"),
    CHAT(17, "chat"),
    DOC_CONSULT(18, "consult"),
    CONV_FORM(19, "convform"),
    FORUM_SETTINGS(20, "forumsettings"),
    REMINDER_DAILY(21, "reminderdaily"),
    WEB_VIEW(22, "webView");

    private final int mIndex;
    private final String mName;

    NavigationTargetType(int mIndex, String mName) {
        this.mIndex = mIndex;
        this.mName = mName;
    }

    /**
     * Scans values() in declaration order. For example, fromIndex(2) finds nothing, since no
     * constant uses 2, and returns null.
     */
    public static NavigationTargetType fromIndex(int index) {
        for (NavigationTargetType feedType:NavigationTargetType.values()) {
            if (feedType.getIndex() == index) {
                return feedType;
            }
        }
        return null;
    }

    /**
     * The match ignores case, so "WEBVIEW" matches WEB_VIEW, whose name is "webView". A null name
     * matches nothing, because equalsIgnoreCase(null) is false, and the result is null.
     */
    public static NavigationTargetType fromName(String name) {
        for (NavigationTargetType feedType:NavigationTargetType.values()) {
            if (feedType.getName().equalsIgnoreCase(name)) {
                return feedType;
            }
        }
        return null;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getName() {
        return mName;
    }
}
