/*
 * Binds DoctorProfileView's fields and click handlers to the views in a given source view, and
 * releases them in unbind. The constructor finds each required view by id, checks its type and
 * assigns it to the target's fields. Four clickable views are kept with listeners that call
 * startForumProfileActivity, and the pay button one that calls startConversationPaymentActivity.
 * unbind nulls the fields and removes those listeners, and may be called only once per binding.
 */
package in.ralnolin.lovecyclesfree.commonviews.onlineconsultation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public class DoctorProfileView_ViewBinding implements Unbinder {
	/**
	 * Cleared in unbind; a null value marks this binding as already released.
	 */
	private DoctorProfileView target;

	/**
	 * Clickable views are held here so unbind can remove their listeners after the target's fields
	 * are nulled.
	 */
	private View parentLayoutView;
	private View profileImageView;
	private View overlayImageView;
	private View viewProfileView;
	private View payConsultationView;

	public DoctorProfileView_ViewBinding(final DoctorProfileView target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails with the quoted field and method names when the id is missing
		// from the layout, and castView does likewise when the type does not match.
		view = Utils.findRequiredView(source, R.id.doctor_list_parent_layout, "field 'mDoctorListParentLayout' and method 'startForumProfileActivity'");
		target.mDoctorListParentLayout = Utils.castView(view, R.id.doctor_list_parent_layout, "field 'mDoctorListParentLayout'", LinearLayout.class);
		parentLayoutView = view;
		// DebouncingOnClickListener filters rapid repeated taps before calling doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.startForumProfileActivity();
			}
		});
		view = Utils.findRequiredView(source, R.id.doctor_profile_iv, "field 'mDoctorProfileImage' and method 'startForumProfileActivity'");
		target.mDoctorProfileImage = Utils.castView(view, R.id.doctor_profile_iv, "field 'mDoctorProfileImage'", ImageView.class);
		profileImageView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.startForumProfileActivity();
			}
		});
		view = Utils.findRequiredView(source, R.id.doctor_overlay_iv, "field 'mDoctorProfileOverlayImage' and method 'startForumProfileActivity'");
		target.mDoctorProfileOverlayImage = Utils.castView(view, R.id.doctor_overlay_iv, "field 'mDoctorProfileOverlayImage'", ImageView.class);
		overlayImageView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.startForumProfileActivity();
			}
		});
		// Views without click handlers are looked up and type-checked in a single call and are not
		// retained here.
		target.doctorListViewDivider = Utils.findRequiredViewAsType(source, R.id.doctor_list_view_divider, "field 'doctorListViewDivider'", ImageView.class);
		target.mDoctorAssignedView = Utils.findRequiredViewAsType(source, R.id.doctor_assigned_view, "field 'mDoctorAssignedView'", CustomTextView.class);
		target.mDoctorName = Utils.findRequiredViewAsType(source, R.id.doctor_name, "field 'mDoctorName'", CustomTextView.class);
		target.mDoctorSpeciality = Utils.findRequiredViewAsType(source, R.id.doctor_speciality, "field 'mDoctorSpeciality'", CustomTextView.class);
		target.mDoctorExperience = Utils.findRequiredViewAsType(source, R.id.doctor_experience, "field 'mDoctorExperience'", CustomTextView.class);
		target.mDoctorPractitionerId = Utils.findRequiredViewAsType(source, R.id.doctor_practitioner_id, "field 'mDoctorPractitionerId'", CustomTextView.class);
		target.mDoctorEducation = Utils.findRequiredViewAsType(source, R.id.doctor_education, "field 'mDoctorEducation'", CustomTextView.class);
		target.mDoctorDesc = Utils.findRequiredViewAsType(source, R.id.doctor_desc, "field 'mDoctorDesc'", CustomTextView.class);
		view = Utils.findRequiredView(source, R.id.doctor_view_profile, "field 'mDoctorViewProfile' and method 'startForumProfileActivity'");
		target.mDoctorViewProfile = Utils.castView(view, R.id.doctor_view_profile, "field 'mDoctorViewProfile'", CustomTextView.class);
		viewProfileView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.startForumProfileActivity();
			}
		});
		// The pay button is the only view routed to the payment handler rather than to the profile
		// screen.
		view = Utils.findRequiredView(source, R.id.pay_consultation_button, "field 'mPayConsultationButton' and method 'startConversationPaymentActivity'");
		target.mPayConsultationButton = Utils.castView(view, R.id.pay_consultation_button, "field 'mPayConsultationButton'", FrameLayout.class);
		payConsultationView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.startConversationPaymentActivity();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		DoctorProfileView target = this.target;
		// A second unbind throws instead of silently succeeding.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mDoctorListParentLayout = null;
		target.mDoctorProfileImage = null;
		target.mDoctorProfileOverlayImage = null;
		target.doctorListViewDivider = null;
		target.mDoctorAssignedView = null;
		target.mDoctorName = null;
		target.mDoctorSpeciality = null;
		target.mDoctorExperience = null;
		target.mDoctorPractitionerId = null;
		target.mDoctorEducation = null;
		target.mDoctorDesc = null;
		target.mDoctorViewProfile = null;
		target.mPayConsultationButton = null;

		// Removing the listeners drops their references to the target, so the view can be released
		// after unbinding.
		parentLayoutView.setOnClickListener(null);
		parentLayoutView = null;
		profileImageView.setOnClickListener(null);
		profileImageView = null;
		overlayImageView.setOnClickListener(null);
		overlayImageView = null;
		viewProfileView.setOnClickListener(null);
		viewProfileView = null;
		payConsultationView.setOnClickListener(null);
		payConsultationView = null;
	}
}
