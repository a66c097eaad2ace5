package in.ralnolin.lovecyclesfree.enums;

/**
 * Ad experiment groups; EXP1_1 is the default group.
 */
public enum AdExpEnum {
    EXP1_1("EXP1_1");

    private final String adExp;

    AdExpEnum(String adExp) {
        this.adExp = adExp;
    }

    public String getAdExp() {
        return adExp;
    }
}
