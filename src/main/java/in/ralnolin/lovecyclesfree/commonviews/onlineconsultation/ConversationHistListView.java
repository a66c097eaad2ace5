/*
 * Shows one row of a consultation conversation history list and handles taps on it. The view
 * inflates its layout in the constructor and finds its sub-views in onFinishInflate, so
 * setConversation must run after inflation. setConversation stores the conversation, resets the
 * reused sub-views and compares the stored user id with the doctor's id; it then renders either
 * the patient-side row (showDoctorStatus) or the doctor's own row (showOwnConversationStatus).
 * Taps open the chat, the doctor's forum profile or a delete confirmation dialog. Confirming that
 * dialog sends a ConversationLoader request whose callbacks on this view drive the progress
 * dialog, error toasts and the listener's onConversationDeleted(position).
 */
package in.ralnolin.lovecyclesfree.commonviews.onlineconsultation;

import androidx.fragment.app.FragmentActivity;
import app.callbacks.ResumePauseListener;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumUserOtherProfileActivity;
import in.ralnolin.lovecyclesfree.activity.onlineconsultation.ConversationChatActivity;
import calendar.dialogs.ActiveDialogFragment;
import app.util.NavigationIntents;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.interfaces.onlineconsultation.ConversationListener;
import in.ralnolin.lovecyclesfree.interfaces.onlineconsultation.ConversationViewListener;
import in.ralnolin.lovecyclesfree.presenter.onlineconsultation.ConversationLoader;
import in.ralnolin.lovecyclesfree.model.ActiveDialogParams;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationDetails;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.Doctor;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;
import analytics.AnalyticsEvents;
import app.util.CycleAppUtils;
import app.image.MayaImageLoader;
import prefs.PreferenceUtils;
import in.ralnolin.lovecyclesfree.util.consultation.ConversationNavigator;

import java.util.HashMap;

/**
 * Acts as the click listener for its own sub-views, as the confirmation dialog's listener
 * (onApply/onClose) and as the ConversationLoader's result callback.
 */
