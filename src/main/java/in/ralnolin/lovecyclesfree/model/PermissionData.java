package in.ralnolin.lovecyclesfree.model;

/**
 * One row of the Permission table: the account, the permission's name, its status ("Enabled" when
 * granted) and the data stored with it (a JSON text, e.g. the chosen calendars).
 */
public class PermissionData {

    private final String emailId;
    private final String permissionName;
    private final String status;
    private final String data;

    public PermissionData(String emailId, String permissionName, String status, String data) {
        this.emailId = emailId;
        this.permissionName = permissionName;
        this.status = status;
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
