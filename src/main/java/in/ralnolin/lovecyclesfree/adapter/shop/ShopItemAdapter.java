/*
 * Shows a caller-owned list of ShopItem entries, binding each to a ShopItemListCommonView with
 * setShopItem and the flag false. The list is kept by reference, so callers must notify the
 * adapter after changing it.
 */
package in.ralnolin.lovecyclesfree.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.commonviews.shop.ShopItemListCommonView;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopItem;

/**
 * The shop's items; each row adds itself to the cart or opens its details.
 */
public class ShopItemAdapter extends RecyclerView.Adapter<ShopItemAdapter.RowHolder> {

    private final Context context;
    private final ArrayList<ShopItem> shopItems;

    public ShopItemAdapter(Context context, ArrayList<ShopItem> shopItems) {
        this.context = context;
        this.shopItems = shopItems;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The shop_item_item layout's root must be a ShopItemListCommonView for this cast to hold.
        return new RowHolder((ShopItemListCommonView) LayoutInflater.from(context).inflate(R.layout.shop_item_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // Rows are recycled, so every bind sets the item afresh.
        holder.view.setShopItem(shopItems.get(position), false);
    }

    @Override
    public int getItemCount() {
        return shopItems.size();
    }

    /**
     * Caches the cast row view, so each bind calls it directly.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final ShopItemListCommonView view;

        RowHolder(ShopItemListCommonView view) {
            super(view);
            this.view = view;
        }
    }
}
