/*
 * Part of the stand-in for the in-app billing helper (see IabHelper): one item the user bought.
 */
package in.ralnolin.lovecyclesfree.util;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
