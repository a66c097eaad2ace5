/*
 * Shows one child order of a shop order: image, name, partner and rate. Depending on the calling
 * screen it also shows a remove link, a tracking id and status message, and instructions.
 * setOrderDetails stores the child order, then applyCallSource sets which parts are visible for
 * the named page, then the texts are filled from the child order. The remove link reports the
 * child order's item id to an OrderRemoveListener registered through
 * setOrderRemoveButtonClickListener. Child views are looked up in onFinishInflate, which must
 * happen before setOrderDetails.
 */
package in.ralnolin.lovecyclesfree.commonviews.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopChildOrder;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopOrder;
import app.image.MayaImageLoader;
import app.util.CycleAppUtils;

public class ShopOrderCommonView extends RelativeLayout implements View.OnClickListener {
    /**
     * Optional; remove taps are ignored while it is null.
     */
    @Nullable
    private OrderRemoveListener removeListener;
    private ShopChildOrder childOrder;

    private View rootView;
    private ImageView itemImage;
    private TextView nameText, discountText, bottomText1, bottomText2, removeText, partnerText;
    private LinearLayout bottomLayout, instructionsLayout;
    private ImageView dividerImage;
    private TextView instructionsText;


    public ShopOrderCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }


    /**
     * Initialize the UI layout
     */
    private void inflateLayout(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(R.layout.shop_order_common_view, this, true);
    }

    /**
     * Bind the layout elements
     */
    private void bindViews() {
        itemImage = (ImageView) rootView.findViewById(R.id.shop_order_common_view_image);
        nameText = (TextView) rootView.findViewById(R.id.shop_order_common_view_name_text);
        partnerText = (TextView) rootView.findViewById(R.id.shop_order_common_partner_text);
        discountText = (TextView) rootView.findViewById(R.id.shop_order_common_view_discount_rate);
        removeText = (TextView) rootView.findViewById(R.id.shop_order_common_view_remove_text);
        removeText.setOnClickListener(this);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.shop_order_common_view_bottom_layout);
        // The bottom and instructions sections start hidden; only the order-placed and my-order
        // call sources show them.
        bottomLayout.setVisibility(GONE);
        instructionsLayout = (LinearLayout) rootView.findViewById(R.id.instructions_layout);
        instructionsLayout.setVisibility(GONE);
        bottomText1 = (TextView) rootView.findViewById(R.id.shop_order_common_view_bottom_text1);
        bottomText2 = (TextView) rootView.findViewById(R.id.shop_order_common_view_bottom_text2);
        dividerImage = (ImageView) rootView.findViewById(R.id.shop_order_common_bottom_divider);
        instructionsText = (TextView) rootView.findViewById(R.id.instructions);
    }

    /**
     * A null or unrecognised call source leaves every visibility as it was. The cart page is the
     * only source that shows the remove link; the others hide it with INVISIBLE, which keeps its
     * space. Order-placed and my-order are handled identically.
     */
    private void applyCallSource(String callSource) {
        if (callSource == null) {
            return;
        }
        switch (callSource) {
            case "CallFromCartPage":
                dividerImage.setVisibility(VISIBLE);
                removeText.setVisibility(VISIBLE);
                bottomLayout.setVisibility(GONE);
                instructionsLayout.setVisibility(GONE);
                break;
            case "CallFromPaymentPage":
                dividerImage.setVisibility(VISIBLE);
                removeText.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(GONE);
                instructionsLayout.setVisibility(GONE);
                break;
            case "CallFromOrderPlacedPage":
                dividerImage.setVisibility(VISIBLE);
                removeText.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(VISIBLE);
                instructionsLayout.setVisibility(VISIBLE);
                showInstructions();
                break;
            case "CallFromMyOrderPage":
                dividerImage.setVisibility(VISIBLE);
                removeText.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(VISIBLE);
                instructionsLayout.setVisibility(VISIBLE);
                showInstructions();
                break;
        }
    }

    private void showInstructions() {
        // Hides the instructions section again when the child order is missing or has empty
        // instructions, overriding the VISIBLE that applyCallSource set just before.
        if(childOrder != null && !TextUtils.isEmpty(childOrder.getInstructions())){
            instructionsText.setText(CycleAppUtils.fromHtml(childOrder.getInstructions()));
        }else {
            instructionsLayout.setVisibility(GONE);
        }
    }

    public void setOrderDetails(ShopOrder shopOrder, int quantity, ShopChildOrder childOrder, String callSource) {
        // childOrder is assigned before applyCallSource because showInstructions reads it.
        this.childOrder = childOrder;
        applyCallSource(callSource);
        if (childOrder != null) {
            MayaImageLoader.loadCircularImage(childOrder.getImage(), itemImage, 0, CycleTracker.getInstance(getContext()).getAuthToken(getContext()));
            // An empty name leaves the name text unchanged.
            if (!TextUtils.isEmpty(childOrder.getName())) {
                nameText.setText(childOrder.getName());
            }

            if (!TextUtils.isEmpty(childOrder.getPartner())) {
                partnerText.setVisibility(VISIBLE);
                partnerText.setText(childOrder.getPartner());
            } else {
                partnerText.setVisibility(GONE);
            }
            // The rate is shown as plain text in the discount field.
            discountText.setText(String.valueOf(childOrder.getRate()));

            // Each of the two bottom texts is shown or hidden on its own, but neither is seen
            // unless the call source made the bottom layout visible.
            if (!TextUtils.isEmpty(childOrder.getTrackingId())) {
                bottomText1.setVisibility(VISIBLE);
                String prefix = getContext().getString(R.string.TrackingIDText);
                // Only the tracking id is wrapped in the font color tag, so the prefix keeps the
                // normal color after CycleAppUtils.fromHtml.
                String textColor = "<font color=#46c9d6>" + childOrder.getTrackingId() + "</font>";
                String text = prefix + " " + textColor;
                bottomText1.setText(CycleAppUtils.fromHtml(text));
            } else {
                bottomText1.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(childOrder.getDisplayMessage())) {
                bottomText2.setVisibility(VISIBLE);
                bottomText2.setText(childOrder.getDisplayMessage());
            } else {
                bottomText2.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_order_common_view_remove_text:
                // Both a listener and a child order are needed; otherwise the tap is dropped.
                if (removeListener != null && childOrder != null) {
                    removeListener.onRemoveClicked(childOrder.getItemId());
                }
                break;
            default:
        }
    }

    public void setOrderRemoveButtonClickListener(OrderRemoveListener listener) {
        removeListener = listener;
    }

    /**
     * Callback for the remove link; itemId is the item id of the child order shown.
     */
    public interface OrderRemoveListener {
        void onRemoveClicked(int itemId);
    }
}
