/*
 * Renders a doctor's profile card and routes its taps. ButterKnife binds the fields during
 * construction and onFinishInflate then hides the optional rows. Each of the three bind methods
 * sets the tracking source and which fixed views are shown, then populateDoctor fills the texts
 * and reveals only rows whose data is present. Taps on the card, image, overlay or "view profile"
 * link open the doctor's forum profile tagged with the tracking source, and the pay button is
 * handed to the payment listener.
 */
package in.ralnolin.lovecyclesfree.commonviews.onlineconsultation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumUserOtherProfileActivity;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;
import app.util.NavigationIntents;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.listener.onlineconsultation.ChatResponseListener;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.Doctor;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.DoctorSpeciality;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.Speciality;
import app.util.CycleAppUtils;
import app.image.MayaImageLoader;

public class DoctorProfileView extends RelativeLayout {

	/**
	 * These fields are package-private so the ButterKnife binder in the same package can assign
	 * them.
	 */
	@BindView(R.id.doctor_list_parent_layout)
	LinearLayout mDoctorListParentLayout;
	@BindView(R.id.doctor_profile_iv)
	ImageView mDoctorProfileImage;
	@BindView(R.id.doctor_overlay_iv)
	ImageView mDoctorProfileOverlayImage;
	@BindView(R.id.doctor_list_view_divider)
	ImageView doctorListViewDivider;
	@BindView(R.id.doctor_assigned_view)
	CustomTextView mDoctorAssignedView;
	@BindView(R.id.doctor_name)
	CustomTextView mDoctorName;
	@BindView(R.id.doctor_speciality)
	CustomTextView mDoctorSpeciality;
	@BindView(R.id.doctor_experience)
	CustomTextView mDoctorExperience;
	@BindView(R.id.doctor_practitioner_id)
	CustomTextView mDoctorPractitionerId;
	@BindView(R.id.doctor_education)
	CustomTextView mDoctorEducation;
	@BindView(R.id.doctor_desc)
	CustomTextView mDoctorDesc;
	@BindView(R.id.doctor_view_profile)
	CustomTextView mDoctorViewProfile;
	@BindView(R.id.pay_consultation_button)
	FrameLayout mPayConsultationButton;

	private Doctor doctor;
	private ChatResponseListener paymentListener;
	/**
	 * Passed as "TriggeredFrom" when the forum profile opens; bindSpecialityView switches it to
	 * "ConvHistoryPage" and the other bind methods set it back.
	 */
	private String trackingSource = "ConvPaymentPage";

