/*
 * Gives typed access to the views of the user mode screen, including four radio buttons, a radio
 * group, a due date row and an included title bar. inflate creates the layout and hands its root
 * to bind, and bind is also callable on an existing root. bind resolves every child in one fixed
 * sequence and returns an instance only if all fifteen are present. Otherwise it throws an
 * exception naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomRadioButton;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;
import androidx.viewbinding.ViewBindings;

public final class ChangeUserModeBinding {
    
    /**
     * Root view passed to bind, stored after being cast to RelativeLayout; a root of another class
     * makes bind throw ClassCastException.
     */
    private final RelativeLayout rootView;
    
    /**
     * Separate binding object for the included title bar, so its children are reached through this
     * field instead of directly.
     */
    public final ActivityTitleLayoutBinding titleBar;
    
    public final CustomRadioButton avoidPregnancyCheckBox;
    
    public final Button changeUserModeBabyArrivedButton;
    
    public final CustomRadioButton conceiveCheckBox;
    
    public final ImageView dueDateDivider;
    
    public final RelativeLayout dueDateLayout;
    
    /**
     * Declared as a RadioGroup, so the view under edit_user_mode_layout must be one, or the cast
     * in bind fails.
     */
    public final RadioGroup editUserModeLayout;
    
    public final ImageView imageView;
    
    public final CustomTextView modeText;
    
    public final CustomTextView textDueDate;
    
    public final CustomRadioButton trackCycleCheckBox;
    
    public final CustomRadioButton trackPregnancyCheckBox;
    
    public final CustomTextView txtDate;
    
    public final ImageView userModeDivider;
    
    public final RelativeLayout userModeLayout;
    
    /**
     * Only bind calls this, after confirming each argument is non-null, so all public fields can
     * be read without null checks.
     */
    private ChangeUserModeBinding(RelativeLayout rootView, ActivityTitleLayoutBinding titleBar,
                                  CustomRadioButton avoidPregnancyCheckBox,
                                  Button changeUserModeBabyArrivedButton,
                                  CustomRadioButton conceiveCheckBox, ImageView dueDateDivider,
                                  RelativeLayout dueDateLayout, RadioGroup editUserModeLayout,
                                  ImageView imageView, CustomTextView modeText, CustomTextView textDueDate,
                                  CustomRadioButton trackCycleCheckBox,
                                  CustomRadioButton trackPregnancyCheckBox, CustomTextView txtDate,
                                  ImageView userModeDivider, RelativeLayout userModeLayout) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.avoidPregnancyCheckBox = avoidPregnancyCheckBox;
        this.changeUserModeBabyArrivedButton = changeUserModeBabyArrivedButton;
        this.conceiveCheckBox = conceiveCheckBox;
        this.dueDateDivider = dueDateDivider;
        this.dueDateLayout = dueDateLayout;
        this.editUserModeLayout = editUserModeLayout;
        this.imageView = imageView;
        this.modeText = modeText;
        this.textDueDate = textDueDate;
        this.trackCycleCheckBox = trackCycleCheckBox;
        this.trackPregnancyCheckBox = trackPregnancyCheckBox;
        this.txtDate = txtDate;
        this.userModeDivider = userModeDivider;
        this.userModeLayout = userModeLayout;
    }
    
    /**
     * Same object as the root passed to bind; after inflate with attachToParent true it is the
     * child added to the parent, not the parent.
     */
    public RelativeLayout getRootView() {
        return rootView;
    }
    
    /**
     * No parent is supplied, so the inflated root carries no container layout parameters until the
     * caller attaches it somewhere.
     */
    public static ChangeUserModeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    /**
     * When attachToParent is true, parent must not be null because addView is called on it.
     */
    public static ChangeUserModeBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout root itself; parent,
        // when given, only supplies layout parameters.
        View root = inflater.inflate(R.layout.change_user_mode_activity, parent, false);
        if (attachToParent) {
            // Added only after inflation so that root, not the parent, is what bind receives.
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * The ids are resolved in declaration order, and the first one not found ends the search, so
     * later missing ids stay unreported until it is fixed.
     */
    public static ChangeUserModeBinding bind(View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // id is overwritten before each lookup, so at any break it holds exactly the id whose view
        // came back null.
        missingId: {
            id = R.id.activity_title_layout_view;
            View activityTitleLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (activityTitleLayoutView == null) {
                break missingId;
            }
            ActivityTitleLayoutBinding titleBar = ActivityTitleLayoutBinding.bind(activityTitleLayoutView);
            id = R.id.avoid_pregnancy_CheckBox;
            // The result is cast to CustomRadioButton; a view that exists under this id but has
            // another class throws ClassCastException here, not the missing-view error.
            CustomRadioButton avoidPregnancyCheckBox =
                    (CustomRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (avoidPregnancyCheckBox == null) {
                break missingId;
            }
            id = R.id.change_user_mode_baby_arrived_button;
            Button changeUserModeBabyArrivedButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (changeUserModeBabyArrivedButton == null) {
                break missingId;
            }
            id = R.id.conceive_CheckBox;
            CustomRadioButton conceiveCheckBox = (CustomRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (conceiveCheckBox == null) {
                break missingId;
            }
            id = R.id.due_date_divider;
            ImageView dueDateDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (dueDateDivider == null) {
                break missingId;
            }
            id = R.id.due_date_layout;
            RelativeLayout dueDateLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (dueDateLayout == null) {
                break missingId;
            }
            id = R.id.edit_user_mode_layout;
            RadioGroup editUserModeLayout = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (editUserModeLayout == null) {
                break missingId;
            }
            id = R.id.image_view;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.mode_text;
            CustomTextView modeText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (modeText == null) {
                break missingId;
            }
            id = R.id.text_due_date;
            CustomTextView textDueDate = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (textDueDate == null) {
                break missingId;
            }
            id = R.id.track_cycle_CheckBox;
            CustomRadioButton trackCycleCheckBox = (CustomRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (trackCycleCheckBox == null) {
                break missingId;
            }
            id = R.id.track_pregnancy_CheckBox;
            CustomRadioButton trackPregnancyCheckBox =
                    (CustomRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (trackPregnancyCheckBox == null) {
                break missingId;
            }
            id = R.id.txt_date;
            CustomTextView txtDate = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (txtDate == null) {
                break missingId;
            }
            id = R.id.user_mode_divider;
            ImageView userModeDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (userModeDivider == null) {
                break missingId;
            }
            id = R.id.user_mode_layout;
            RelativeLayout userModeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (userModeLayout == null) {
                break missingId;
            }
            // Reached only when none of the fifteen lookups broke out of the block.
            return new ChangeUserModeBinding((RelativeLayout) rootView, titleBar, avoidPregnancyCheckBox,
                    changeUserModeBabyArrivedButton, conceiveCheckBox, dueDateDivider, dueDateLayout,
                    editUserModeLayout, imageView, modeText, textDueDate, trackCycleCheckBox,
                    trackPregnancyCheckBox, txtDate, userModeDivider, userModeLayout);
        }
        // Turns the failed id into its resource name; for example, a missing conceive_CheckBox
        // yields a message ending in :id/conceive_CheckBox.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown from bind and from inflate, so no binding with a null view is ever handed out.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
