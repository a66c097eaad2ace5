/*
 * Moves locally stored data to the active account while the user waits. onPreExecute shows a
 * full-screen progress dialog that cannot be cancelled. doInBackground reassigns each stored cycle
 * start and each note to the active account. It makes that account the primary one when the stored
 * primary is blank, then clears the "IsUpdateDBEmailEnable" flag. onPostExecute dismisses the
 * dialog and then runs checkStartCycle.
 */
package in.ralnolin.lovecyclesfree.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.database.LocalDatabase;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.ContentItem;
import in.ralnolin.lovecyclesfree.model.UserProfileData;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

import java.net.URL;
import java.util.List;

public class SyncDatabaseTask extends AsyncTask<URL, Integer, Long>
{
  CycleTracker settings;
  Context context;
  Activity activity;
  HelpManager localization;
  Dialog progressDialog;

  public SyncDatabaseTask(Context taskActivity) {
    context = taskActivity;
    activity = (Activity) taskActivity;
    settings = CycleTracker.getInstance(context);
    localization = HelpManager.getInstance(context);
  }

  //Before running code in separated thread
  @Override
  protected void onPreExecute()
  {
    // The dialog is built by hand: no title, a transparent background, the custom progress layout
    // with typeface 2, and full-screen size.
    progressDialog = new Dialog(context);
    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View layout = inflater.inflate(R.layout.progress_bar_with_text, (ViewGroup) activity.findViewById(R.id.layout_progress_bar));
    TextView text = (TextView) layout.findViewById(R.id.progress_bar_text_view);
    Typeface typeface = TypefaceManager.getInstance().getTypeface(context, 2);
    text.setTypeface(typeface);
    progressDialog.setContentView(layout);
    progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    progressDialog.setCanceledOnTouchOutside(false);
    // Neither a touch outside nor Back can close the dialog, so it stays until onPostExecute.
    progressDialog.setCancelable(false);
    progressDialog.show();
  }

  @Override
  protected Long doInBackground(URL... urls) {
    // The active account is read on the worker thread, after the dialog is already showing.
    String accountEmail = SharedPrefs.getString(context, "ActiveAccount", "");
    LocalDatabase dbOps = new LocalDatabase(context);
    dbOps.openDatabase();

    List<ContentItem> cycleStarts = dbOps.getCycleStartDates();
    for(int i = 0; i < cycleStarts.size(); i++) {
      // Each cycle start row is reassigned through its title.
      dbOps.reassignCycle(accountEmail, cycleStarts.get(i).getTitle());
    }
    // Notes are keyed by their date in the same way.
    List<UserProfileData> notes = dbOps.getNoteDates();
    for(int i = 0; i < notes.size(); i++) {
      dbOps.reassignNotes(accountEmail, notes.get(i).getEmail());
    }

    String primaryAccountEmail = SharedPrefs.getString(context, "PrimaryAccount", "");
    // The first sync sets the primary account only when the stored one is blank, and an existing
    // primary account is kept.
    if(primaryAccountEmail != null && primaryAccountEmail.equals("")) {
      SharedPrefs.putString(context, "PrimaryAccount", accountEmail);
    }
    // The flag is cleared after both reassignment loops have run.
    SharedPrefs.putBoolean(context, "IsUpdateDBEmailEnable", false);
    dbOps.closeDatabase();
    return null;
  }

  //Update UI thread with current values
  protected void onProgressUpdate(Integer... progress) {

  }

  //Receives result from doInBackground()
  @Override
  protected void onPostExecute(Long result)
  {
    try {
      // Dismissal is guarded and any exception it throws is swallowed, so checkStartCycle still
      // runs.
      if(progressDialog != null){ progressDialog.dismiss(); }
    } catch (Exception e) { }
    localization.checkStartCycle(context);
  }

}
