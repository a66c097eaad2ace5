/*
 * Shows a dialog for reporting content or a user: a list of reasons read from the local database
 * for the active account, with an appended "Other" entry that needs typed text. Choosing a reason
 * records it and switches the text field's hint; submit hands the reported id, reason id, reason
 * text and call origin to the injected presenter, then closes the dialog and shows a toast. The
 * header text follows the CALL_FROM argument, and a report is sent only when an id argument was
 * given.
 */
package app.community;

import app.forum.api.ForumCallPresenter;
import app.ui.binding.ForumReportAbuseLayoutBinding;
import app.database.DatabaseFacade;
import app.util.CycleAppUtils;
import app.forum.model.ChannelSelectItem;

import forum.adapter.ForumChannelAdapter;

import prefs.PreferenceUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import in.ralnolin.lovecyclesfree.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ReportAbuseDialogFragment extends HiltDialogBase implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ForumReportAbuseLayoutBinding binding;
    /**
     * Replaced by the database result in onCreateView; its positions match the list view's rows,
     * so onItemClick can index into it.
     */
    private List reasons = new ArrayList<>();
    private ForumChannelAdapter reasonAdapter;
    private ChannelSelectItem selectedReason;
    private String reportedId;
    /**
     * Kept non-null because a switch on a null String throws; the argument read also supplies an
     * empty default.
     */
    private String callFrom = "";
    @Inject
    ForumCallPresenter presenter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if ((dialog.getWindow() != null)) {
            // Removing the title has to happen here, before the dialog's content is set.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ForumReportAbuseLayoutBinding.inflate(inflater,container,false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            reportedId = bundle.getString("id");
            callFrom = bundle.getString("CALL_FROM", "");
        }
        if(getDialog() != null && getDialog().getWindow() != null) {
            // Entry and exit animations for the dialog window come from this style.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        getDialog().setCanceledOnTouchOutside(true);
        String email = PreferenceUtils.getString(requireActivity(), "ActiveAccount", "");
        // Generic header first; the switch replaces it for comments and user profiles.
        binding.reportAbuseHeader.setText(getString(R.string.ReportReasonText));
        switch (callFrom){
            case "CALL_FROM_COMMENT":
                binding.reportAbuseHeader.setText(getString(R.string.ReportAbuseTextForComments));
                break;
            case "CALL_FROM_USER_PROFILE":
                binding.reportAbuseHeader.setText(getString(R.string.ReportAbuseTextForUser));
                break;
            default:
                break;
        }
        binding.reportAbuseListView.setOnItemClickListener(this);
        reasons.clear();
        DatabaseFacade database = new DatabaseFacade();
        reasons = database.getForumReportAbuses(getActivity(),email);
        // Id "0" marks the free-text entry; submitReport and onItemClick both test for it.
        ChannelSelectItem otherItem = new ChannelSelectItem("0","Other",false);
        reasons.add(otherItem);
        if (reasons != null) {
            reasonAdapter = new ForumChannelAdapter(requireActivity(), reasons);
            binding.reportAbuseListView.setAdapter(reasonAdapter);
        }
        binding.cancelButton.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);
        binding.reportAbuseLayout.setOnClickListener(this);

        return binding.getRoot();
    }
    private void submitReport(){
        // Nothing happens unless a reason is chosen and marked selected and an id argument was
        // supplied.
        if(selectedReason != null && selectedReason.isSelected() ){
            if(reportedId != null) {
                if(selectedReason.getId().equals("0")){
                    String reason = binding.textReportAbuse.getText().toString().trim();
                    // For "Other", blank or whitespace-only text blocks the report and puts an
                    // error and focus on the field.
                    if (TextUtils.isEmpty(reason)) {
                        CycleAppUtils.setColoredError(binding.textReportAbuse,getResources().getString(R.string.EmptyFieldErrorMessage));
                        binding.textReportAbuse.setCursorVisible(true);
                        binding.textReportAbuse.requestFocus();
                        return;
                    }
                    presenter.init(getActivity(), reportedId,selectedReason.getId(),reason,callFrom);
                    presenter.execute();
                    this.dismiss();
                }else{
                    // For a listed reason, its name is sent as the text and anything typed is
                    // ignored.
                    String reason = selectedReason.getName();
                    presenter.init(getActivity(), reportedId,selectedReason.getId(),reason,callFrom);
                    presenter.execute();
                    this.dismiss();
                }
                // Shown once execute returns; nothing here checks the outcome.
                Toast.makeText(getActivity(),getResources().getString(R.string.ReportAbuseSucessMsg),Toast.LENGTH_SHORT).show();
            }
        }

    }
    @Override
    public void onStart() {
        super.onStart();
        Dialog currentDialog = getDialog();
        if (currentDialog != null && currentDialog.getWindow() != null) {
            currentDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
            currentDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_warning_dialog);
            // onStart runs after onCreateView, so this replaces the earlier true and touches
            // outside the dialog do not close it.
            currentDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selecting a row clears any earlier error and closes the keyboard.
        selectedReason = (ChannelSelectItem) reasons.get(position);
        reasonAdapter.setSelectedPosition(position);
        CycleAppUtils.hideKeyboard(requireActivity(), binding.textReportAbuse);
        binding.textReportAbuse.setError(null);
        if(selectedReason != null){
            if(selectedReason.getId().equals("0")){
                // Text is required for "Other" and optional otherwise, matching the checks in
                // submitReport.
                binding.textReportAbuse.setHint(getString(R.string.ReportAbuseHint));
            }else{
                binding.textReportAbuse.setHint(getString(R.string.ReportAbuseHintOptional));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancelButton) {
            this.dismiss();
        } else if (id == R.id.submitButton) {
            submitReport();
        } else if (id == R.id.report_abuse_layout) {
            // Taps on the background only close the keyboard.
            CycleAppUtils.hideKeyboard(requireActivity(),binding.textReportAbuse);
        }
    }
}
