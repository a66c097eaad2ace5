/*
 * Flattens orders into one row per child item, keeping two parallel lists so that row i shows
 * items[i] from its parent itemOrders[i]. The constructor does all the work once, so later changes
 * to the passed orders do not reach the rows.
 */
package in.ralnolin.lovecyclesfree.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.commonviews.shop.ShopOrderCommonView;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopChildOrder;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopOrder;

/**
 * The user's placed orders, item by item, newest order first; with no list, the newest order
 * alone.
 */
public class ShopOrderAdapter extends RecyclerView.Adapter<ShopOrderAdapter.RowHolder> {

    private final Context context;
    private final List<ShopOrder> itemOrders = new ArrayList<>();
    private final List<ShopChildOrder> items = new ArrayList<>();

    public ShopOrderAdapter(Context context, ShopOrder newestOrder, ArrayList<ShopOrder> orders) {
        this.context = context;
        List<ShopOrder> shown = new ArrayList<>();
        // A non-null orders list wins even when it is empty; then newestOrder is ignored and no
        // rows show. newestOrder is used only when orders is null.
        if (orders != null) {
            shown.addAll(orders);
        } else if (newestOrder != null) {
            shown.add(newestOrder);
        }
        for (ShopOrder order : shown) {
            if (order.getChildOrdersList() != null) {
                for (ShopChildOrder child : order.getChildOrdersList()) {
                    // An order with three items is added three times, once beside each item, so
                    // both lists stay the same length.
                    itemOrders.add(order);
                    items.add(child);
                }
            }
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder((ShopOrderCommonView) LayoutInflater.from(context).inflate(R.layout.shop_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // Every row is bound with the fixed my-orders call source.
        holder.view.setOrderDetails(itemOrders.get(position), 1, items.get(position), "CallFromMyOrderPage");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final ShopOrderCommonView view;

        RowHolder(ShopOrderCommonView view) {
            super(view);
            this.view = view;
        }
    }
}
