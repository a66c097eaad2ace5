/*
 * Sends the active account's reminder settings to a remote endpoint, or sends a request with no
 * body, and reports the result to a listener. sync picks the path from requestType: 0 sends no
 * body, 2 builds a JSON payload from the local database unless the account is a partner account,
 * and any other value sends nothing. This object is handed to the request, and its onResponse and
 * onErrorResponse forward results to the listener, choosing the success method by the same
 * requestType.
 */
package app.reminder;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.callback.ResponseCallback;
import app.database.DatabaseFacade;
import app.network.ModelJsonRequest;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.RequestQueueManager;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;
import in.ralnolin.lovecyclesfree.model.reminder.CustomReminder;
import in.ralnolin.lovecyclesfree.model.reminder.CycleReminder;
import in.ralnolin.lovecyclesfree.model.reminder.DailyReminder;
import in.ralnolin.lovecyclesfree.model.reminder.GenericReminder;
import in.ralnolin.lovecyclesfree.model.reminder.PillReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderResponse;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import in.ralnolin.lovecyclesfree.model.reminder.Status;
import in.ralnolin.lovecyclesfree.model.reminder.VaginalRingReminder;
import prefs.PreferenceUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReminderSyncTask extends ResponseCallback {
    private final Context context;
    /**
     * Selects both the request sync sends and the listener method handleResponse calls; 0 and 2
     * are the only values either acts on.
     */
    private final int requestType;
    private final ReminderListener listener;

    public ReminderSyncTask(Context context, int requestType, ReminderListener listener) {
        this.context = context;
        this.requestType = requestType;
        this.listener = listener;
    }

    public void sync() {
        if (this.requestType == 0) {
            sendRequest(null);
        } else {
            boolean isPartnerAccount = HelpManager.getInstance(this.context).isPartnerAccount(this.context);
            // Getting past this check needs requestType 2 and a non-partner account; type 1, for
            // example, returns without any request.
            if (this.requestType != 2 || isPartnerAccount) {
                return;
            }
            sendRequest(buildReminderPayload().toString());
        }
    }


    /**
     * Gathers each reminder group under its own key, plus a status object whose flags are set to 1
     * for groups counted as active. A JSONException stops the build, and the object is returned
     * with whatever keys were already added, possibly without status.
     */
    private JSONObject buildReminderPayload() {
        JSONObject jSONObject = new JSONObject();
        try {
            String activeAccountID = PreferenceUtils.getString(this.context, "ActiveAccount", "");
            // Only fields marked with Gson's Expose annotation are written, so each reminder model
            // decides what reaches the payload.
            Gson create = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

            DatabaseFacade databaseFacade = new DatabaseFacade();

            // Each status flag marks a reminder group that has at least one reminder enabled.
            Status status = new Status();
            // With no settings row the cycle, pill and daily keys are left out entirely rather
            // than sent empty.
            ReminderSettings reminderSettings = databaseFacade.getReminderSettings(context, activeAccountID);

            if (reminderSettings != null) {
                CycleReminder cycleReminder = reminderSettings.getCycleReminder();

                if (cycleReminder != null) {
                    jSONObject.put("cycle", new JSONObject(create.toJson((Object) cycleReminder)));

                    // Next-cycle, end-of-flow, safe and delay alerts count as on at 1 or 2;
                    // fertile, unsafe and PMS alerts only at 1. For example, a cycle reminder
                    // whose only set alert is PMS at 2 still adds the cycle key but leaves the
                    // cycle flag unset.
                    if (cycleReminder.getNextCycleAlert() == 1 || cycleReminder.getNextCycleAlert() == 2
                            || cycleReminder.getIsEndOfFlowAlert() == 1 || cycleReminder.getIsEndOfFlowAlert() == 2
                            || cycleReminder.getFertileCycleAlert() == 1 || cycleReminder.getUnsafeCycleAlert() == 1
                            || cycleReminder.getPMSCycleAlert() == 1 || cycleReminder.getSafeCycleAlert() == 1
                            || cycleReminder.getSafeCycleAlert() == 2 || cycleReminder.getDelayCycleAlert() == 1
                            || cycleReminder.getDelayCycleAlert() == 2) {
                        status.setCycle(1);
                    }
                }
                PillReminder pillReminder = reminderSettings.getPillReminder();
                if (pillReminder != null) {
                    jSONObject.put("pill", new JSONObject(create.toJson((Object) pillReminder)));
                    if (pillReminder.getPillReminderAlert() == 1) {
                        status.setPill(1);
                    }
                }

                DailyReminder dailyReminder = reminderSettings.getDailyReminder();
                if (dailyReminder != null) {

                    jSONObject.put("daily", new JSONObject(create.toJson((Object) dailyReminder)));

                    if (dailyReminder.getTipsReminderAlert() == 1
                            || dailyReminder.getPredictedMoodReminderAlert() == 1 || dailyReminder.getPredictedSymptomReminderAlert() == 1) {
                        status.setDaily(1);
                    }
                }
            }

            List<CustomReminder> customReminderList = databaseFacade
                    .getCustomReminders(context, activeAccountID, "Custom Reminder");
            JSONArray jSONArrayCustom = new JSONArray();

            // Null and empty lists both give an empty array, so the custom_cycle_reminder key is
            // written even when no custom reminders exist.
            if ((customReminderList != null) && (!customReminderList.isEmpty())) {
                for (CustomReminder customReminder : customReminderList) {
                    String jSONCustom = create.toJson((Object) customReminder);
                    jSONArrayCustom.put(new JSONObject(jSONCustom));
                }
            }
            jSONObject.put("custom_cycle_reminder", jSONArrayCustom);
            // The custom flag depends only on there being at least one custom reminder, not on any
            // alert value inside it.
            if (jSONArrayCustom.length() > 0) {
                status.setCustomCycleReminder(1);
            }


            List<GenericReminder> genericReminderList = databaseFacade
                    .getGenericReminders(context, activeAccountID, "User_Generated");
            JSONArray jSONArrayGeneric = new JSONArray();

            if ((genericReminderList != null) && (!genericReminderList.isEmpty())) {
                for (GenericReminder genericReminder : genericReminderList) {
                    String jSONGeneric = create.toJson((Object) genericReminder);
                    jSONArrayGeneric.put(new JSONObject(jSONGeneric));
                }
            }
            // Like the custom array, this key is written even when empty, and its flag below is
            // set for any non-empty list.
            jSONObject.put("generic_reminder", jSONArrayGeneric);
            if (jSONArrayGeneric.length() > 0) {
                status.setGenericReminder(1);
            }

            VaginalRingReminder vaginalRingReminder;
            // Unlike the cycle, pill and daily groups, the vaginal ring reminder is read straight
            // from the database, not from the settings object.
            if ((vaginalRingReminder = databaseFacade.getVaginalRingReminder(context, activeAccountID)) != null) {
                jSONObject.put("vaginal_ring", new JSONObject(create.toJson((Object) vaginalRingReminder)));
                if (vaginalRingReminder.getVaginalRingAlert() == 1) {
                    status.setVaginalRing(1);
                }
            }

            // Written last so it holds every flag set above; an account with no settings and no
            // reminders sends only the two empty arrays and this status.
            jSONObject.put("status", new JSONObject(create.toJson((Object) status)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    public void sendRequest(String jsonPost) {
        String URL = "https://api.app.example/v1/user/reminders";
        // jsonPost is null for type 0, so that request carries no body.
        Request<?> request = new ModelJsonRequest(context, URL, this, this, new ReminderResponse(), null, jsonPost, this.requestType);
        // Caching is turned off so each sync reaches the server instead of reusing an earlier
        // reply.
        request.setShouldCache(false);
        RequestQueueManager.getInstance(context).addToRequestQueue(request, "https://api.app.example/v1/user/reminders");
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request delivers an IDataModel; handleResponse then ignores
        // anything that is not a ReminderResponse.
        handleResponse((IDataModel) response);
    }

    @Override
    public void onErrorResponse(VolleyError response) {
        if (listener != null) {
            // The listener receives parseError's result, a MayaStatus, rather than the raw Volley
            // error.
            listener.onError(parseError(response));
        }
    }

    public void handleResponse(IDataModel responseModel) {
        if (listener != null && responseModel instanceof ReminderResponse) {
            ReminderResponse reminderResponse = (ReminderResponse) responseModel;
            // Type 2, the request that sent the payload, reports through onRemindersLoaded, and
            // type 0, the bodyless request, through onRemindersSaved; other types get no callback.
            if (this.requestType == 2) {
                listener.onRemindersLoaded(reminderResponse);
            } else if (this.requestType == 0) {
                listener.onRemindersSaved(reminderResponse);
            }
        }
    }

    /**
     * Receives the outcome of a sync; which success method fires depends on the task's
     * requestType.
     */
    public interface ReminderListener {

        void onRemindersLoaded(ReminderResponse response);

        void onError(MayaStatus response);

        void onRemindersSaved(ReminderResponse response);
    }

}
