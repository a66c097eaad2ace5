/*
 * Lets a user compose a prescription for one conversation, as a list of medicines plus free-text
 * notes, and submit it as JSON. The conversation id comes from the "Conversation_Id" extra and the
 * account from the "ActiveAccount" preference; together they key a draft kept in the local
 * database. onCreate wires the views, and loadPrescription restores the draft or starts with one
 * blank medicine row. Leaving through back or the header button saves the draft. Submitting saves
 * the draft and posts it through PrescriptionSubmitTask; the callbacks then either clear the draft
 * and close, or show an error while the draft stays.
 */
package in.ralnolin.lovecyclesfree.activity.onlineconsultation;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import in.ralnolin.lovecyclesfree.R;
import app.ui.base.BaseActivity;
import in.ralnolin.lovecyclesfree.adapter.consultation.MedicineAdapter;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomEditText;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;
import in.ralnolin.lovecyclesfree.listeners.prescription.PrescriptionCallback;
import in.ralnolin.lovecyclesfree.requests.prescription.PrescriptionSubmitTask;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.Medicine;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.MedicineRemovalListener;
import in.ralnolin.lovecyclesfree.model.shopmodel.MedicineList;
import in.ralnolin.lovecyclesfree.model.shopmodel.Prescription;
import analytics.AnalyticsEvents;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import prefs.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ConversationPrescriptionActivity extends BaseActivity implements View.OnClickListener,
        PrescriptionCallback, MedicineRemovalListener
{
    /**
     * The list handed to MedicineAdapter in loadPrescription. The activity adds and removes
     * entries itself and then calls notifyDataSetChanged.
     */
    private ArrayList<Medicine> medicines = new ArrayList<>();
    private CustomEditText notesEditText;
    private RecyclerView medicineRecyclerView;
    private MedicineAdapter medicineAdapter;
    /**
     * Account email read in onCreate, empty when no account is stored. Together with
     * conversationId it keys the saved draft.
     */
    private String emailId;
    private Dialog progressDialog;
    private CommonPassiveDialogView passiveDialogView;
    /**
     * Stays null without the "Conversation_Id" extra. It must hold a whole number, because
     * buildPrescriptionJson parses it with Integer.parseInt, which otherwise throws
     * NumberFormatException.
     */
    private String conversationId;
    
    /**
     * The dialog is kept in a field so that both result callbacks can dismiss it.
     */
    private void submitPrescription()
    {
        progressDialog = CycleAppUtils.createProgressDialog(this);
        progressDialog.show();
        PrescriptionSubmitTask prescriptionPostTask = new PrescriptionSubmitTask(this,
                buildPrescriptionJson(), this);
        prescriptionPostTask.submit();
    }
    
    /**
     * Called only from onPrescriptionSubmitted, so a failed submit keeps the draft saved just
     * before it.
     */
    private void clearSavedPrescription()
    {
        DatabaseHelper databaseHelper = new DatabaseHelper();
        databaseHelper.deletePrescription(this, emailId, conversationId);
    }
    
    private void hideKeyboard()
    {
        // With nothing focused there is no window token to use, and the keyboard is left as it is.
        View view = this.getCurrentFocus();
        if(view != null)
        {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    
    /**
     * Notes are trimmed and their newlines turned into <br>, so "Take daily\nwith food \n" becomes
     * "Take daily<br>with food"; loadPrescription turns <br> back into newlines. The same JSON
     * serves as both the saved draft and the submitted body.
     */
    private String buildPrescriptionJson()
    {
        Prescription prescriptionData = new Prescription();
        prescriptionData.setConversationId(Integer.parseInt(conversationId));
        MedicineList data = new MedicineList(medicines,
                notesEditText.getText().toString().trim()
                        .replaceAll("\n", "<br>"));
        prescriptionData.setMedicineList(data);
        
        Gson gson = new Gson();
        return gson.toJson(prescriptionData);
    }
    
    private void trackPrescriptionSubmitted()
    {
        HashMap<String,Object> params = new HashMap<>();
        params.put("ConversationId", conversationId);
        AnalyticsEvents.sendEventWithParams(this, "DC Prescription Added", params);
    }
    
    /**
     * Runs on back, on the header back button and just before each submit, capturing the current
     * medicines and notes.
     */
    private void saveDraftPrescription()
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put("emailId", emailId);
        contentValues.put("PrescriptionConversationID", conversationId);
        contentValues.put("PrescriptionJson", buildPrescriptionJson());
        DatabaseHelper databaseHelper = new DatabaseHelper();
        databaseHelper.savePrescription(this, emailId, conversationId, contentValues);
    }
    
    /**
     * Must run once in onCreate before any click, because the add-medicine handler uses the
     * adapter created here. With no draft, the list starts with one blank Medicine so the form has
     * a row to fill in.
     */
    private void loadPrescription()
    {
        DatabaseHelper databaseHelper = new DatabaseHelper();
        Prescription prescription = databaseHelper.getPrescription(this, emailId, conversationId);
        if(prescription != null)
        {
            // Draft medicines are appended to the list, which is still empty at this point when
            // called from onCreate.
            medicines.addAll(prescription.getMedicineList().getMedicines());
            notesEditText.setText(prescription.getMedicineList().getAdditionalNotes()
                    .replace("<br>", "\n"));
        }
        else
            medicines.add(new Medicine("", "", "", ""));
        medicineAdapter = new MedicineAdapter(this,
                medicines, ConversationPrescriptionActivity.this);
        medicineRecyclerView.setAdapter(medicineAdapter);
        medicineAdapter.notifyDataSetChanged();
    }
    
    private void showError(String pErrorMessage)
    {
        passiveDialogView.showMessage(pErrorMessage);
    }
    
    @Override
    public void onPrescriptionFailed(MayaStatus pMayaStatus)
    {
        // The showing check skips dismissal when the dialog was never shown or is already closed.
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // The draft saved before submitting stays, so the next open restores what was typed.
        showError(getString(R.string.PrescriptionError));
    }
    
    @Override
    public void onPrescriptionSubmitted(IDataModel pDataModel)
    {
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        Toast.makeText(this, getString(R.string.PrescriptionSubmittedSuccessfully),
                Toast.LENGTH_SHORT).show();
        // The draft is removed only after a successful submit.
        clearSavedPrescription();
        finishActivity();
    }
    
    @Override
    public void onMedicineRemoved(int pPosition)
    {
        // The size check skips removal on an empty list; pPosition must still be a valid index.
        if(medicines != null && medicines.size() > 0)
        {
            medicines.remove(pPosition);
            // The adapter is set again and notified, which redraws all rows from the shortened
            // list.
            medicineRecyclerView.setAdapter(medicineAdapter);
            medicineAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // The draft is saved after super.onBackPressed; the views can still be read because
        // finishing does not destroy the activity at once.
        saveDraftPrescription();
        finishActivity();
    }
    
    @Override
    public void onClick(View pView)
    {
        switch(pView.getId())
        {
            // Tapping empty page space hides the keyboard.
            case R.id.prescription_page_view:
                hideKeyboard();
                break;
            case R.id.forum_title_left_button:
                saveDraftPrescription();
                finishActivity();
                break;
            case R.id.add_medicine:
                // A blank row is appended, the adapter is notified, and the list scrolls to the
                // new last position.
                medicines.add(new Medicine("", "", "", ""));
                medicineAdapter.notifyDataSetChanged();
                medicineRecyclerView.scrollToPosition(medicines.size() - 1);
                break;
            case R.id.submit_button:
                // Nothing to submit when there are no notes and no medicines entered
                if(TextUtils.isEmpty(notesEditText.getText().toString())
                        && medicineAdapter.hasNoMedicineEntered(medicineRecyclerView))
                    return;
                // The draft is saved before submitting, so a failed submit loses nothing.
                trackPrescriptionSubmitted();
                saveDraftPrescription();
                submitPrescription();
                break;
        }
    }
    
    @Override
    public void onCreate(Bundle pSavedInstanceState)
    {
        super.onCreate(pSavedInstanceState);
        setContentView(R.layout.activity_conversation_prescription);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        
        Intent intent = getIntent();
        if(intent != null && intent.hasExtra("Conversation_Id"))
            conversationId = intent.getStringExtra("Conversation_Id");
        
        emailId = PreferenceUtils.getString(this, "ActiveAccount", "");
        
        TextView veRightTitleTextView = (TextView) findViewById(R.id.forum_title_right_button);
        // INVISIBLE rather than GONE, so the button still keeps its place in the header layout.
        veRightTitleTextView.setVisibility(View.INVISIBLE);
        
        TextView veLeftTitleTextView = (TextView) findViewById(R.id.forum_title_left_button);
        veLeftTitleTextView.setVisibility(View.VISIBLE);
        CycleAppUtils.setTintedBackground(this, veLeftTitleTextView,
                R.drawable.but_prev_selector, Color.WHITE);
        veLeftTitleTextView.setOnClickListener(this);
        
        TextView veHeaderText = (TextView) findViewById(R.id.forum_title_header_text);
        veHeaderText.setText(getString(R.string.PrescriptionText));
        
        RelativeLayout veHeaderLayout = (RelativeLayout) findViewById(R.id.forum_title_layout);
        veHeaderLayout
                .setBackgroundColor(ContextCompat.getColor(this, R.color.color_violet));
        
        LinearLayout prescriptionPageView = (LinearLayout) findViewById(R.id.prescription_page_view);
        prescriptionPageView.setOnClickListener(this);
        
        notesEditText = (CustomEditText) findViewById(R.id.prescription_notes);
        passiveDialogView = (CommonPassiveDialogView) findViewById(
                R.id.common_passive_dialog_view);
        
        CustomTextView veAddMedicineTextView = (CustomTextView) findViewById(R.id.add_medicine);
        veAddMedicineTextView.setOnClickListener(this);
        
        Button veSubmitButton = (Button) findViewById(R.id.submit_button);
        veSubmitButton.setOnClickListener(this);
        
        medicineRecyclerView = (RecyclerView) findViewById(R.id.prescription_recycler_vciew);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(
                LinearLayoutManager.VERTICAL);
        // The layout manager is set before loadPrescription attaches the adapter.
        medicineRecyclerView.setLayoutManager(layoutManager);
        
        loadPrescription();
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        ImageView prescriptionImageView = (ImageView) findViewById(R.id.prescription_image_view);
        // themeManager is inherited from BaseActivity; the background is applied on every resume.
        themeManager.applyBackground(prescriptionImageView);
    }
}
