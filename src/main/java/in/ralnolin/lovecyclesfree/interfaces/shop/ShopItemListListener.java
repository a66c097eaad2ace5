/*
 * Two result methods, one for the loaded item list and one for a failure status, plus a pair to
 * show and hide progress.
 */
package in.ralnolin.lovecyclesfree.interfaces.shop;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopItemList;

/**
 * ShopItemRequestTask's progress and answer.
 */
public interface ShopItemListListener {
    void onShopItemsLoaded(ShopItemList itemList);

    void onShopItemsError(MayaStatus status);

    void showProgress();

    void hideProgress();
}
