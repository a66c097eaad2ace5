/*
 * Lists the items of a single ShopOrder and, as the CartCallback for CartUpdateTask, replaces that
 * order with the server's reply. Each row is a ShopOrderCommonView given the order, the item and
 * callSource, and its remove button calls removeItem with an item id. removeItem sends the ids to
 * keep. onCartLoaded takes the first returned order, redraws, and inside ShopCartActivity updates
 * the checkout area or the empty state.
 */
package in.ralnolin.lovecyclesfree.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;

import java.util.ArrayList;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.shop.ShopCartActivity;
import in.ralnolin.lovecyclesfree.commonviews.shop.ShopOrderCommonView;
import in.ralnolin.lovecyclesfree.enums.ShopOrderEnum;
import in.ralnolin.lovecyclesfree.interfaces.shop.CartCallback;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopChildOrder;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopOrder;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopOrderList;
import in.ralnolin.lovecyclesfree.task.shop.CartUpdateTask;

/**
 * The items of one order, as the cart, payment or order-placed screen shows them (callSource). On
 * the cart a removed item leaves the order on the server, and the cart screen shows the new total.
 */
public class ShopCartAdapter extends RecyclerView.Adapter<ShopCartAdapter.RowHolder> implements CartCallback {

    private final Context context;
    private final String callSource;
    private ShopOrder order;

    public ShopCartAdapter(Context context, ShopOrder order, String callSource) {
        this.context = context;
        this.order = order;
        this.callSource = callSource;
    }

    /**
     * A missing child list reads as empty, so the count is 0 instead of a null failure. The fresh
     * list is not stored, so changes made to it are lost.
     */
    private ArrayList<ShopChildOrder> items() {
        return order.getChildOrdersList() != null ? order.getChildOrdersList() : new ArrayList<>();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder((ShopOrderCommonView) LayoutInflater.from(context).inflate(R.layout.shop_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.view.setOrderDetails(order, 1, items().get(position), callSource);
        holder.view.setOrderRemoveButtonClickListener(this::removeItem);
    }

    @Override
    public int getItemCount() {
        return items().size();
    }

    private void removeItem(int itemId) {
        // Sends the full list of ids that remain, not the removed one. Items 5, 7 and 9 with
        // itemId 7 send [5, 9]. Every item that shares the id is dropped.
        JSONArray remaining = new JSONArray();
        for (ShopChildOrder child : items()) {
            if (child.getItemId() != itemId) {
                remaining.put(child.getItemId());
            }
        }
        new CartUpdateTask(context, order.getId(), ShopOrderEnum.ORDER_INCART.getOrderTypeIndex(), remaining, this).sendRequest();
    }

    @Override
    public void onCartLoaded(ShopOrderList orderList) {
        // A reply with no orders leaves the current order and rows unchanged.
        if (orderList == null || orderList.getShopOrders() == null || orderList.getShopOrders().isEmpty()) {
            return;
        }
        // Only the first returned order is kept, and it replaces the one passed to the
        // constructor.
        order = orderList.getShopOrders().get(0);
        notifyDataSetChanged();
        if (context instanceof ShopCartActivity) {
            ShopCartActivity cartActivity = (ShopCartActivity) context;
            cartActivity.setCheckoutResultCode();
            // Checked after the order is replaced, so it reflects the items the server still
            // holds.
            if (items().isEmpty()) {
                cartActivity.hideCartCheckoutLayout();
                cartActivity.showEmptyState();
            } else {
                cartActivity.showCartCheckoutLayout(order.getFinalPrice());
            }
        }
    }

    @Override
    public void onCartError(MayaStatus status) {
        Toast.makeText(context, context.getString(R.string.ErrorViewHeaderDesc), Toast.LENGTH_SHORT).show();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final ShopOrderCommonView view;

        RowHolder(ShopOrderCommonView view) {
            super(view);
            this.view = view;
        }
    }
}
