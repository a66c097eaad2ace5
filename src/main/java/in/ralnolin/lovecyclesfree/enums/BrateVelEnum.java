/*
 * Lists link and account states, each with a string from getValue. PARTNER_ACCOUNT returns
 * "PARTNER", not its constant name.
 */
package in.ralnolin.lovecyclesfree.enums;

public enum BrateVelEnum {
    PENDING("PENDING"),
    ACCEPTED("ACCEPTED"),
    CANCELLED("CANCELLED"),
    PARTNER_ACCOUNT("PARTNER"),
    DELETE_ACCOUNT("DELETE_ACCOUNT");
    
    private final String value;

    private BrateVelEnum(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