public class ConversationHistListView extends RelativeLayout implements View.OnClickListener, ResumePauseListener,
		ConversationViewListener {

	private View rootView;
	private ImageView doctorOverlayImage;
	private ImageView doctorProfileImage;
	private TextView mPaymentStatusView;
	private TextView mStatusView;
	/**
	 * Set only by setConversation, and only for a conversation with a doctor; the click handlers
	 * read it to choose what a tap does.
	 */
	private ConversationDetails conversationDetails;
	private TextView mDoctorNameView;
	private TextView mDoctorSpecialityView;
	private TextView mUnreadCountView;
	/**
	 * Progress dialog created by showProgress and kept so hideProgress can dismiss the same
	 * instance.
	 */
	private Dialog dialog;
	/**
	 * Row index handed back to listener.onConversationDeleted so the list can remove the matching
	 * entry.
	 */
	private int position;
	private ConversationListener listener;
	private TextView mDocReplyView;
	/**
	 * True when the logged-in user is this conversation's doctor; it selects the rendering branch
	 * and suppresses the delete dialog.
	 */
	private boolean isDoctorSelf = false;


    public ConversationHistListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Runs from onFinishInflate, so rootView must already be set by initView in the constructor.
     * The parent layout, status area and profile image route taps to onClick; the payment text
     * gets its listener later, in showPaymentStatusText.
     */
    private void bindViews() {
		LinearLayout parentLayout = rootView.findViewById(R.id.conv_hist_list_parent_layout);
		parentLayout.setOnClickListener(this);
		RelativeLayout mStatusLayoutView = rootView.findViewById(R.id.conv_hist_status_layout);
		mStatusLayoutView.setOnClickListener(this);
		mDoctorNameView = rootView.findViewById(R.id.conv_hist_doctor_name);
		doctorProfileImage = rootView.findViewById(R.id.iv_conv_hist_doctor_user_profile);
		doctorProfileImage.setOnClickListener(this);
		doctorOverlayImage = rootView.findViewById(R.id.iv_conv_hist_doctor_overlay_image_view);
		mDoctorSpecialityView = rootView.findViewById(R.id.conv_hist_doctor_speciality);
		mDocReplyView = rootView.findViewById(R.id.conv_hist_doc_reply);
		mPaymentStatusView = rootView.findViewById(R.id.conv_hist_payment_pending);
		mStatusView = rootView.findViewById(R.id.conv_hist_status);
		mUnreadCountView = rootView.findViewById(R.id.conv_hist_unread_count);

	}

	private void initView(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (mInflater != null) {
			// Attaches the layout directly to this view, so rootView and this view hold the same
			// sub-views.
			rootView = mInflater.inflate(R.layout.common_view_conversation_hist, this, true);
		}
	}

	private void onConversationClicked() {
		if (conversationDetails != null) {
			openChatActivity();
		}
	}
    /**
     * Sends a "DC History Actions" analytics event whose "Type" names the action; the host context
     * must be an Activity for the cast.
     */
    private void trackHistoryAction(String type) {
		HashMap<String, Object> actionsMap = new HashMap<>();
		actionsMap.put("Type", type);
		AnalyticsEvents.sendEventWithParams((Activity) getContext(), "DC History Actions", actionsMap);
	}
	/**
	 * The status slot shows the last update time with any icon background cleared; the grey
	 * payment line reads, for example, "<Completed> <date><At> <time>", built from the end
	 * timestamp by the "%s %s%s %s" pattern.
	 */
	private void showCompletedStatus() {
		mStatusView.setText(ConversationNavigator.formatTimestamp(conversationDetails.getUpdatedAt()));
		mStatusView.setBackgroundResource(0);
		mPaymentStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.disable_grey_color));
		mPaymentStatusView.setText(String.format("%s %s%s %s", getContext().getString(R.string.Completed),
				ConversationNavigator.formatDate(conversationDetails.getEndTs()), getContext().getString(R.string.AtText),
				ConversationNavigator.formatTime(conversationDetails.getEndTs())));
	}

	private void showExpiryStatus() {
		mStatusView.setText(ConversationNavigator.formatTimestamp(conversationDetails.getUpdatedAt()));
		mStatusView.setBackgroundResource(0);
		mPaymentStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.disable_grey_color));
		// Without a positive end timestamp the payment line keeps whatever text it already holds,
		// which is empty after setConversation's reset.
		if (conversationDetails.getEndTs() > 0) {
			mPaymentStatusView.setText(String.format("%s %s%s %s", getContext().getString(R.string.ExpiryText),
					ConversationNavigator.formatDate(conversationDetails.getEndTs()), getContext().getString(R.string.AtText),
					ConversationNavigator.formatTime(conversationDetails.getEndTs())));
		}
	}

	/**
	 * Underlined accent-coloured text that also becomes tappable; setConversation removes this
	 * listener again so a reused row does not keep it.
	 */
	private void showPaymentStatusText(String status) {
		mPaymentStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.page_header_color));
		mPaymentStatusView.setText(CycleAppUtils.underlineText(status));
		mPaymentStatusView.setOnClickListener(this);
	}

	private void showErrorStatusIcon() {
		mStatusView.setBackgroundResource(R.drawable.icn_deletepost);
	}

	/**
	 * Rendering for the doctor viewing their own conversation: the conversation's name replaces
	 * the doctor name and the doctor image, overlay and speciality are hidden.
	 */
	private void showOwnConversationStatus() {
		mDoctorNameView.setText(conversationDetails.getName());
		doctorProfileImage.setVisibility(GONE);
		doctorOverlayImage.setVisibility(GONE);
		mDoctorSpecialityView.setVisibility(GONE);
		int status = conversationDetails.getStatus();
		// Statuses 0 and 9 show the update time; when the latest message has type 1 its text is
		// shown in grey on up to two lines, and status 9 also puts the replied badge in the
		// unread-count slot.
		if (status == 0 || status == 9) {
			mStatusView.setText(ConversationNavigator.formatTimestamp(conversationDetails.getUpdatedAt()));
			mStatusView.setBackgroundResource(0);
			if (null!=conversationDetails&&null!=conversationDetails.getLatestMessage()&&conversationDetails.getLatestMessage().getMessageType() == 1){
				mPaymentStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.disable_grey_color));
				mPaymentStatusView.setText(conversationDetails.getLatestMessage().getMessage());
				mPaymentStatusView.setMaxLines(2);
			}
			if(conversationDetails.getStatus() == 9){
				showStatusIcon(R.drawable.img_replied);
			}
		} else {
			switch (status) {
				case 6:
				case 7:
					showCompletedStatus();
					break;
				default:
					showExpiryStatus();
			}
		}
	}

	/**
	 * Reuses the unread-count view as a badge by swapping its background, replacing the
	 * unread-circle background set in setConversation.
	 */
	private void showStatusIcon(int drawableId) {
		mUnreadCountView.setVisibility(VISIBLE);
		mUnreadCountView.setBackgroundResource(drawableId);
	}

	/**
	 * Rendering for the patient side: the doctor's name and the conversation's speciality, and the
	 * doctor image only when an image key exists and the status is neither 0 nor 10.
	 */
	private void showDoctorStatus() {
		Doctor doctor = conversationDetails.getDoctor();
		if (doctor != null) {
			mDoctorNameView.setText(doctor.getDoctorName());
			mDoctorSpecialityView.setText(conversationDetails.getSpeciality().getSpecialityName());
			// Clears the previous drawable first so a recycled row does not keep another doctor's
			// picture when no image is loaded.
			doctorProfileImage.setImageDrawable(null);
			if (!TextUtils.isEmpty(doctor.getImageKey()) && conversationDetails.getStatus() != 0
					&& conversationDetails.getStatus() != 10) {
				MayaImageLoader.loadCircularImage(doctor.getImageKey(), doctorProfileImage, 0, CycleTracker.getInstance(getContext()).getAuthToken(getContext()));
			}
		}
		int status = conversationDetails.getStatus();
		switch (status) {
			// Statuses 0 and 10 replace the doctor name with the unassigned text and show a
			// tappable info-pending link plus error icons; tapping that link opens the chat (see
			// onClick).
			case 0:
			case 10:
				mDoctorNameView.setText(getContext().getString(R.string.DoctorUnassigned));
				showPaymentStatusText(getContext().getString(R.string.InfoPendingText));
				showErrorStatusIcon();
				showStatusIcon(R.drawable.img_error);
				break;
			case 5:
				showExpiryStatus();
				break;
			case 6:
			case 7:
				showCompletedStatus();
				break;
			// Statuses 8 and 9 show the payment-pending link and error icons, and status 9 also
			// reveals the reply indicator; tapping this link does nothing because onClick only
			// reacts to it for statuses 0 and 10.
			case 8:
			case 9:
				if(conversationDetails.getStatus() == 9){
					mDocReplyView.setVisibility(VISIBLE);
				}
				showPaymentStatusText(getContext().getString(R.string.StatusPaymentPending));
				showErrorStatusIcon();
				showStatusIcon(R.drawable.img_error);
				break;
			default:
				showExpiryStatus();
		}
	}

	/**
	 * Passes the conversation to the chat screen under "ConversationKey". Request code 136 is used
	 * when there are unread messages or the status is 6, otherwise 0; for example 2 unread
	 * messages give 136 whatever the status.
	 */
	private void openChatActivity() {
		trackHistoryAction("Chat Window");
		Intent conversationIntent = new Intent(getContext(), ConversationChatActivity.class);
		conversationIntent.putExtra("ConversationKey", conversationDetails);
		if (conversationDetails.getUnreadMsgsCount() > 0) {
			NavigationIntents.startIntentForResult(getContext(), 136, conversationIntent, true);
		} else if (conversationDetails.getStatus() == 6) {
			NavigationIntents.startIntentForResult(getContext(), 136, conversationIntent, true);
		} else {
			NavigationIntents.startIntentForResult(getContext(), 0, conversationIntent, true);
		}
	}

	/**
	 * Called through onApply after the user confirms deletion; the loader reports back via
	 * showProgress, hideProgress, onRequestSuccess and onRequestFailure on this view.
	 */
	public void onPositiveClick() {
		ConversationLoader conversationLoader = new ConversationLoader(getContext(), conversationDetails.getConversationId(), this);
		conversationLoader.sendRequest();

	}

	public void onNegativeClick() {
	}

	@Override
	public void onRequestSuccess(IDataModel dataModel) {
		// The row does not remove itself; the list owner does so through the position stored in
		// setConversation.
		if(listener != null){
			listener.onConversationDeleted(position);
		}
	}

	@Override
	public void hideProgress() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onRequestFailure(MayaStatus maya) {
		// A network failure gets its own toast; every other status type shares a generic error
		// toast.
		if (maya.getStatusType() == ErrorStatusType.NETWORK_ERROR) {
			Toast.makeText(getContext(), getContext().getString(R.string.NetworkErrorMessage), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getContext(), getContext().getString(R.string.ErrorViewHeaderDesc), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void showProgress() {
		// Requires an Activity context; a new dialog is made on each call and replaces the stored
		// reference.
		dialog = CycleAppUtils.createProgressDialog((Activity) getContext());
		dialog.show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// For statuses 0, 8 and 9, when the context is an Activity and the user is not the
			// doctor, the status area asks to delete the chat; in every other case it opens the
			// chat like a row tap.
			case R.id.conv_hist_status_layout:
				if (conversationDetails != null && (conversationDetails.getStatus() == 0
						|| conversationDetails.getStatus() == 9
						|| conversationDetails.getStatus() == 8) && getContext() instanceof Activity && !isDoctorSelf) {
					ActiveDialogFragment fragment = new ActiveDialogFragment();
					Bundle bundle = new Bundle();
					ActiveDialogParams params = new ActiveDialogParams(true,false,false,false,getContext().getString(R.string.DeleteChatText),"","");
					bundle.putSerializable("ActiveDialogParamKey", params);
					fragment.setArguments(bundle);
					fragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "dialog");
					// The listener is attached after show(); the dialog's confirm action leads
					// back to onApply here.
					fragment.setListener(this);
				} else {
					onConversationClicked();
				}
				break;
			case R.id.conv_hist_list_parent_layout:
				onConversationClicked();
				break;
			case R.id.conv_hist_payment_pending:
				if (conversationDetails.getStatus() == 0
						|| conversationDetails.getStatus() == 10) {
					onConversationClicked();
				}
				break;
			case R.id.iv_conv_hist_doctor_user_profile:
				if (conversationDetails != null) {
					Doctor doctor = conversationDetails.getDoctor();
					if (doctor != null) {
						Intent intent = new Intent(getContext(), ForumUserOtherProfileActivity.class);
						intent.putExtra("ForumsUserIDIntentValue", doctor.getDoctorUserID() + "");
						intent.putExtra("ForumsUserNameIntentValue", doctor.getDoctorName());
						intent.putExtra("NavigateFromSearch", false);
						intent.putExtra("TriggeredFrom", "ConvHistoryPage");
						// Opens the doctor's forum profile with the user id as a string and
						// "ConvHistoryPage" as the source.
						NavigationIntents.startIntentForResult(getContext(), 0, intent, true);
					}
				}
				break;
			default:
		}
	}
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Sub-views can only be found once the layout is inflated, so binding waits for this
        // callback.
        bindViews();
    }

	/**
	 * Does nothing when the conversation or its doctor is null, so the row then keeps its previous
	 * contents. Each call resets the visibility, text and listeners that the status renderers
	 * change, because a recycled row may still show another conversation's state.
	 */
	public void setConversation(ConversationDetails conDetails, int position, ConversationListener listener) {
		if (conDetails != null && conDetails.getDoctor() != null) {
			this.conversationDetails = conDetails;
			this.position = position;
			this.listener = listener;

			mDoctorSpecialityView.setVisibility(VISIBLE);
			doctorOverlayImage.setVisibility(VISIBLE);
			doctorProfileImage.setVisibility(VISIBLE);
			mDocReplyView.setVisibility(GONE);
			mStatusView.setText("");
			mPaymentStatusView.setText("");
			mPaymentStatusView.setOnClickListener(null);
			mPaymentStatusView.setClickable(false);
			mStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.disable_grey_color));
			mUnreadCountView.setText("");
			// Zero unread hides the badge; for example 3 unread shows the circle background with
			// the text "3".
			if (TextUtils.isEmpty(conDetails.getUnreadMsgsCount() + "") || conDetails.getUnreadMsgsCount() == 0) {
				mUnreadCountView.setVisibility(GONE);
			} else {
				mUnreadCountView.setVisibility(VISIBLE);
				mUnreadCountView.setBackgroundResource(R.drawable.unread_circle_background);
				mUnreadCountView.setText(String.format("%s", conDetails.getUnreadMsgsCount()));
			}
			// The logged-in user's id is stored under a key prefixed with the active account
			String activeUserKey = "@activeAccount_MayaUserID";
			// For an active account "acct1" the key becomes "acct1_MayaUserID"; a missing id reads
			// as -1.
			String mayaActiveAccountID = PreferenceUtils.getString(getContext(), "ActiveAccount", "");
			activeUserKey = activeUserKey.replace("@activeAccount", mayaActiveAccountID);
			int userId = PreferenceUtils.getInt(getContext(), activeUserKey, -1);
			Doctor doctor = this.conversationDetails.getDoctor();
			isDoctorSelf = doctor != null && userId == doctor.getDoctorUserID();
			if (!isDoctorSelf){
				showDoctorStatus();
			} else {
				showOwnConversationStatus();
			}

		}
	}

	/**
	 * Dialog confirm and close callbacks, forwarded to the positive and negative handlers.
	 */
	@Override
	public void onApply() {
		onPositiveClick();
	}

	@Override
	public void onClose() {
		onNegativeClick();
	}
}
