/*
 * Stand-in for the Play Store's billing service, which no one can reach here. The served billing
 * library (com.android.billingclient:billing 8.0.0) binds to the store and talks to it through its
 * binder interface; this class answers that interface (under the library's internal names of
 * 8.0.0) for the calls the app's billing code makes:
 * - connection checks: billing is supported;
 * - product details: the prices of the subscriptions the store holds (PRICES below);
 * - the user's purchases: none, so every account is unpaid;
 * - a purchase: refused (billing unavailable), so nothing is ever bought.
 * Only a test may make it answer paid, by subclassing it and overriding ownedPurchases().
 * Whoever runs the app registers it as the store's service (Robolectric's package manager and
 * bindService); the app itself never names it.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.internal.play_billing.zzab;
import com.google.android.gms.internal.play_billing.zzad;
import com.google.android.gms.internal.play_billing.zzaf;
import com.google.android.gms.internal.play_billing.zzah;
import com.google.android.gms.internal.play_billing.zzaj;
import com.google.android.gms.internal.play_billing.zzam;
import com.google.android.gms.internal.play_billing.zzao;
import com.google.android.gms.internal.play_billing.zzx;
import com.google.android.gms.internal.play_billing.zzz;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PlayStoreStandIn extends Binder implements zzam {

    public static final String PACKAGE = "com.android.vending";
    public static final String SERVICE = "com.android.vending.billing.InAppBillingService";
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";

    private static final int OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;

    /** The subscriptions the store sells, with their price in US dollar micros. */
    private static final Map<String, Long> PRICES = new LinkedHashMap<>();

    static {
        PRICES.put("maya_silver_monthly", 1_990_000L);
        PRICES.put("maya_annual_4_99", 4_990_000L);
        PRICES.put("maya_gold_monthly", 3_990_000L);
        PRICES.put("maya_gold_annually", 29_990_000L);
    }

    public PlayStoreStandIn() {
        attachInterface(this, "com.android.vending.billing.IInAppBillingService");
    }

    /** The purchases the user owns, as the store's purchase JSON: none. */
    protected List<String> ownedPurchases() {
        return new ArrayList<>();
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    // Is billing (of this API level and product type) supported: yes.
    @Override
    public int zza(int apiVersion, String packageName, String type) {
        return OK;
    }

    @Override
    public int zzw(int apiVersion, String packageName, String type) {
        return OK;
    }

    @Override
    public int zzc(int apiVersion, String packageName, String type, Bundle extras) {
        return OK;
    }

    // Product details for the ids in ITEM_ID_LIST; ids the store does not sell are left out.
    @Override
    public Bundle zzj(int apiVersion, String packageName, String type, Bundle skus, Bundle extras) {
        ArrayList<String> details = new ArrayList<>();
        ArrayList<String> ids = skus.getStringArrayList("ITEM_ID_LIST");
        if (ids != null) {
            for (String id : ids) {
                Long micros = PRICES.get(id);
                if (micros == null) continue;
                String price = String.format(Locale.US, "$%.2f", micros / 1_000_000.0);
                details.add("{\"productId\":\"" + id + "\",\"type\":\"" + type + "\",\"title\":\"" + id
                        + "\",\"name\":\"" + id + "\",\"description\":\"\",\"skuDetailsToken\":\"" + id
                        + "\",\"subscriptionOfferDetails\":[{\"basePlanId\":\"" + id + "\",\"offerIdToken\":\"" + id
                        + "\",\"offerTags\":[],\"pricingPhases\":[{\"billingPeriod\":\"P1M\",\"priceCurrencyCode\":\"USD\""
                        + ",\"formattedPrice\":\"" + price + "\",\"priceAmountMicros\":" + micros
                        + ",\"recurrenceMode\":1,\"billingCycleCount\":0}]}]}");
            }
        }
        Bundle answer = answer(OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    // The user's purchases.
    @Override
    public Bundle zzi(int apiVersion, String packageName, String type, String continuationToken, Bundle extras) {
        return purchases();
    }

    @Override
    public Bundle zzh(int apiVersion, String packageName, String type, String continuationToken) {
        return purchases();
    }

    private Bundle purchases() {
        List<String> owned = ownedPurchases();
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (String json : owned) {
            ids.add("");
            signatures.add("");
        }
        Bundle answer = answer(OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ids);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(owned));
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    // A purchase: no payment can be taken here.
    @Override
    public Bundle zzg(int apiVersion, String packageName, String sku, String type, String payload, Bundle extras) {
        return answer(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle zzf(int apiVersion, String packageName, String sku, String type, String payload) {
        return answer(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle zzd(int apiVersion, String packageName, String token, Bundle extras) {
        return answer(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle zze(int apiVersion, String packageName, String token, Bundle extras) {
        return answer(BILLING_UNAVAILABLE);
    }

    private static Bundle answer(int responseCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", responseCode);
        return bundle;
    }

    // Alternative billing, external offers, billing config and in-app messages: the app uses none.
    @Override public void zzk(int apiVersion, String packageName, Bundle extras, zzx listener) {}
    @Override public void zzl(int apiVersion, String packageName, Bundle extras, zzz listener) {}
    @Override public void zzm(int apiVersion, String packageName, Bundle extras, zzab listener) {}
    @Override public void zzn(int apiVersion, String packageName, Bundle extras, zzad listener) {}
    @Override public void zzo(int apiVersion, String packageName, Bundle extras, zzaf listener) {}
    @Override public void zzp(int apiVersion, String packageName, Bundle extras, zzah listener) {}
    @Override public void zzq(int apiVersion, String packageName, Bundle extras, zzaj listener) {}
    @Override public void zzr(int apiVersion, String packageName, Bundle extras, zzao listener) {}
}
