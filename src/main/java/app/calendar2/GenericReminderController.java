/*
 * Handles a user-created reminder in a list: it can open the editor screen for the reminder, or
 * confirm and then remove it. showRemoveDialog records the reminder, its list position and the
 * list callbacks, then shows a dialog with this object as its listener. When the user applies,
 * onApply deletes the reminder from the database and starts an upload task on the serial executor.
 * onUploadComplete then asks the list to remove the row at the recorded position. Only one pending
 * removal is tracked at a time, because each showRemoveDialog call overwrites the stored fields.
 */
package app.calendar2;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.ActiveDialogParams;
import in.ralnolin.lovecyclesfree.model.reminder.GenericReminder;
import in.ralnolin.lovecyclesfree.ui.components.reminders.GenericReminderActivity;
import app.database.DatabaseFacade;
import app.callbacks.ResumePauseListener;
import app.util.NavigationIntents;
import calendar.dialogs.ActiveDialogFragment;
import prefs.PreferenceUtils;
import app.callbacks.ReminderListCallbacks;
import app.tasks.ReminderUploadTask;

import java.net.URL;

public class GenericReminderController implements ResumePauseListener, ReminderUploadTask.UploadCallback {

    private Context context;
    private GenericReminder reminder;
    private int position;
    private ReminderListCallbacks listener;

    public GenericReminderController(Context context) {
        this.context = context;
    }

    /**
     * Dismissing the dialog does nothing: the reminder stays in the database and in the list.
     */
    @Override
    public void onClose() {

    }

    @Override
    public void onUploadComplete() {
        // A null listener leaves the row in the list, even though the database delete has already
        // happened in onApply.
        if (listener != null) {
            listener.removeItem(position);
        }
    }

    /**
     * Stores the reminder, position and listener that onApply and onUploadComplete use later, so
     * this must run first. The context has to be a FragmentActivity. A description over 50
     * characters is cut to its first 50 plus "...", so 60 characters become 53.
     */
    public void showRemoveDialog(int position, GenericReminder reminder, ReminderListCallbacks listener) {
        this.reminder = reminder;
        this.position = position;
        this.listener = listener;
        String description = reminder.getDescription();
        if (description.length() > 50) {
            description = description.substring(0, 50) + "...";
        }
        ActiveDialogFragment activeDialogFragment = new ActiveDialogFragment();
        Bundle args = new Bundle();
        // The dialog shows the removal prompt from resources as its heading and the shortened
        // description as its text.
        ActiveDialogParams activeDialogParams = new ActiveDialogParams(true, false, false, false, context.getResources().getString(R.string.RemoveReminderText), description, "");
        args.putSerializable("ActiveDialogParamKey", activeDialogParams);
        activeDialogFragment.setArguments(args);
        activeDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "dialog");
        activeDialogFragment.setListener(this);
    }

    /**
     * Passes the reminder itself to the editor; startIntentWithAppLock is called with true for
     * both editor entry points.
     */
    public void openReminderEditor(GenericReminder reminder) {
        Intent reminderIntent = new Intent(context, GenericReminderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Key_GenericReminder", reminder);
        reminderIntent.putExtras(bundle);
        NavigationIntents.startIntentWithAppLock(context, reminderIntent, true);
    }

    /**
     * Same as openReminderEditor except for the extra Key_Intent marker, which lets the editor
     * tell the two entry points apart.
     */
    public void openReminderEditorWithIntent(GenericReminder reminder) {
        Intent reminderIntent = new Intent(context, GenericReminderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Key_GenericReminder", reminder);
        bundle.putSerializable("Key_Intent", "Value_Intent");
        reminderIntent.putExtras(bundle);
        NavigationIntents.startIntentWithAppLock(context, reminderIntent, true);
    }

    @Override
    public void onApply() {
        DatabaseFacade databaseFacade = new DatabaseFacade();
        String email = PreferenceUtils.getString(context, "ActiveAccount", "");
        // The delete runs before the upload task starts, while removal from the list waits for
        // onUploadComplete.
        databaseFacade.deleteReminder(context, email, reminder.getId());
        // The task receives the reminder's alarm id and this controller as its callback; the empty
        // URL array fills the varargs parameter. SERIAL_EXECUTOR runs tasks one at a time in the
        // order they are submitted.
        new ReminderUploadTask(context, reminder.getReminderAlarmId(), this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[0]);
    }
}
