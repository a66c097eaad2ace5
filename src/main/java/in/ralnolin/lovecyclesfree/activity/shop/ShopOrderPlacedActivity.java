/*
 * Shows a confirmation for a just-placed order passed in the intent as a serialized ShopOrder
 * under "ShopOrderPlaced": its final price, a thank-you line with the order id, and its items
 * through ShopCartAdapter. Every way out, whether the title back button, the page's back button or
 * the system back press, goes through closeWithResult, so the caller always gets result 126.
 */
package in.ralnolin.lovecyclesfree.activity.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.ralnolin.lovecyclesfree.R;
import app.ui.base.BaseActivity;
import in.ralnolin.lovecyclesfree.adapter.shop.ShopCartAdapter;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.ErrorView;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopOrder;
import app.util.CycleAppUtils;

public class ShopOrderPlacedActivity extends BaseActivity implements View.OnClickListener
{
    private TextView totalAmountText;
    private TextView orderIdText;
    private RecyclerView orderItemsView;
    private ErrorView errorView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_placed);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        ImageView pageBackgroundImageView = findViewById(R.id.shop_order_placed_page_image_view);
        themeManager.applyBackground(pageBackgroundImageView);
        RelativeLayout titleLayout = findViewById(R.id.forum_title_layout);
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.shop_tab_color));
        TextView titleText = findViewById(R.id.forum_title_header_text);
        titleText.setText(getResources().getString(R.string.OrderPlaced));
        TextView rightButton = findViewById(R.id.forum_title_right_button);
        CycleAppUtils.setTintedBackground(this, rightButton, R.drawable.but_date_picker_yes_selector, Color.WHITE);
        TextView leftButton = findViewById(R.id.forum_title_left_button);
        leftButton.setVisibility(View.VISIBLE);
        CycleAppUtils.setTintedBackground(this, leftButton, R.drawable.but_prev_selector, Color.WHITE);
        leftButton.setOnClickListener(this);
        totalAmountText = findViewById(R.id.shop_order_placed_total_amount_price);
        orderIdText = findViewById(R.id.shop_order_placed_order_id_text);
        TextView backButtonText = findViewById(R.id.shop_order_placed_back_button);
        backButtonText.setOnClickListener(this);
        errorView = findViewById(R.id.ErrorView);
        errorView.setVisibility(View.GONE);
        orderItemsView = findViewById(R.id.shop_order_placed_recycler_view);
        LinearLayoutManager cartListLayoutManager = new LinearLayoutManager(this);
        cartListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderItemsView.setLayoutManager(cartListLayoutManager);
        // With nested scrolling off, the list does not pass nested scroll events to a scrolling
        // parent.
        orderItemsView.setNestedScrollingEnabled(false);
        Bundle extras = getIntent().getExtras();
        // Without extras or the key, nothing is shown and the error view stays hidden; with the
        // key but a null value, showOrder shows the empty-state error.
        if(extras != null && extras.containsKey("ShopOrderPlaced"))
        {
            ShopOrder shopOrder = (ShopOrder) extras.getSerializable("ShopOrderPlaced");
            showOrder(shopOrder);
        }
    }

    private void showOrder(ShopOrder shopOrder)
    {
        if(shopOrder != null)
        {
            errorView.hide();
            // The final price is shown through String.valueOf, with no currency or number
            // formatting here.
            totalAmountText.setText(String.valueOf(shopOrder.getFinalPrice()));
            String thankyouText = getString(R.string.ThankYouText);
            int orderId = shopOrder.getId();
            // The id is wrapped in a font tag and rendered as HTML, so for order 42 the line reads
            // the thank-you string followed by 42 in colour #46c9d6.
            orderIdText.setText(CycleAppUtils.fromHtml(thankyouText + " <font color=#46c9d6>" + orderId + "</font>"));
            // Reuses the cart adapter with the placed order; the string argument is passed through
            // as given.
            ShopCartAdapter shopCartAdapter = new ShopCartAdapter(this, shopOrder, "CallFromOrderPlacedPage");
            orderItemsView.setAdapter(shopCartAdapter);
        }
        else
        {
            errorView.showErrorMessage(getString(R.string.ErrorEmptyViewHeader), R.drawable.img_shop_error);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Replaces the default back handling so a back press also returns result 126.
        closeWithResult();
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.forum_title_left_button:
            case R.id.shop_order_placed_back_button:
                closeWithResult();
                break;
        }
    }

    private void closeWithResult()
    {
        // 126 is the single result code sent from every exit path of this screen.
        setResult(126);
        closeActivity();
    }
}
