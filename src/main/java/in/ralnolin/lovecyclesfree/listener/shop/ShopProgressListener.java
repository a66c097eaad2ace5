package in.ralnolin.lovecyclesfree.listener.shop;

import in.ralnolin.lovecyclesfree.model.shopmodel.ShopUserDetailList;

/**
 * AddressListTask's and AddressSaveTask's progress and answers: the saved addresses.
 */
public interface ShopProgressListener extends ShopErrorListener, DialogDismissListener {
    void showLoader();

    void onAddressListLoaded(ShopUserDetailList list);

    void onAddressSaved(ShopUserDetailList list);
}
