package in.ralnolin.lovecyclesfree.model;

/**
 * One server action stored for the user (a row of ActionsTable): its id, the action's JSON as the
 * server sent it, the day it was last shown (yyyy-MM-dd, empty if never) and how often it was shown.
 */
public class UserActionData {
    private final String actionId;
    private final String actionData;
    private String lastShownDate;
    private final int retryCount;

    public UserActionData(String actionId, String actionData, String lastShownDate, int retryCount) {
        this.actionId = actionId;
        this.actionData = actionData;
        this.lastShownDate = lastShownDate;
        this.retryCount = retryCount;
    }

    public String getActionId() {
        return actionId;
    }

    public String getActionData() {
        return actionData;
    }

    public String getLastShownDate() {
        return lastShownDate;
    }

    public void setLastShownDate(String lastShownDate) {
        this.lastShownDate = lastShownDate;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
