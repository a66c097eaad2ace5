/*
 * Payment record states, each returning from getPaymentStatus a string equal to its constant name.
 */
package in.ralnolin.lovecyclesfree.enums;

public enum PaymentEnum
{
    ADDED("ADDED"),
    SYNCED("SYNCED"),
    PENDING("PENDING");

    private final String mPaymentStatus;


    PaymentEnum(String pPaymentStatus)
    {
        this.mPaymentStatus = pPaymentStatus;
    }

    public String getPaymentStatus()
    {
        return mPaymentStatus;
    }
}
