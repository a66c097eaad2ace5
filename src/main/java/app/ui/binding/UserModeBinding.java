/*
 * Binds the user mode layout, R.layout.activity_user_mode, to typed fields: a nested
 * ActivityTitleLayoutBinding for the title area plus fourteen direct child views. The inflate
 * overloads create the layout and pass its root to bind. bind looks up each ID in a fixed order,
 * builds the nested binding as soon as its view is found, and hands everything with the
 * RelativeLayout root to the private constructor. Any missing ID ends bind with a
 * NullPointerException that names it, so a returned instance has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomEditText;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomRadioButton;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public final class UserModeBinding {
    @NonNull  private final RelativeLayout rootView;

    /**
     * Holds the result of ActivityTitleLayoutBinding.bind on the view with ID
     * activity_title_layout_view, not that view itself.
     */
    @NonNull public final ActivityTitleLayoutBinding titleLayout;

    /**
     * Filled from the view with ID app_corner_radius_layout.
     */
    @NonNull public final RelativeLayout cornerRadiusLayout;

    @NonNull public final CustomRadioButton avoidPregnancyCheckBox;

    @NonNull public final CommonPassiveDialogView commonPassiveDialogView;

    @NonNull public final CustomRadioButton conceiveCheckBox;

    /**
     * Filled from the view with ID dummyInputView.
     */
    @NonNull public final CustomEditText dummyInput;

    /**
     * Filled from the view with ID llUserModeBottom.
     */
    @NonNull public final LinearLayout userModeBottomLayout;

    /**
     * Filled from the view with ID login_scrollview.
     */
    @NonNull public final NestedScrollView loginScrollView;

    @NonNull public final CustomTextView modeText;

    @NonNull public final RadioGroup radioGroupLayout;

    @NonNull public final CustomRadioButton trackCycleCheckBox;

    @NonNull public final CustomRadioButton trackPregnancyCheckBox;

    /**
     * Filled from the view with ID tvUserModeHello.
     */
    @NonNull public final TextView userModeHelloText;

    @NonNull public final CustomTextView userModeInfoText;

    @NonNull public final AppCompatButton userModeNextButton;

    /**
     * Called only from bind, once all fifteen lookups have returned non-null views.
     */
    private UserModeBinding(@NonNull RelativeLayout rootView,
            @NonNull ActivityTitleLayoutBinding titleLayout,
            @NonNull RelativeLayout cornerRadiusLayout,
            @NonNull CustomRadioButton avoidPregnancyCheckBox,
            @NonNull CommonPassiveDialogView commonPassiveDialogView,
            @NonNull CustomRadioButton conceiveCheckBox, @NonNull CustomEditText dummyInput,
            @NonNull LinearLayout userModeBottomLayout, @NonNull NestedScrollView loginScrollView,
            @NonNull CustomTextView modeText, @NonNull RadioGroup radioGroupLayout,
            @NonNull CustomRadioButton trackCycleCheckBox,
            @NonNull CustomRadioButton trackPregnancyCheckBox, @NonNull TextView userModeHelloText,
            @NonNull CustomTextView userModeInfoText, @NonNull AppCompatButton userModeNextButton) {
        this.rootView = rootView;
        this.titleLayout = titleLayout;
        this.cornerRadiusLayout = cornerRadiusLayout;
        this.avoidPregnancyCheckBox = avoidPregnancyCheckBox;
        this.commonPassiveDialogView = commonPassiveDialogView;
        this.conceiveCheckBox = conceiveCheckBox;
        this.dummyInput = dummyInput;
        this.userModeBottomLayout = userModeBottomLayout;
        this.loginScrollView = loginScrollView;
        this.modeText = modeText;
        this.radioGroupLayout = radioGroupLayout;
        this.trackCycleCheckBox = trackCycleCheckBox;
        this.trackPregnancyCheckBox = trackPregnancyCheckBox;
        this.userModeHelloText = userModeHelloText;
        this.userModeInfoText = userModeInfoText;
        this.userModeNextButton = userModeNextButton;
    }

    /**
     * Returns the root stored at construction; when the binding came from inflate this is the
     * newly inflated layout, never parent.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout_ attributes are not
     * turned into LayoutParams and the caller must add it to a container.
     */
    @NonNull
    public static UserModeBinding inflate(@NonNull LayoutInflater inflater) {
        return UserModeBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static UserModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attachToParent is true, because with true LayoutInflater
        // returns parent instead of the new root, and bind needs the layout's own root.
        View root = inflater.inflate(R.layout.activity_user_mode, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step stores its ID in id before searching, so a break leaves id naming the first view
     * that was not found. For example, if mode_text is missing, the block stops at the ninth
     * lookup and the message names mode_text, leaving radio_group_layout and later IDs unchecked.
     * Each found view is also cast to its declared type when assigned, which throws
     * ClassCastException if the layout puts a different class at that ID.
     */
    @NonNull
    public static UserModeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.activity_title_layout_view;
            View titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }
            // Built right after its view is found and before the other lookups, so if
            // ActivityTitleLayoutBinding.bind throws, this method exits before any later ID is
            // checked.
            ActivityTitleLayoutBinding binding_titleLayout = ActivityTitleLayoutBinding.bind(titleLayout);

            id = R.id.app_corner_radius_layout;
            RelativeLayout cornerRadiusLayout = ViewBindings.findChildViewById(rootView, id);
            if (cornerRadiusLayout == null) {
                break missingId;
            }

            id = R.id.avoid_pregnancy_CheckBox;
            CustomRadioButton avoidPregnancyCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (avoidPregnancyCheckBox == null) {
                break missingId;
            }

            id = R.id.common_passive_dialog_view;
            CommonPassiveDialogView commonPassiveDialogView = ViewBindings.findChildViewById(rootView, id);
            if (commonPassiveDialogView == null) {
                break missingId;
            }

            id = R.id.conceive_CheckBox;
            CustomRadioButton conceiveCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (conceiveCheckBox == null) {
                break missingId;
            }

            id = R.id.dummyInputView;
            CustomEditText dummyInput = ViewBindings.findChildViewById(rootView, id);
            if (dummyInput == null) {
                break missingId;
            }

            id = R.id.llUserModeBottom;
            LinearLayout userModeBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (userModeBottomLayout == null) {
                break missingId;
            }

            id = R.id.login_scrollview;
            NestedScrollView loginScrollView = ViewBindings.findChildViewById(rootView, id);
            if (loginScrollView == null) {
                break missingId;
            }

            id = R.id.mode_text;
            CustomTextView modeText = ViewBindings.findChildViewById(rootView, id);
            if (modeText == null) {
                break missingId;
            }

            id = R.id.radio_group_layout;
            RadioGroup radioGroupLayout = ViewBindings.findChildViewById(rootView, id);
            if (radioGroupLayout == null) {
                break missingId;
            }

            id = R.id.track_cycle_CheckBox;
            CustomRadioButton trackCycleCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (trackCycleCheckBox == null) {
                break missingId;
            }

            id = R.id.track_pregnancy_CheckBox;
            CustomRadioButton trackPregnancyCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (trackPregnancyCheckBox == null) {
                break missingId;
            }

            id = R.id.tvUserModeHello;
            TextView userModeHelloText = ViewBindings.findChildViewById(rootView, id);
            if (userModeHelloText == null) {
                break missingId;
            }

            id = R.id.user_mode_info_text;
            CustomTextView userModeInfoText = ViewBindings.findChildViewById(rootView, id);
            if (userModeInfoText == null) {
                break missingId;
            }

            id = R.id.user_mode_next_button;
            AppCompatButton userModeNextButton = ViewBindings.findChildViewById(rootView, id);
            if (userModeNextButton == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup passes, so a root that is not a
            // RelativeLayout fails with ClassCastException rather than the missing-view message.
            return new UserModeBinding((RelativeLayout) rootView, binding_titleLayout,
                    cornerRadiusLayout, avoidPregnancyCheckBox, commonPassiveDialogView,
                    conceiveCheckBox, dummyInput, userModeBottomLayout, loginScrollView, modeText,
                    radioGroupLayout, trackCycleCheckBox, trackPregnancyCheckBox, userModeHelloText,
                    userModeInfoText, userModeNextButton);
        }
        // Turns the integer ID into a readable form such as
        // "in.ralnolin.lovecyclesfree:id/tvUserModeHello".
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so callers never hold a binding with a missing view;
        // nothing in this class catches it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
