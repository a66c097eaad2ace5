/*
 * Holds a cart order set through its setters: an order id, a total, and an Integer array of item
 * ids.
 */
package in.ralnolin.lovecyclesfree.model.shopmodel;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.util.ArrayList;
import java.util.Arrays;

public class ShopInCartOrder implements IDataModel
{
    private int orderId,orderTotal;
    private ArrayList<Integer> itemList;
    private Integer[] itemsList;

    /**
     * Builds a fresh ArrayList copy of itemsList on each call, so changes to the result do not
     * touch the array; if setItemsList was never called, or was given null, it returns null
     * instead of an empty list.
     */
    public ArrayList<Integer> getItemList()
    {
        if(itemsList != null)
            return new ArrayList<Integer>(Arrays.asList(itemsList));
        return null;
    }

    public Integer[] getItemsList()
    {
        return itemsList;
    }

    public int getOrderId()
    {
        return orderId;
    }

    public int getOrderTotal()
    {
        return orderTotal;
    }

    public void setItemsList(Integer[] itemsList)
    {
        this.itemsList = itemsList;
    }

    public void setOrderId(int orderId)
    {
        this.orderId = orderId;
    }

    public void setOrderTotal(int orderTotal)
    {
        this.orderTotal = orderTotal;
    }
}
