/*
 * Builds the JSON bodies of the two consultation payment requests. It also writes a finished
 * payment, with its finish body, to the account's payment row as pending. Both builders catch
 * JSONException and return whatever was put into the body before the exception.
 */
package in.ralnolin.lovecyclesfree.util.payment;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import app.database.DatabaseFacade;
import in.ralnolin.lovecyclesfree.enums.PaymentEnum;

/**
 * Bodies of the consultation's payment requests (payment_start, payment_finish), and the finished
 * payment kept until the server has confirmed it.
 */
public class PaymentUtils {

    public static String buildPaymentStartBody(int conversationId, String doctorCode, Double amount, String phoneNumber) {
        JSONObject body = new JSONObject();
        try {
            body.put("conversation_id", conversationId);
            body.put("doctor_code", doctorCode);
            // A null amount or doctor code removes the key instead of writing null. A NaN or
            // infinite amount throws, so phone_number is then left out too.
            body.put("amount", amount);
            body.put("phone_number", phoneNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    /** The gateway's answer goes to the server whole, under "pg_response". */
    public static String buildPaymentFinishBody(int orderId, String transactionId, Bundle gatewayResponse) {
        JSONObject body = new JSONObject();
        try {
            body.put("order_id", orderId);
            body.put("txn_id", transactionId);
            JSONObject response = new JSONObject();
            for (String key : gatewayResponse.keySet()) {
                // String.valueOf turns every value into a string, so pg_response holds only
                // strings; a null value becomes "null" and a nested object becomes its toString.
                response.put(key, String.valueOf(gatewayResponse.get(key)));
            }
            body.put("pg_response", response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    /** Kept in the account's payment row; the order's confirmation removes it. */
    public static void savePendingPayment(Context context, String account, int conversationId, int orderId, String finishBody) {
        ContentValues values = new ContentValues();
        values.put("paymentEmailId", account);
        values.put("paymentToken", finishBody);
        // The conversation and order ids are stored as strings, and the finish body is stored in
        // paymentToken.
        values.put("paymentKey", String.valueOf(conversationId));
        values.put("paymentStatus", PaymentEnum.PENDING.getPaymentStatus());
        values.put("paymentOrderId", String.valueOf(orderId));
        new DatabaseFacade().updateRecordByEntry(context, account, values);
    }
}
