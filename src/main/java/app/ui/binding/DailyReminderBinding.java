/*
 * Binds the daily reminder layout, whose root is a RelativeLayout, to typed fields, including a
 * nested title-bar binding and three checkboxes. Both inflate overloads create the layout and end
 * in bind. The one-argument overload passes no parent. bind resolves eleven child IDs in a fixed
 * order and throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.viewbinding.ViewBindings;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomCheckbox;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public final class DailyReminderBinding {
    public final CommonPassiveDialogView passiveDialogView;
    public final RelativeLayout insightLayout;
    public final CustomCheckbox dailyTipsCheckbox;
    public final CustomCheckbox predictedMoodCheckbox;
    public final CustomCheckbox predictedSymptomCheckbox;
    /**
     * Root of the inflated layout, reachable only through getRootLayout.
     */
    private final RelativeLayout rootLayout;
    public final ImageView pageImageView;
    public final ScrollView scrollView;
    public final SeekBar seekBar;
    public final CustomTextView timeText;
    /**
     * Binding for the included title bar, built from the daily_insight_title_layout child rather
     * than held as a plain view reference.
     */
    public final ActivityTitleLayoutBinding titleLayout;
    public final CustomTextView titleText;

    /**
     * Parameters follow the order in which bind's lookups run, with the root first, so a new view
     * must go at the matching position here, in the assignments and in the constructor call inside
     * bind.
     */
    private DailyReminderBinding(RelativeLayout relativeLayout, CommonPassiveDialogView commonPassiveDialogView, RelativeLayout relativeLayout2, ImageView imageView, ScrollView scrollView, SeekBar seekBar, CustomTextView customTextView, ActivityTitleLayoutBinding activityTitleLayoutBinding, CustomTextView customTextView2, CustomCheckbox customCheckbox, CustomCheckbox customCheckbox2, CustomCheckbox customCheckbox3) {
        this.rootLayout = relativeLayout;
        this.passiveDialogView = commonPassiveDialogView;
        this.insightLayout = relativeLayout2;
        this.pageImageView = imageView;
        this.scrollView = scrollView;
        this.seekBar = seekBar;
        this.timeText = customTextView;
        this.titleLayout = activityTitleLayoutBinding;
        this.titleText = customTextView2;
        this.dailyTipsCheckbox = customCheckbox;
        this.predictedMoodCheckbox = customCheckbox2;
        this.predictedSymptomCheckbox = customCheckbox3;
    }

    /**
     * The lookups stop at the first null, and i always holds the ID just tried, so the message
     * names exactly one missing view even when several are absent. For example, with the seek bar
     * and both later checkboxes absent, only id/daily_insight_seek_bar is reported.
     */
    public static DailyReminderBinding bind(View view) {
        int i = R.id.common_passive_dialog_view;
        CommonPassiveDialogView commonPassiveDialogView = (CommonPassiveDialogView) ViewBindings.findChildViewById(view, R.id.common_passive_dialog_view);
        if (commonPassiveDialogView != null) {
            i = R.id.daily_insight_layout;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.daily_insight_layout);
            if (relativeLayout != null) {
                i = R.id.daily_insight_page_image_view;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.daily_insight_page_image_view);
                if (imageView != null) {
                    i = R.id.daily_insight_scroll_view;
                    ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.daily_insight_scroll_view);
                    if (scrollView != null) {
                        i = R.id.daily_insight_seek_bar;
                        SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(view, R.id.daily_insight_seek_bar);
                        if (seekBar != null) {
                            i = R.id.daily_insight_time_text;
                            CustomTextView customTextView = (CustomTextView) ViewBindings.findChildViewById(view, R.id.daily_insight_time_text);
                            if (customTextView != null) {
                                i = R.id.daily_insight_title_layout;
                                // Fetched as a plain View because it is handed to
                                // ActivityTitleLayoutBinding.bind. Any exception that call throws
                                // propagates out of this method before the remaining lookups run.
                                View findRequiredView = ViewBindings.findChildViewById(view, R.id.daily_insight_title_layout);
                                if (findRequiredView != null) {
                                    ActivityTitleLayoutBinding bind = ActivityTitleLayoutBinding.bind(findRequiredView);
                                    i = R.id.daily_insight_title_text;
                                    CustomTextView customTextView2 = (CustomTextView) ViewBindings.findChildViewById(view, R.id.daily_insight_title_text);
                                    if (customTextView2 != null) {
                                        i = R.id.daily_tips_checkbox;
                                        CustomCheckbox customCheckbox = (CustomCheckbox) ViewBindings.findChildViewById(view, R.id.daily_tips_checkbox);
                                        if (customCheckbox != null) {
                                            i = R.id.predicted_mood_checkbox;
                                            CustomCheckbox customCheckbox2 = (CustomCheckbox) ViewBindings.findChildViewById(view, R.id.predicted_mood_checkbox);
                                            if (customCheckbox2 != null) {
                                                i = R.id.predicted_symptom_checkbox;
                                                CustomCheckbox customCheckbox3 = (CustomCheckbox) ViewBindings.findChildViewById(view, R.id.predicted_symptom_checkbox);
                                                if (customCheckbox3 != null) {
                                                    // Casting the passed view to RelativeLayout throws
                                                    // ClassCastException if the layout root is some
                                                    // other type, and this happens only after every
                                                    // child has been found.
                                                    return new DailyReminderBinding((RelativeLayout) view, commonPassiveDialogView, relativeLayout, imageView, scrollView, seekBar, customTextView, bind, customTextView2, customCheckbox, customCheckbox2, customCheckbox3);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * With a null parent and attach set to false, no container layout params are applied and
     * addView is never reached.
     */
    public static DailyReminderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    public static DailyReminderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The flag passed to inflate is always false, so inflate returns the layout root rather
        // than the parent. The manual addView gives the same attachment while bind still receives
        // that root. A true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_daily_reminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
