package in.ralnolin.lovecyclesfree.interfaces.shop;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopOrderList;

/**
 * CartUpdateTask's progress and answer: the order as the server holds it after the update.
 */
public interface CartCallback {
    void onCartLoaded(ShopOrderList orderList);

    void onCartError(MayaStatus status);

    default void showLoading() {
    }

    default void hideLoading() {
    }
}
