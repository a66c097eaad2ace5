/*
 * Lists payment states; each constant stores a status string equal to its own identifier, returned
 * by getPaymentStatus.
 */
package in.ralnolin.lovecyclesfree.util;

public enum PaymentEnum
{

    ADDED("ADDED"),
    SYNCED("SYNCED"),
    PENDING("PENDING");

    private String mPaymentStatus;


    private PaymentEnum(String state)
    {
        this.mPaymentStatus = state;
    }

    public String getPaymentStatus() {
        return mPaymentStatus;
    }

}
