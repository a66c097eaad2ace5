/*
 * Static setter that places an injected presenter into ReportAbuseDialogFragment's field.
 */
package app.community;

import app.forum.api.ForumCallPresenter;

public abstract class ReportAbuseFieldBinder {
    public static void setPresenter(ReportAbuseDialogFragment target, ForumCallPresenter p) {
        target.presenter = p;
    }
}
