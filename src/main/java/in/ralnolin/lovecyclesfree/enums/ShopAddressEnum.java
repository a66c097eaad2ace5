package in.ralnolin.lovecyclesfree.enums;

/**
 * The address types of the shop's user details, in the order of the address spinner.
 */
public enum ShopAddressEnum {
    ADDRESS_HOME(1),
    ADDRESS_OFFICE(2),
    ADDRESS_OTHERS(3);

    private final int addressTypeIndex;

    ShopAddressEnum(int addressTypeIndex) {
        this.addressTypeIndex = addressTypeIndex;
    }

    public int geAddressTypeIndex() {
        return addressTypeIndex;
    }
}
