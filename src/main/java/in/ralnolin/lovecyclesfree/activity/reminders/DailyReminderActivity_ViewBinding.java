/*
 * Finds the nine views of DailyReminderActivity by id in the inflated layout: the page image, the
 * header buttons and text, the three checkboxes, the time label and the seek bar. Each is cast to
 * the type of its field and stored there. unbind nulls those fields once and marks the binding as
 * cleared.
 */
package in.ralnolin.lovecyclesfree.activity.reminders;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.commonviews.CustomCheckbox;

public class DailyReminderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; a null value means the bindings were already cleared.
     */
    private DailyReminderActivity target;

    /**
     * Each required lookup throws, naming the field, when its id is absent from source or the view
     * there has another type, so the layout must provide all nine.
     */
    public DailyReminderActivity_ViewBinding(DailyReminderActivity target, View source) {
        this.target = target;

        target.dailyInsightPageImageView = Utils.findRequiredViewAsType(source, R.id.daily_insight_page_image_view, "field 'dailyInsightPageImageView'", ImageView.class);
        target.IvCloseButton = Utils.findRequiredViewAsType(source, R.id.activity_title_left_button, "field 'IvCloseButton'", ImageView.class);
        target.IvRightButton = Utils.findRequiredViewAsType(source, R.id.activity_title_right_button, "field 'IvRightButton'", ImageView.class);
        target.tvHeaderText = Utils.findRequiredViewAsType(source, R.id.activity_header_text, "field 'tvHeaderText'", TextView.class);
        target.mDailyTipsCheckbox = Utils.findRequiredViewAsType(source, R.id.daily_tips_checkbox, "field 'mDailyTipsCheckbox'", CustomCheckbox.class);
        target.mPredictedMoodCheckbox = Utils.findRequiredViewAsType(source, R.id.predicted_mood_checkbox, "field 'mPredictedMoodCheckbox'", CustomCheckbox.class);
        target.mPredictedSymptomsCheckbox = Utils.findRequiredViewAsType(source, R.id.predicted_symptom_checkbox, "field 'mPredictedSymptomsCheckbox'", CustomCheckbox.class);
        target.mDailyInsightTimeText = Utils.findRequiredViewAsType(source, R.id.daily_insight_time_text, "field 'mDailyInsightTimeText'", TextView.class);
        target.mSBDailyInsight = Utils.findRequiredViewAsType(source, R.id.daily_insight_seek_bar, "field 'mSBDailyInsight'", SeekBar.class);
    }

    @Override
    public void unbind() {
        DailyReminderActivity target = this.target;
        // A second unbind throws here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling every view field drops the activity's references to the layout after unbind.
        target.dailyInsightPageImageView = null;
        target.IvCloseButton = null;
        target.IvRightButton = null;
        target.tvHeaderText = null;
        target.mDailyTipsCheckbox = null;
        target.mPredictedMoodCheckbox = null;
        target.mPredictedSymptomsCheckbox = null;
        target.mDailyInsightTimeText = null;
        target.mSBDailyInsight = null;
    }
}
