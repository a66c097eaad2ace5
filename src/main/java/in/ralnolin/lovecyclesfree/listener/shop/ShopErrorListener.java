package in.ralnolin.lovecyclesfree.listener.shop;

import in.ralnolin.lovecyclesfree.model.MayaStatus;

/**
 * A failed shop request, shown on the screen's error view.
 */
public interface ShopErrorListener {
    void showErrorView(MayaStatus status);
}
