package in.ralnolin.lovecyclesfree.interfaces.shop;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopOrderList;

/**
 * ShopInCartRequestTask's progress and answer: the orders of the asked type.
 */
public interface ProgressListener {
    void onOrdersLoaded(ShopOrderList orderList);

    default void onLoadError(MayaStatus status) {
    }

    default void showProgress() {
    }

    void hideProgress();
}
