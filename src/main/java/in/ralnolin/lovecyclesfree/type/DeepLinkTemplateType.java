/*
 * Maps deep-link template identifiers, given as a number or a lowercase name, to constants, and
 * back through getIndex and getName. Both lookups scan values() in declaration order and return
 * the first match. When nothing matches they return TEMPLATE_NOT_SUPPORTED instead of null, so
 * neither lookup ever returns null.
 */
package in.ralnolin.lovecyclesfree.type;

public enum DeepLinkTemplateType {
    SUNSHINE(0, "sunshine"),
    POST(1, "post"),
    USER(2, "user"),
    SHOP(3, "shop"),
    FORUM_HOME(4, "forum"),
    USER_MODE(5, "usermode"),
    PROFILE(6, "profile"),
    CALENDAR(9, "calendar"),
    INSIGHT_CYCLE(10, "insightcycle"),
    INSIGHT_TEMPERATURE(11, "insighttemperature"),
    INSIGHT_WEIGHT(12, "insightweight"),
    REMINDER_CYCLE(13, "remindercycle"),
    REMINDER_PILL(14, "reminderpill"),
    REMINDER_GENERAL(15, "remindergeneral"),
    GO_PREMIUM(15, "gopremium"),
    CHAT(16, "chat"),
    DOC_CONSULT(17, "consult"),
    CONV_FORM(18, "convform"),
    FORUM_SETTINGS(20, "forumsettings"),
    REMINDER_DAILY(21, "reminderdaily"),
    CONFIRM_EMAIL(21, "confirm_email"),
    CONFIRM_SYNC(22, "confirm_sync"),
    TEMPLATE_NOT_SUPPORTED(100, "template_not_supported");

    private final int mIndex;
    private final String mName;

    DeepLinkTemplateType(int mIndex, String mName) {
        this.mIndex = mIndex;
        this.mName = mName;
    }

    /**
     * Linear scan. For example, fromIndex(7) matches no constant and yields
     * TEMPLATE_NOT_SUPPORTED, while fromIndex(100) yields that same constant through its own
     * index.
     */
    public static DeepLinkTemplateType fromIndex(int index) {
        for (DeepLinkTemplateType feedType:DeepLinkTemplateType.values()) {
            if (feedType.getIndex() == index) {
                return feedType;
            }
        }
        return TEMPLATE_NOT_SUPPORTED;
    }

    /**
     * The match ignores case, so "Calendar" yields CALENDAR. A null or unknown name yields
     * TEMPLATE_NOT_SUPPORTED, because equalsIgnoreCase(null) is false.
     */
    public static DeepLinkTemplateType fromName(String name) {
        for (DeepLinkTemplateType feedType:DeepLinkTemplateType.values()) {
            if (feedType.getName().equalsIgnoreCase(name)) {
                return feedType;
            }
        }
        return TEMPLATE_NOT_SUPPORTED;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getName() {
        return mName;
    }
}
