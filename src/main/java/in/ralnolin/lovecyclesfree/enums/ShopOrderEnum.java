package in.ralnolin.lovecyclesfree.enums;

/**
 * Status of a shop order as the server keeps it: in the cart, confirmed by the user, and placed
 * successfully (the status the order-placed screen reads as "Success"; 5 is a partial success).
 */
public enum ShopOrderEnum {
    ORDER_INCART(1),
    ORDER_CONFIRMED(2),
    ORDER_SUCCESS(4);

    private final int orderTypeIndex;

    ShopOrderEnum(int orderTypeIndex) {
        this.orderTypeIndex = orderTypeIndex;
    }

    public int getOrderTypeIndex() {
        return orderTypeIndex;
    }
}
