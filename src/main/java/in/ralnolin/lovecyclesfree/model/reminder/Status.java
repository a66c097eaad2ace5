/*
 * Carries six integer reminder settings, one per reminder kind, which Gson maps to the snake_case
 * JSON keys named in each annotation; every field starts at 0, and the class offers setters only.
 */
package in.ralnolin.lovecyclesfree.model.reminder;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Status implements IDataModel {
    private static final long serialVersionUID = 6530493478759580175L;

    /**
     * Gson builds a class that has a no-argument constructor through that constructor, so a JSON
     * object lacking any of these keys leaves that field at its initial 0.
     */
    @Expose
    @SerializedName("cycle")
    private int cycle = 0 ;

    @Expose
    @SerializedName("pill")
    private int pill = 0 ;

    @Expose
    @SerializedName("daily")
    private int daily = 0 ;

    @Expose
    @SerializedName("custom_cycle_reminder")
    private int customCycleReminder = 0 ;

    @Expose
    @SerializedName("generic_reminder")
    private int genericReminder = 0 ;

    @Expose
    @SerializedName("vaginal_ring")
    private int vaginalRing = 0 ;

    public void setCustomCycleReminder(int customCycleReminder) {
        this.customCycleReminder = customCycleReminder;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public void setDaily(int daily) {
        this.daily = daily;
    }

    public void setGenericReminder(int genericReminder) {
        this.genericReminder = genericReminder;
    }

    public void setPill(int pill) {
        this.pill = pill;
    }

    public void setVaginalRing(int vaginalRing) {
        this.vaginalRing = vaginalRing;
    }
}