	public DoctorProfileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Starting state for the optional rows; populateDoctor and the bind methods reveal them as
	 * needed.
	 */
	private void hideOptionalViews() {
		mDoctorAssignedView.setVisibility(GONE);
		mDoctorExperience.setVisibility(GONE);
		mDoctorPractitionerId.setVisibility(GONE);
		mDoctorEducation.setVisibility(GONE);
		mDoctorViewProfile.setText(CycleAppUtils.underlineText(getContext().getString(R.string.ViewProfile)));
		mDoctorViewProfile.setVisibility(GONE);
		doctorListViewDivider.setVisibility(GONE);
		mPayConsultationButton.setVisibility(GONE);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			inflater.inflate(R.layout.common_view_doctor_profile, this, true);
			// Binding happens here in the constructor, before onFinishInflate reads the bound
			// fields in hideOptionalViews.
			ButterKnife.bind(this);
		}
	}

	/**
	 * Shows the pay button unless status is 4, 5, 6 or 7; for example status 3 shows it and status
	 * 6 hides it. The speciality comes from the doctor's own text because null is passed.
	 */
	public void bindDoctor(Doctor doctor, int status, ChatResponseListener paymentListener) {
		trackingSource = "ConvPaymentPage";
		this.paymentListener = paymentListener;
		mDoctorListParentLayout.setBackgroundResource(R.drawable.oval_shape_white);
		mDoctorAssignedView.setVisibility(VISIBLE);
		mDoctorViewProfile.setVisibility(VISIBLE);
		if(status == 4||status == 5||status == 6||status == 7){
			mPayConsultationButton.setVisibility(GONE);
		}else {
			mPayConsultationButton.setVisibility(VISIBLE);
		}

		populateDoctor(doctor, null);
	}

	/**
	 * Shows the assigned label and profile link but never the pay button, and leaves the payment
	 * listener unchanged.
	 */
	public void bindDoctorWithSpeciality(Doctor doctor, Speciality speciality) {
		trackingSource = "ConvPaymentPage";
		mDoctorListParentLayout.setBackgroundResource(R.drawable.oval_shape_white);
		mDoctorAssignedView.setVisibility(VISIBLE);
		mDoctorViewProfile.setVisibility(VISIBLE);
		mPayConsultationButton.setVisibility(GONE);
		populateDoctor(doctor, speciality);
	}

	/**
	 * Fills the card first and then hides experience and practitioner id again, overriding
	 * whatever populateDoctor revealed; the divider shows unless this comes from a pending chat.
	 */
	public void bindSpecialityView(DoctorSpeciality doctorSpeciality, boolean isTriggeredFromPendingChat) {
		trackingSource = "ConvHistoryPage";
		populateDoctor(doctorSpeciality.getDoctor(), doctorSpeciality.getSpeciality());
		mDoctorExperience.setVisibility(GONE);
		mDoctorPractitionerId.setVisibility(GONE);
		doctorListViewDivider.setVisibility(VISIBLE);
		if (isTriggeredFromPendingChat) {
			doctorListViewDivider.setVisibility(GONE);
		}
	}

	/**
	 * Every field is written only when its value is non-empty, so an empty value leaves the text
	 * from an earlier bind in place, and rows are only switched to visible here, never hidden. A
	 * given Speciality's name takes priority over the doctor's own speciality text.
	 */
	public void populateDoctor(Doctor doctor, Speciality doctorSpeciality) {
		this.doctor = doctor;
		if (this.doctor != null) {
			if (!TextUtils.isEmpty(doctor.getImageKey())) {
				MayaImageLoader.loadCircularImage(this.doctor.getImageKey(), mDoctorProfileImage, 0, CycleTracker.getInstance(getContext()).getAuthToken(getContext()));
			}
			if (!TextUtils.isEmpty(this.doctor.getDoctorName())) {
				mDoctorName.setText(this.doctor.getDoctorName());
			}
			if (doctorSpeciality != null) {
				if (!TextUtils.isEmpty(doctorSpeciality.getSpecialityName())) {
					mDoctorSpeciality.setText(doctorSpeciality.getSpecialityName());
				}
			} else if(!TextUtils.isEmpty(doctor.getSpeciality())) {
				mDoctorSpeciality.setText(doctor.getSpeciality());
			}
			if (!TextUtils.isEmpty(doctor.getExperience())) {
				mDoctorExperience.setVisibility(VISIBLE);
				// Experience and practitioner id are built as coloured labelled HTML and then
				// parsed into styled text.
				String experience = CycleAppUtils.formatColoredLabel(getContext().getString(R.string.ExperienceText), doctor.getExperience());
				mDoctorExperience.setText(CycleAppUtils.fromHtml(experience));
			}
			if (!TextUtils.isEmpty(doctor.getPractitionerId())) {
				mDoctorPractitionerId.setVisibility(VISIBLE);
				String practitionerId = CycleAppUtils.formatColoredLabel(getContext().getString(R.string.PractitionerID), doctor.getPractitionerId());
				mDoctorPractitionerId.setText(CycleAppUtils.fromHtml(practitionerId));
			}
			if (!TextUtils.isEmpty(this.doctor.getEducation())) {
				mDoctorEducation.setVisibility(VISIBLE);
				mDoctorEducation.setText(this.doctor.getEducation());
			}
			if (!TextUtils.isEmpty(this.doctor.getAbout())) {
				mDoctorDesc.setVisibility(VISIBLE);
				mDoctorDesc.setText(this.doctor.getAbout());
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		hideOptionalViews();
	}

	/**
	 * Ignored when no payment listener has been supplied through bindDoctor.
	 */
	@OnClick(R.id.pay_consultation_button)
	void startConversationPaymentActivity() {
		if (paymentListener != null) {
			paymentListener.onPayConsultation(doctor);
		}
	}

	@OnClick({R.id.doctor_list_parent_layout, R.id.doctor_profile_iv, R.id.doctor_overlay_iv, R.id.doctor_view_profile})
	void startForumProfileActivity() {
		if (doctor != null) {
			Intent intent = new Intent(getContext(), ForumUserOtherProfileActivity.class);
			intent.putExtra("ForumsUserIDIntentValue", doctor.getDoctorUserID() + "");
			intent.putExtra("ForumsUserNameIntentValue", doctor.getDoctorName());
			intent.putExtra("NavigateFromSearch", false);
			intent.putExtra("TriggeredFrom", trackingSource);
			NavigationIntents.startIntentForResult(getContext(), 0, intent, true);
		}
	}
}
