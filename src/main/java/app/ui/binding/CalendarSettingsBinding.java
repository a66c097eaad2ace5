/*
 * Holds typed references to every view of the calendar settings layout so callers never look them
 * up by id themselves. An instance comes from inflate, which inflates the layout and passes its
 * root to bind, or from bind called on a root the caller already has. bind looks up each required
 * child in a fixed order. It either builds the instance from all of them or throws an exception
 * naming the first id it could not find, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import androidx.viewbinding.ViewBindings;

public final class CalendarSettingsBinding {
    
    /**
     * The inflated layout root, the same object that was given to bind; bind casts it to
     * RelativeLayout, so a root of any other type fails with a ClassCastException instead of being
     * stored.
     */
    private final RelativeLayout rootView;
    
    /**
     * Nested binding for the included title bar, built from the view found under
     * activity_title_layout_view rather than kept as a plain view reference.
     */
    public final ActivityTitleLayoutBinding titleBar;
    
    public final ImageView calEdit;
    
    public final RelativeLayout calSettingsLayout;
    
    /**
     * Looked up under cb_read_calendar; several fields here are named differently from their ids,
     * so search the layout by the id used in bind, not by the field name.
     */
    public final CheckBox readCalendarCheckBox;
    
    public final CommonPassiveDialogView commonPassiveDialogView;
    
    public final TextView deviceCalId;
    
    public final RelativeLayout deviceCalLayout;
    
    public final TextView deviceCalType;
    
    public final CheckBox pcheckWeekdays;
    
    public final RelativeLayout readCalendarLayout;
    
    public final ImageView setLanguageDivider2;
    
    public final ImageView setLanguageDivider3;
    
    public final ImageView settingsPageView;
    
    public final TextView readCalendarText;
    
    public final TextView txtCheckBox;
    
    public final RelativeLayout weekdaysLayout;
    
    /**
     * Private, so bind is the only way to build an instance, which is what guarantees that every
     * field below was null-checked first.
     */
    private CalendarSettingsBinding(RelativeLayout rootView, ActivityTitleLayoutBinding titleBar,
                                    ImageView calEdit, RelativeLayout calSettingsLayout,
                                    CheckBox readCalendarCheckBox,
                                    CommonPassiveDialogView commonPassiveDialogView, TextView deviceCalId,
                                    RelativeLayout deviceCalLayout, TextView deviceCalType,
                                    CheckBox pcheckWeekdays, RelativeLayout readCalendarLayout,
                                    ImageView setLanguageDivider2, ImageView setLanguageDivider3,
                                    ImageView settingsPageView, TextView readCalendarText,
                                    TextView txtCheckBox, RelativeLayout weekdaysLayout) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.calEdit = calEdit;
        this.calSettingsLayout = calSettingsLayout;
        this.readCalendarCheckBox = readCalendarCheckBox;
        this.commonPassiveDialogView = commonPassiveDialogView;
        this.deviceCalId = deviceCalId;
        this.deviceCalLayout = deviceCalLayout;
        this.deviceCalType = deviceCalType;
        this.pcheckWeekdays = pcheckWeekdays;
        this.readCalendarLayout = readCalendarLayout;
        this.setLanguageDivider2 = setLanguageDivider2;
        this.setLanguageDivider3 = setLanguageDivider3;
        this.settingsPageView = settingsPageView;
        this.readCalendarText = readCalendarText;
        this.txtCheckBox = txtCheckBox;
        this.weekdaysLayout = weekdaysLayout;
    }
    
    /**
     * Returns the root stored at construction; for a binding made by inflate this is the newly
     * inflated view, never the parent it may have been added to.
     */
    public RelativeLayout getRootView() {
        return rootView;
    }
    
    /**
     * Inflates with no parent and no attachment, so the root gets no layout parameters from a
     * container, and the caller must add it to one.
     */
    public static CalendarSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    /**
     * parent must be non-null when attachToParent is true, since parent.addView is then called on
     * it; with false, parent may be null.
     */
    public static CalendarSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // the parent; a non-null parent still lets the inflater give that root matching layout
        // parameters.
        View root = inflater.inflate(R.layout.activity_calendar_settings, parent, false);
        if (attachToParent) {
            // Attaching after inflation keeps root pointing at the inflated view, so bind below
            // searches the right tree.
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * Checks the views in the same order the fields are declared and stops at the first one that
     * is absent, so when several ids are missing only the earliest is reported.
     */
    public static CalendarSettingsBinding bind(View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Every failed lookup breaks out of this labeled block with id still holding the id it
        // searched for; the block ends in a return, so control reaches the error path below only
        // through a break.
        missingId: {
            id = R.id.activity_title_layout_view;
            View activityTitleLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (activityTitleLayoutView == null) {
                break missingId;
            }
            // The title bar is wrapped in its own binding as soon as its view is found, before the
            // remaining lookups of this layout run.
            ActivityTitleLayoutBinding titleBar = ActivityTitleLayoutBinding.bind(activityTitleLayoutView);
            id = R.id.cal_edit;
            ImageView calEdit = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (calEdit == null) {
                break missingId;
            }
            id = R.id.cal_settings_page_layout;
            RelativeLayout calSettingsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (calSettingsLayout == null) {
                break missingId;
            }
            id = R.id.cb_read_calendar;
            CheckBox readCalendarCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (readCalendarCheckBox == null) {
                break missingId;
            }
            id = R.id.common_passive_dialog_view;
            CommonPassiveDialogView commonPassiveDialogView =
                    (CommonPassiveDialogView) ViewBindings.findChildViewById(rootView, id);
            if (commonPassiveDialogView == null) {
                break missingId;
            }
            id = R.id.device_cal_id;
            TextView deviceCalId = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (deviceCalId == null) {
                break missingId;
            }
            id = R.id.device_cal_layout;
            RelativeLayout deviceCalLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (deviceCalLayout == null) {
                break missingId;
            }
            id = R.id.device_cal_type;
            TextView deviceCalType = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (deviceCalType == null) {
                break missingId;
            }
            id = R.id.pcheck_weekdays;
            CheckBox pcheckWeekdays = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (pcheckWeekdays == null) {
                break missingId;
            }
            id = R.id.read_calendar_layout;
            RelativeLayout readCalendarLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (readCalendarLayout == null) {
                break missingId;
            }
            id = R.id.set_language_divider2;
            ImageView setLanguageDivider2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (setLanguageDivider2 == null) {
                break missingId;
            }
            id = R.id.set_language_divider3;
            ImageView setLanguageDivider3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (setLanguageDivider3 == null) {
                break missingId;
            }
            id = R.id.settings_page_view;
            ImageView settingsPageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (settingsPageView == null) {
                break missingId;
            }
            id = R.id.tv_read_calendar_text;
            TextView readCalendarText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (readCalendarText == null) {
                break missingId;
            }
            id = R.id.txt_checkBox;
            TextView txtCheckBox = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtCheckBox == null) {
                break missingId;
            }
            id = R.id.weekdays_layout;
            RelativeLayout weekdaysLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (weekdaysLayout == null) {
                break missingId;
            }
            // Reached only after all sixteen lookups succeed; the root is cast here, after them,
            // so a missing child is reported before a wrong root type would be.
            return new CalendarSettingsBinding((RelativeLayout) rootView, titleBar, calEdit, calSettingsLayout,
                    readCalendarCheckBox, commonPassiveDialogView, deviceCalId, deviceCalLayout, deviceCalType,
                    pcheckWeekdays, readCalendarLayout, setLanguageDivider2, setLanguageDivider3,
                    settingsPageView, readCalendarText, txtCheckBox, weekdaysLayout);
        }
        // getResourceName returns the full package:type/entry name, so if cal_edit is missing, the
        // message ends in :id/cal_edit and the lookups after it are never tried.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception escapes bind and both inflate overloads, so a layout that lacks any listed
        // id fails at binding time instead of yielding a partly filled object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
