package in.ralnolin.lovecyclesfree.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;

import app.database.CycleDatabaseHelper;
import in.ralnolin.lovecyclesfree.model.metadata.ConsultationMetaData;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ChatMessage;
import in.ralnolin.lovecyclesfree.model.shopmodel.Prescription;
import prefs.PreferenceUtils;

/**
 * What the shop and consultation screens keep on the device per account: the shop's city, the
 * chat messages not yet confirmed by the server, and the prescription a doctor is writing. The
 * database's own tables for these went with the old version, so they are kept as preferences
 * under the account's name; the consultation metadata is read from the account's MetaData row.
 */
public class DatabaseHelper {

    private static String key(String account, String name) {
        return account + "_" + name;
    }

    /** The city the shop delivers to, as the user chose it; "" when none is chosen. */
    public String getShopLocation(Context context, String account) {
        return PreferenceUtils.getString(context, key(account, "ShopCity"), "");
    }

    /** The user's city is the shop's city. */
    public String getUserCity(Context context, String account) {
        return getShopLocation(context, account);
    }

    public void saveShopLocation(Context context, String account, String city) {
        PreferenceUtils.putString(context, key(account, "ShopCity"), city);
    }

    /** The specialities and fees of the consultation, or null when the account has none stored. */
    public ConsultationMetaData getConsultationMetaData(Context context, String account) {
        CycleDatabaseHelper helper = new CycleDatabaseHelper(context);
        try (Cursor cursor = helper.getReadableDatabase().query("MetaData", new String[]{"MetaDataJSON"}, "emailId = ?",
                new String[]{account}, null, null, null)) {
            if (cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                return new Gson().fromJson(cursor.getString(0), ConsultationMetaData.class);
            }
        } finally {
            helper.close();
        }
        return null;
    }

    public void saveUnsentChatMessages(Context context, String account, int conversationId, String messagesJson) {
        PreferenceUtils.putString(context, key(account, "UnsentChat_" + conversationId), messagesJson);
    }

    /** The messages saved by saveUnsentChatMessages, or null when none are saved. */
    public ChatMessage[] getUnsentChatMessages(Context context, String account, int conversationId) {
        String json = PreferenceUtils.getString(context, key(account, "UnsentChat_" + conversationId), "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, ChatMessage[].class);
    }

    /** values holds the row as the prescription screen builds it; its PrescriptionJson is kept. */
    public void savePrescription(Context context, String account, String conversationId, ContentValues values) {
        PreferenceUtils.putString(context, key(account, "Prescription_" + conversationId), values.getAsString("PrescriptionJson"));
    }

    public Prescription getPrescription(Context context, String account, String conversationId) {
        String json = PreferenceUtils.getString(context, key(account, "Prescription_" + conversationId), "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, Prescription.class);
    }

    public void deletePrescription(Context context, String account, String conversationId) {
        PreferenceUtils.putString(context, key(account, "Prescription_" + conversationId), "");
    }
}
