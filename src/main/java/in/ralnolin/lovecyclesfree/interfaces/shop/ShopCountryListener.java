package in.ralnolin.lovecyclesfree.interfaces.shop;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopCountryResponse;

/**
 * ShopCountryLoader's progress and answer, and the city picked from its list.
 */
public interface ShopCountryListener {
    void onCountriesLoaded(ShopCountryResponse response);

    void onError(MayaStatus status);

    void showLoader();

    void hideLoader();

    void onCitySelected(String city);
}
