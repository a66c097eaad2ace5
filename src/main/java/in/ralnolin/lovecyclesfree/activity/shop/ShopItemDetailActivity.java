/*
 * Shows the details of one ShopItem passed in the launching intent and keeps the cart controls in
 * step with the stored cart. onCreate reads the item, builds two coloured link texts and looks up
 * the views. It then calls updateCartCount, followed by populateItem, which fills the tests list,
 * description, instructions and partner name and sends an analytics event. The "More" and "Show
 * less" links expand and collapse the text through onClick. The cart is read from CartStorage each
 * time it is needed, and returns from the cart screen refresh the badge and the add button.
 */
package in.ralnolin.lovecyclesfree.activity.shop;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import in.ralnolin.lovecyclesfree.R;
import app.ui.base.BaseActivity;
import in.ralnolin.lovecyclesfree.commonviews.shop.ShopItemListCommonView;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopInCartOrder;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopItem;
import app.util.NavigationIntents;
import app.util.CycleAppUtils;
import analytics.AnalyticsEvents;
import in.ralnolin.lovecyclesfree.util.CartCheckoutBar;
import in.ralnolin.lovecyclesfree.util.Logger;
import in.ralnolin.lovecyclesfree.util.shop.CartStorage;

import java.util.HashMap;

public class ShopItemDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Line limit for the collapsed tests list; the description uses a fixed 4 lines instead.
     */
    private static int maxDescLines = 5;
    /**
     * Records whether the description overflows. It stays -1 until the first pre-draw pass
     * measures it, then becomes 1 for 4 or more lines or 0 for fewer.
     */
    private int descLineState = -1;
    private TextView moreDescText, moreTestsText, descText, testText, instructionText, partnerNameText, cartCountText;
    private ShopItem shopItem;
    /**
     * Both spannables are built in onCreate before populateItem appends them, and both the tests
     * link and the description link share them.
     */
    private SpannableString moreDescSpannable;
    private SpannableString showLessSpannable;
    private ShopItemListCommonView commonView;
    private CartCheckoutBar checkoutLayout;
    private CoordinatorLayout coordinatorLayout;
    private LinearLayout instructionLayout;

    /**
     * The link's current text holds the state. If it reads the "More" string, the description
     * expands to all its lines and the link becomes "Show less"; otherwise the description
     * collapses back to 4 lines.
     */
    private void toggleDescription() {
        Logger.log("ShopItemDetail", "length " + descText.getLineCount());
        // toString drops the colour span, so the comparison depends only on the link's characters,
        // ignoring case.
        if (moreDescText.getText().toString().equalsIgnoreCase(getString(R.string.MoreEllipsis))) {
            descText.setMaxLines(descText.getLineCount());
            moreDescText.setText(showLessSpannable);
        } else {
            descText.setMaxLines(4);
            moreDescText.setText(moreDescSpannable);
        }
    }

    private void toggleTests() {
        Logger.log("ShopItemDetail", "length " + testText.getLineCount());
        if (moreTestsText.getText().toString().equalsIgnoreCase(getString(R.string.MoreEllipsis))) {
            testText.setMaxLines(testText.getLineCount());
            moreTestsText.setText(showLessSpannable);
        } else {
            // Collapses to maxDescLines (5), one line more than the description's collapsed
            // height.
            testText.setMaxLines(maxDescLines);
            moreTestsText.setText(moreDescSpannable);
        }
    }

    /**
     * Sends one "Shop Item Detail Viewed" event carrying the item id under "Item Id", once per
     * populateItem call.
     */
    private void trackItemViewed(int id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Item Id", id);
        AnalyticsEvents.sendEventWithParams(this, "Shop Item Detail Viewed", map);
    }

    private void populateItem() {
        if (shopItem != null) {
            trackItemViewed(shopItem.getId());
            if (shopItem.getShopItemData() != null) {
                String[] details = shopItem.getShopItemData().getTests();
                if (details != null) {
                    // Joins the tests one per line with no trailing newline. For three tests A, B
                    // and C the text becomes "A\nB\nC", which takes exactly three lines when none
                    // of them wrap.
                    int count = 0;
                    int numberOfTests = details.length;
                    for (String item : details) {
                        if (count < (numberOfTests - 1)) {
                            testText.append(String.format("%s\n", item));
                        } else {
                            testText.append(String.format("%s", item));
                        }
                        ++count;
                    }
                    // With 7 tests and the limit of 5, the link appears and the list is cut to 5
                    // lines. With 3 tests the link is hidden and max lines is 3, and an empty
                    // array sets max lines to 0.
                    if (numberOfTests > maxDescLines) {
                        moreTestsText.setVisibility(View.VISIBLE);
                        testText.setMaxLines(maxDescLines);
                        moreTestsText.append(moreDescSpannable);
                    } else {
                        moreTestsText.setVisibility(View.GONE);
                        testText.setMaxLines(numberOfTests);
                    }
                }

                Logger.log("ShopItemDetail", "Desc " + shopItem.getLongDescription());
                descText.setText(shopItem.getLongDescription());
                // The "More" link is appended for every item; the pre-draw check below decides
                // whether it stays visible once the description has been laid out.
                moreDescText.append(moreDescSpannable);
                moreDescText.setOnClickListener(this);
                // The line count is only known after layout, so the check waits for the first
                // pre-draw pass. The listener is never removed, but once the state is set it
                // simply lets every draw go ahead.
                descText.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {

                            // Detect if the TextView is ellipsed
                            @Override
                            public boolean onPreDraw() {

                                // Evaluated only once, while the state is still unknown
                                if (descLineState == -1) {
                                    Logger.log("ShopItemDetail", "mTvTestDesc.getLineCount = "+descText.getLineCount());
                                    if (descText.getLineCount() >= 4) {
                                        // It is ellipsed so set the flag and prepare for "More details"
                                        descLineState = 1;
                                        moreDescText.setVisibility(View.VISIBLE);
                                        // Returning false cancels this draw pass, so the newly
                                        // visible link is drawn along with everything else in the
                                        // next pass.
                                        return false;
                                    } else {
                                        // It is not ellipsed, so the "More" link is hidden
                                        descLineState = 0;
                                        Logger.log("ShopItemDetail", "NOT isEllipsed");
                                        // INVISIBLE keeps the link's space in the layout.
                                        moreDescText.setVisibility(View.INVISIBLE);
                                    }
                                }
                                return true;
                            }
                        }
                );

                // The instructions are treated as HTML through CycleAppUtils.fromHtml; a null or
                // empty value hides the whole instruction block.
                if (!TextUtils.isEmpty(shopItem.getInstructions())) {
                    instructionText.setText(CycleAppUtils.fromHtml(shopItem.getInstructions()));
                    instructionLayout.setVisibility(View.VISIBLE);
                } else {
                    instructionLayout.setVisibility(View.GONE);
                }
                if (shopItem.getShopItemPartnerDetail() != null) {
                    partnerNameText.setText(shopItem.getShopItemPartnerDetail().getName());
                }
            }
        }
    }

    /**
     * Reads the stored in-cart order and shows its item count and total. When nothing is stored,
     * the badge and the bar keep their current state.
     */
    private void updateCartCount() {
        CartStorage storage = new CartStorage();
        ShopInCartOrder order = storage.getInCartOrder(this);
        if (order != null && order.getItemsList() != null) {
            Logger.log("HOME SHOP", "Check inCartOrder value = " + order.getOrderTotal());
            showCartCount(order.getItemsList().length, order.getOrderTotal());
        }
    }

    /**
     * Works like updateCartCount but also sets the add button: "Remove" when this item's id is
     * already in the stored order, "Add" otherwise. An empty cart resets the count and the bar.
     * Any exception is caught and printed, leaving the views as they stood at that point.
     */
    private void updateCartButton() {
        try {
            CartStorage storage = new CartStorage();
            ShopInCartOrder order = storage.getInCartOrder(this);

            if (order != null && order.getItemsList() != null && order.getItemsList().length > 0) {
                showCartCount(order.getItemsList().length, order.getOrderTotal());
                // The id is looked up through getItemList, while the count comes from the
                // getItemsList array.
                if (order.getItemList().contains(shopItem.getId())) {
                    commonView.setAddButtonState(getString(R.string.ShopRemove), R.drawable.icn_cart_white, false);
                } else {
                    commonView.setAddButtonState(getString(R.string.ShopAddText), R.drawable.icn_cart_blue, true);
                }
            } else {
                showCartCount(0, 0);
                commonView.setAddButtonState(getString(R.string.ShopAddText), R.drawable.icn_cart_blue, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideCartCheckout() {
        Logger.log("SHOP", "CART in hideCartCheckoutLayout");
        if (checkoutLayout != null) {
            checkoutLayout.dismiss();
        }
    }

    /**
     * count is the number of items shown on the badge, and total is the amount handed to the
     * checkout bar. For 2 items totalling 900 the badge shows "2" and the bar gets 900; a zero
     * count hides both.
     */
    public void showCartCount(int count, int total) {
        if (count > 0) {
            cartCountText.setVisibility(View.VISIBLE);
            cartCountText.setText(String.format("%s", count));
            showCartCheckout(total);
        } else {
            cartCountText.setVisibility(View.GONE);
            hideCartCheckout();
        }
    }

    public void showCartCheckout(int total) {
        Logger.log("SHOP", "CART in showCartCheckoutLayout");
        // Created on first use and reused afterwards; onResume relies on whether it exists to
        // decide whether to refresh the count.
        if (checkoutLayout == null) {
            checkoutLayout = new CartCheckoutBar();
        }
        checkoutLayout.show(this, coordinatorLayout, total, -2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        // Matches returns from the cart screen (request 121) with result 122, 126, 127 or 128,
        // plus a 126 result for request 123. Because && binds tighter than ||, request 123 only
        // counts together with 126, and any other combination is ignored.
        if ((requestCode == 121 && (resultCode == 122 || resultCode == 126 || resultCode == 128 || resultCode == 127))
                || (requestCode == 123) && (resultCode == 126 )) {
            if (resultCode == 128 || resultCode == 127 || resultCode == 126) {
                setResult(resultCode);
                closeActivity();
            }
            setResult(122);
            // Re-reads the stored cart so the badge, the checkout bar and the add button reflect
            // changes made in the cart or checkout screens.
            updateCartButton();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_more_desc:
                toggleDescription();
                break;
            case R.id.tx_more_tests:
                toggleTests();
                break;
            case R.id.shop_item_list_cart_button:
                CartStorage storage = new CartStorage();
                // The cart screen only opens when CartStorage reports a cart; otherwise the tap
                // does nothing.
                if (storage.isCartAvailable(this)) {
                    Intent intent = new Intent(this, ShopCartActivity.class);
                    NavigationIntents.startIntentForResult(this, 121, intent, true);
                }
                break;
            case R.id.forum_title_left_button:
                closeActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_item_details);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        Bundle bundle = getIntent().getExtras();
        // Without a "ShopItem" extra, shopItem stays null and populateItem does nothing, yet the
        // null is still passed to the common view.
        if (bundle != null && bundle.containsKey("ShopItem")) {
            shopItem = (ShopItem) bundle.getSerializable("ShopItem");
        }
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.shop_item_list_coordinator_layout);
        // Built before populateItem, which appends them to the "More" links; both spannables use
        // the same hex colour.
        moreDescSpannable = coloredText(getString(R.string.MoreEllipsis), Color.parseColor("#e89192"));
        showLessSpannable = coloredText(getString(R.string.ShowLess), Color.parseColor("#e89192"));
        ImageView pageImageView = (ImageView) findViewById(R.id.shop_item_detail_page_image_view);
        themeManager.applyBackground(pageImageView);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.shop_item_detail_title_layout);
        relativeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.shop_tab_color));
        TextView headerText = (TextView) findViewById(R.id.forum_title_header_text);
        headerText.setText(getResources().getString(R.string.ShopDetailsText));
        TextView leftButton = (TextView) findViewById(R.id.forum_title_left_button);
        leftButton.setVisibility(View.VISIBLE);
        CycleAppUtils.setTintedDrawableText(this, leftButton, R.drawable.but_prev_selector, Color.WHITE);
        leftButton.setOnClickListener(this);
        testText = (TextView) findViewById(R.id.test_text);
        testText.setOnClickListener(this);
        descText = (TextView) findViewById(R.id.test_desc_text);
        descText.setOnClickListener(this);
        partnerNameText = (TextView) findViewById(R.id.partner_name);
        instructionText = (TextView) findViewById(R.id.test_instruction_text);
        instructionLayout = (LinearLayout) findViewById(R.id.test_instruction_layout);
        moreDescText = (TextView) findViewById(R.id.tx_more_desc);
        moreTestsText = (TextView) findViewById(R.id.tx_more_tests);
        moreTestsText.setOnClickListener(this);
        moreDescText.setOnClickListener(this);
        commonView = (ShopItemListCommonView) findViewById(R.id.shop_item_list_common_view);
        commonView.setShopItem(shopItem, true);
        ImageView cartButton = (ImageView) findViewById(R.id.shop_item_list_cart_button);
        cartButton.setOnClickListener(this);
        cartCountText = (TextView) findViewById(R.id.shop_item_list_cart_count_text);
        cartCountText.setVisibility(View.GONE);
        cartButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // The views above must be found before these calls, because both of them write straight
        // into those views.
        updateCartCount();
        populateItem();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The background is applied again on every resume, so the page picks up the current theme
        // whenever it comes back to the front.
        ImageView pageImageView = (ImageView) findViewById(R.id.shop_item_detail_page_image_view);
        themeManager.applyBackground(pageImageView);
        Logger.log("HOME SHOP", "Check SnackBar status ");
        // The count is only refreshed once a checkout bar exists, meaning a non-empty cart has
        // been shown. onResume also runs right after onCreate, so a cart found there is read
        // twice.
        if (checkoutLayout != null) {
            updateCartCount();
        }
    }

    /**
     * Colours the whole string; the exclusive-exclusive flags mean characters inserted later at
     * either end are not coloured.
     */
    private static SpannableString coloredText(String text, int color) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
