package in.ralnolin.lovecyclesfree.model;

/**
 * What one day's notes row holds for the older graph and calendar screens: love and pill marks,
 * weight, temperature, note, symptoms, moods, mucus and flow strength. The database hands rows out
 * as UserProfileData with each column in a fixed field (LocalDatabase.getNotesForDate and the
 * get*Entries lists use the same fields); this reads them under their own names. An absent value
 * is 0 or "".
 */
public class DayRecord {
    private final UserProfileData row;

    public DayRecord(UserProfileData row) {
        this.row = row;
    }

    public String getDate() {
        return row.getEmail();
    }

    public int getLove() {
        return row.getPeriodLength();
    }

    public int getPill() {
        return row.getLastPeriodDay();
    }

    public int getMucus() {
        return row.getAgeGroup();
    }

    public int getFlowStrength() {
        return row.getCycleLength();
    }

    public String getWeight() {
        return text(row.getDeviceId());
    }

    public String getTemperature() {
        return text(row.getProfileImage());
    }

    public String getNote() {
        return text(row.getLanguage());
    }

    public String getSymptoms() {
        return text(row.getStatus());
    }

    public String getMoods() {
        return text(row.getAccountType());
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
