/*
 * Binds the vaginal ring reminder activity's view fields to views found under a given root view,
 * one assignment per field. Each assignment pairs a layout id with a label naming the field and
 * the view class the field expects. The constructor has to run once the activity's layout sits
 * under source, because every field is filled from it. unbind only drops this binder's reference
 * to the activity.
 */
package in.ralnolin.lovecyclesfree.activity.reminders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.commonviews.CustomCheckbox;
import in.ralnolin.lovecyclesfree.commonviews.CustomEditText;
import in.ralnolin.lovecyclesfree.commonviews.CustomTextView;

public class VaginalRingReminderActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind has something to release; the constructor writes straight into the
     * activity's fields and keeps no views of its own.
     */
    private VaginalRingReminderActivity target;

    /**
     * Fills all nineteen fields in a single pass, with source as the root view that contains every
     * id used below.
     */
    public VaginalRingReminderActivity_ViewBinding(VaginalRingReminderActivity target, View source) {
        this.target = target;

        target.mVaginalRingPageImageView = Utils.c(source, R.id.vaginal_ring_image_view, "field 'mVaginalRingPageImageView'", ImageView.class);
        target.IvCloseButton = Utils.c(source, R.id.activity_title_left_button, "field 'IvCloseButton'", ImageView.class);
        target.IvRightButton = Utils.c(source, R.id.activity_title_right_button, "field 'IvRightButton'", ImageView.class);
        target.tvHeaderText = Utils.c(source, R.id.activity_header_text, "field 'tvHeaderText'", TextView.class);
        target.mSvVaginalRingLayout = Utils.c(source, R.id.vaginal_ring_scroll_view, "field 'mSvVaginalRingLayout'", ScrollView.class);
        target.mCbVaginalRing = Utils.c(source, R.id.vaginal_ring_checkbox, "field 'mCbVaginalRing'", CustomCheckbox.class);
        target.mVaginalRingInfo = Utils.c(source, R.id.vaginal_ring_info, "field 'mVaginalRingInfo'", ImageView.class);
        target.mVaginalRingIntakeDateHeaderText = Utils.c(source, R.id.vaginal_ring_intake_date_header_text, "field 'mVaginalRingIntakeDateHeaderText'", CustomTextView.class);
        target.mVaginalRingIntakeDateLayout = Utils.c(source, R.id.vaginal_ring_intake_date_layout, "field 'mVaginalRingIntakeDateLayout'", FrameLayout.class);
        target.mVaginalRingIntakeDateTextView = Utils.c(source, R.id.vaginal_ring_intake_date, "field 'mVaginalRingIntakeDateTextView'", CustomTextView.class);
        target.mVaginalRingDescText = Utils.c(source, R.id.vaginal_ring_desc_text, "field 'mVaginalRingDescText'", CustomTextView.class);
        // Inserting and removing a ring each get the same four-part group: a label, an edit text,
        // a time label and a seek bar.
        target.mNewRingInsertionText = Utils.c(source, R.id.new_ring_insertion_text, "field 'mNewRingInsertionText'", CustomTextView.class);
        target.mInsertRingEditText = Utils.c(source, R.id.insert_new_ring_edit_text, "field 'mInsertRingEditText'", CustomEditText.class);
        target.mInsertRingSeekBarTimeText = Utils.c(source, R.id.insert_ring_seek_bar_time_text, "field 'mInsertRingSeekBarTimeText'", TextView.class);
        target.mSbInsertRing = Utils.c(source, R.id.insert_ring_seek_bar, "field 'mSbInsertRing'", SeekBar.class);
        target.mRemoveRingTextView = Utils.c(source, R.id.remove_ring_text, "field 'mRemoveRingTextView'", CustomTextView.class);
        target.mRemoveRingEditText = Utils.c(source, R.id.remove_ring_edit_text, "field 'mRemoveRingEditText'", CustomEditText.class);
        target.mRemoveRingSeekBarTimeText = Utils.c(source, R.id.remove_ring_seek_bar_time_text, "field 'mRemoveRingSeekBarTimeText'", TextView.class);
        target.mSbRemoveRing = Utils.c(source, R.id.remove_ring_seek_bar, "field 'mSbRemoveRing'", SeekBar.class);
        }

    @Override
    public void unbind() {
        // Clears only the binder's own reference; the view fields set on the activity in the
        // constructor keep their values.
        target = null;
    }
}
