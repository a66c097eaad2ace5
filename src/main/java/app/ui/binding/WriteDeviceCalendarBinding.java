/*
 * Binds the device-calendar layout under a RelativeLayout root: an account panel with two texts
 * and an edit image, and a checkbox row with its label and a hint text. inflate creates the layout
 * and passes its root to bind. bind requires all eight children and throws naming the first one
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public final class WriteDeviceCalendarBinding {
    public final CustomTextView accountIdText;
    public final RelativeLayout accountInfoLayout;
    public final CustomTextView accountTypeText;
    public final ImageView editButton;
    /**
     * A platform CheckBox, unlike the CustomCheckbox views of the daily reminder binding, so it
     * carries the standard CompoundButton checked-state methods.
     */
    public final CheckBox writeCalendarCheckbox;
    public final RelativeLayout writeCalendarCheckboxLayout;
    public final CustomTextView writeCalendarCheckboxText;
    public final CustomTextView writeCalendarHintText;
    private final RelativeLayout rootLayout;

    /**
     * Parameters follow bind's lookup order, which matches the field order except that the root
     * comes first.
     */
    private WriteDeviceCalendarBinding(RelativeLayout relativeLayout, CustomTextView customTextView, RelativeLayout relativeLayout2, CustomTextView customTextView2, ImageView imageView, CheckBox checkBox, RelativeLayout relativeLayout3, CustomTextView customTextView3, CustomTextView customTextView4) {
        this.rootLayout = relativeLayout;
        this.accountIdText = customTextView;
        this.accountInfoLayout = relativeLayout2;
        this.accountTypeText = customTextView2;
        this.editButton = imageView;
        this.writeCalendarCheckbox = checkBox;
        this.writeCalendarCheckboxLayout = relativeLayout3;
        this.writeCalendarCheckboxText = customTextView3;
        this.writeCalendarHintText = customTextView4;
    }

    /**
     * i is updated before each lookup, so the throw always names the ID whose lookup returned
     * null. For example, with the account views present but write_device_calendar_checkbox
     * missing, the message ends in id/write_device_calendar_checkbox and the three later lookups
     * never run.
     */
    public static WriteDeviceCalendarBinding bind(View view) {
        int i = R.id.device_cal_account_id;
        CustomTextView customTextView = (CustomTextView) ViewBindings.findChildViewById(view, R.id.device_cal_account_id);
        if (customTextView != null) {
            i = R.id.device_cal_account_info_layout;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.device_cal_account_info_layout);
            if (relativeLayout != null) {
                i = R.id.device_cal_account_type;
                CustomTextView customTextView2 = (CustomTextView) ViewBindings.findChildViewById(view, R.id.device_cal_account_type);
                if (customTextView2 != null) {
                    i = R.id.device_cal_edit_button;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.device_cal_edit_button);
                    if (imageView != null) {
                        i = R.id.write_device_calendar_checkbox;
                        // Cast to the platform CheckBox; if the layout declares a different widget
                        // class under this ID, the cast throws ClassCastException.
                        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, R.id.write_device_calendar_checkbox);
                        if (checkBox != null) {
                            i = R.id.write_device_calendar_checkbox_layout;
                            RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.write_device_calendar_checkbox_layout);
                            if (relativeLayout2 != null) {
                                i = R.id.write_device_calendar_checkbox_text;
                                CustomTextView customTextView3 = (CustomTextView) ViewBindings.findChildViewById(view, R.id.write_device_calendar_checkbox_text);
                                if (customTextView3 != null) {
                                    i = R.id.write_device_calendar_hint_text;
                                    CustomTextView customTextView4 = (CustomTextView) ViewBindings.findChildViewById(view, R.id.write_device_calendar_hint_text);
                                    if (customTextView4 != null) {
                                        // The root is cast last, so a root that is not a
                                        // RelativeLayout is detected only after every child lookup
                                        // succeeds.
                                        return new WriteDeviceCalendarBinding((RelativeLayout) view, customTextView, relativeLayout, customTextView2, imageView, checkBox, relativeLayout2, customTextView3, customTextView4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a null lookup; a found view of the wrong type never gets here because
        // its cast throws first.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static WriteDeviceCalendarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns this layout's root rather than parent, which bind needs.
        // parent still supplies layout params when it is non-null, and it must be non-null if
        // attachToParent is true.
        View root = inflater.inflate(R.layout.common_view_write_device_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
