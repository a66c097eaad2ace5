/*
 * Groups all reminder kinds that arrive together under one "updated_at" timestamp: single cycle,
 * daily, pill and vaginal ring objects, plus lists of custom and generic reminders. Gson fills
 * each member by its key. Any key missing from the JSON leaves its member null, or 0 for the
 * timestamp.
 */
package in.ralnolin.lovecyclesfree.model.reminder;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.util.ArrayList;

public class ReminderResponse implements IDataModel
{
    private static final long serialVersionUID = -2411817645099740776L;

    @SerializedName("cycle")
    private CycleReminder cycleReminder;

    @SerializedName("daily")
    private DailyReminder dailyReminder;

    @SerializedName("pill")
    private PillReminder pillReminder;

    @SerializedName("vaginal_ring")
    private VaginalRingReminder vaginalRingReminder;

    @SerializedName("custom_cycle_reminder")
    private ArrayList<CustomReminder> customReminders;

    @SerializedName("updated_at")
    private long updatedAt;

    @SerializedName("generic_reminder")
    private ArrayList<GenericReminder> genericReminders;

    public ReminderResponse()
    {

    }

    /**
     * Returns a raw ArrayList whose elements are CustomReminder, so callers cast each one.
     */
    public ArrayList getCustomReminders() {
        return customReminders;
    }

    public CycleReminder getCycleReminder() {
        return cycleReminder;
    }

    public DailyReminder getDailyReminder() {
        return dailyReminder;
    }

    public PillReminder getPillReminder() {
        return pillReminder;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public VaginalRingReminder getVaginalRingReminder() {
        return vaginalRingReminder;
    }

}
