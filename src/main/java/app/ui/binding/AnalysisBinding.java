/*
 * Binds the fragment_analysis layout to typed fields, one for each of its thirty-one required
 * child views plus the RelativeLayout root. inflate builds the tree and hands it to bind, which
 * looks the children up one at a time in a fixed order. The first one it cannot find aborts the
 * whole bind with an exception naming that ID. One child, an included layout, is bound through
 * HistoryButtonsBinding and stored as that nested binding rather than as a plain view. No holder
 * exists until every lookup has passed, so a returned AnalysisBinding never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.commonview.PremiumBannerView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public final class AnalysisBinding {

    /**
     * Returned by getRoot; unlike the list-item bindings, the root is not stored a second time
     * under another field name, and analyticsParentLayout is a separate child found by ID.
     */
    private final RelativeLayout rootView;

    public final RelativeLayout adLayout;

    public final PremiumBannerView analysisPremiumBannerView;

    public final RelativeLayout analyticsParentLayout;

    public final RelativeLayout bottomAdsLayout;

    public final LinearLayout bottomLayout;

    public final TextView buttonFlowHistory;

    public final TextView buttonFlowHistoryText;

    public final TextView buttonLoveHistory;

    public final TextView buttonLoveHistoryText;

    public final TextView buttonMucusHistory;

    public final CustomTextView buttonMucusHistoryText;

    public final TextView buttonPillHistory;

    public final TextView buttonPillHistoryText;

    public final TextView buttonPregnancyHistory;

    public final FrameLayout cycleFrameLayout;

    public final FrameLayout frameFlowHistory;

    public final FrameLayout frameLoveHistory;

    public final FrameLayout frameMucusHistory;

    public final FrameLayout framePillHistory;

    public final ImageView insightAdsImageDivider;

    /**
     * Nested binding for an included layout, so its children are reached through
     * HistoryButtonsBinding's own fields rather than by further lookups here.
     */
    public final HistoryButtonsBinding insightCommonNotesSympMoodLayout;

    public final LinearLayout middleLayout;

    public final FrameLayout pregnancyFrameLayout;

    public final RelativeLayout pregnancyLayout;

    public final FrameLayout tempFrameLayout;

    public final TextView textviewCycle;

    public final CustomTextView textviewPregnancy;

    public final TextView textviewTemperature;

    public final TextView textviewWeight;

    public final LinearLayout topLayout;

    public final FrameLayout weightFrameLayout;

    /**
     * Only bind calls this, once all thirty-one lookups and the nested bind have succeeded; each
     * parameter is assigned to the public final field of the same name.
     */
    private AnalysisBinding(RelativeLayout rootView, RelativeLayout adLayout, PremiumBannerView analysisPremiumBannerView, RelativeLayout analyticsParentLayout, RelativeLayout bottomAdsLayout, LinearLayout bottomLayout, TextView buttonFlowHistory, TextView buttonFlowHistoryText, TextView buttonLoveHistory, TextView buttonLoveHistoryText, TextView buttonMucusHistory, CustomTextView buttonMucusHistoryText, TextView buttonPillHistory, TextView buttonPillHistoryText, TextView buttonPregnancyHistory, FrameLayout cycleFrameLayout, FrameLayout frameFlowHistory, FrameLayout frameLoveHistory, FrameLayout frameMucusHistory, FrameLayout framePillHistory, ImageView insightAdsImageDivider, HistoryButtonsBinding insightCommonNotesSympMoodLayout, LinearLayout middleLayout, FrameLayout pregnancyFrameLayout, RelativeLayout pregnancyLayout, FrameLayout tempFrameLayout, TextView textviewCycle, CustomTextView textviewPregnancy, TextView textviewTemperature, TextView textviewWeight, LinearLayout topLayout, FrameLayout weightFrameLayout) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.analysisPremiumBannerView = analysisPremiumBannerView;
        this.analyticsParentLayout = analyticsParentLayout;
        this.bottomAdsLayout = bottomAdsLayout;
        this.bottomLayout = bottomLayout;
        this.buttonFlowHistory = buttonFlowHistory;
        this.buttonFlowHistoryText = buttonFlowHistoryText;
        this.buttonLoveHistory = buttonLoveHistory;
        this.buttonLoveHistoryText = buttonLoveHistoryText;
        this.buttonMucusHistory = buttonMucusHistory;
        this.buttonMucusHistoryText = buttonMucusHistoryText;
        this.buttonPillHistory = buttonPillHistory;
        this.buttonPillHistoryText = buttonPillHistoryText;
        this.buttonPregnancyHistory = buttonPregnancyHistory;
        this.cycleFrameLayout = cycleFrameLayout;
        this.frameFlowHistory = frameFlowHistory;
        this.frameLoveHistory = frameLoveHistory;
        this.frameMucusHistory = frameMucusHistory;
        this.framePillHistory = framePillHistory;
        this.insightAdsImageDivider = insightAdsImageDivider;
        this.insightCommonNotesSympMoodLayout = insightCommonNotesSympMoodLayout;
        this.middleLayout = middleLayout;
        this.pregnancyFrameLayout = pregnancyFrameLayout;
        this.pregnancyLayout = pregnancyLayout;
        this.tempFrameLayout = tempFrameLayout;
        this.textviewCycle = textviewCycle;
        this.textviewPregnancy = textviewPregnancy;
        this.textviewTemperature = textviewTemperature;
        this.textviewWeight = textviewWeight;
        this.topLayout = topLayout;
        this.weightFrameLayout = weightFrameLayout;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static AnalysisBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout parameters during inflation; attaching happens through
        // addView when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_analysis, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AnalysisBinding bind(View rootView) {
        int id;
        // Each check that fails leaves this labelled block. Because id is overwritten just before
        // each lookup, the value left in it when control reaches the throw is exactly the ID that
        // could not be found.
        missingId: {
            id = R.id.ad_layout;
            RelativeLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }

            id = R.id.analysisPremiumBannerView;
            // findChildViewById is generic, so the declared type of each local is the cast target;
            // a view of another class under this ID fails with ClassCastException rather than the
            // missing-view message.
            PremiumBannerView analysisPremiumBannerView = ViewBindings.findChildViewById(rootView, id);
            if (analysisPremiumBannerView == null) {
                break missingId;
            }

            id = R.id.analytics_parent_layout;
            RelativeLayout analyticsParentLayout = ViewBindings.findChildViewById(rootView, id);
            if (analyticsParentLayout == null) {
                break missingId;
            }

            id = R.id.bottom_ads_layout;
            RelativeLayout bottomAdsLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomAdsLayout == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.button_flow_history;
            TextView buttonFlowHistory = ViewBindings.findChildViewById(rootView, id);
            if (buttonFlowHistory == null) {
                break missingId;
            }

            id = R.id.button_flow_history_text;
            TextView buttonFlowHistoryText = ViewBindings.findChildViewById(rootView, id);
            if (buttonFlowHistoryText == null) {
                break missingId;
            }

            id = R.id.button_love_history;
            TextView buttonLoveHistory = ViewBindings.findChildViewById(rootView, id);
            if (buttonLoveHistory == null) {
                break missingId;
            }

            id = R.id.button_love_history_text;
            TextView buttonLoveHistoryText = ViewBindings.findChildViewById(rootView, id);
            if (buttonLoveHistoryText == null) {
                break missingId;
            }

            id = R.id.button_mucus_history;
            TextView buttonMucusHistory = ViewBindings.findChildViewById(rootView, id);
            if (buttonMucusHistory == null) {
                break missingId;
            }

            id = R.id.button_mucus_history_text;
            // Same rule for the custom view type: the layout must place a CustomTextView, or a
            // subclass, under this ID.
            CustomTextView buttonMucusHistoryText = ViewBindings.findChildViewById(rootView, id);
            if (buttonMucusHistoryText == null) {
                break missingId;
            }

            id = R.id.button_pill_history;
            TextView buttonPillHistory = ViewBindings.findChildViewById(rootView, id);
            if (buttonPillHistory == null) {
                break missingId;
            }

            id = R.id.button_pill_history_text;
            TextView buttonPillHistoryText = ViewBindings.findChildViewById(rootView, id);
            if (buttonPillHistoryText == null) {
                break missingId;
            }

            id = R.id.button_pregnancy_history;
            TextView buttonPregnancyHistory = ViewBindings.findChildViewById(rootView, id);
            if (buttonPregnancyHistory == null) {
                break missingId;
            }

            id = R.id.cycle_frame_layout;
            FrameLayout cycleFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (cycleFrameLayout == null) {
                break missingId;
            }

            id = R.id.frame_flow_history;
            FrameLayout frameFlowHistory = ViewBindings.findChildViewById(rootView, id);
            if (frameFlowHistory == null) {
                break missingId;
            }

            id = R.id.frame_love_history;
            FrameLayout frameLoveHistory = ViewBindings.findChildViewById(rootView, id);
            if (frameLoveHistory == null) {
                break missingId;
            }

            id = R.id.frame_mucus_history;
            FrameLayout frameMucusHistory = ViewBindings.findChildViewById(rootView, id);
            if (frameMucusHistory == null) {
                break missingId;
            }

            id = R.id.frame_pill_history;
            FrameLayout framePillHistory = ViewBindings.findChildViewById(rootView, id);
            if (framePillHistory == null) {
                break missingId;
            }

            id = R.id.insight_ads_image_divider;
            ImageView insightAdsImageDivider = ViewBindings.findChildViewById(rootView, id);
            if (insightAdsImageDivider == null) {
                break missingId;
            }

            id = R.id.insight_common_notes_symp_mood_layout;
            // Held as a plain View first because only its presence is checked here; its children
            // are resolved by the nested bind on the next step.
            View insightCommonNotesSympMoodLayout = ViewBindings.findChildViewById(rootView, id);
            if (insightCommonNotesSympMoodLayout == null) {
                break missingId;
            }
            // The nested bind runs in the middle of the sequence, so any exception it throws
            // surfaces before middle_layout and the later IDs are checked. It does not touch id,
            // so this method's own message is not involved in such a failure.
            HistoryButtonsBinding binding_insightCommonNotesSympMoodLayout = HistoryButtonsBinding.bind(insightCommonNotesSympMoodLayout);

            id = R.id.middle_layout;
            LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
            if (middleLayout == null) {
                break missingId;
            }

            id = R.id.pregnancy_frame_layout;
            FrameLayout pregnancyFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (pregnancyFrameLayout == null) {
                break missingId;
            }

            id = R.id.pregnancy_layout;
            RelativeLayout pregnancyLayout = ViewBindings.findChildViewById(rootView, id);
            if (pregnancyLayout == null) {
                break missingId;
            }

            id = R.id.temp_frame_layout;
            FrameLayout tempFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (tempFrameLayout == null) {
                break missingId;
            }

            id = R.id.textview_cycle;
            TextView textviewCycle = ViewBindings.findChildViewById(rootView, id);
            if (textviewCycle == null) {
                break missingId;
            }

            id = R.id.textview_pregnancy;
            CustomTextView textviewPregnancy = ViewBindings.findChildViewById(rootView, id);
            if (textviewPregnancy == null) {
                break missingId;
            }

            id = R.id.textview_temperature;
            TextView textviewTemperature = ViewBindings.findChildViewById(rootView, id);
            if (textviewTemperature == null) {
                break missingId;
            }

            id = R.id.textview_weight;
            TextView textviewWeight = ViewBindings.findChildViewById(rootView, id);
            if (textviewWeight == null) {
                break missingId;
            }

            id = R.id.top_layout;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            // Last lookup; if several views are missing, the earlier ones in this order are
            // reported first, and only one is ever named per failure.
            id = R.id.weight_frame_layout;
            FrameLayout weightFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (weightFrameLayout == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup, so a root that is not a
            // RelativeLayout passes all checks and then fails with ClassCastException.
            return new AnalysisBinding((RelativeLayout) rootView, adLayout,
                    analysisPremiumBannerView, analyticsParentLayout, bottomAdsLayout, bottomLayout,
                    buttonFlowHistory, buttonFlowHistoryText, buttonLoveHistory, buttonLoveHistoryText,
                    buttonMucusHistory, buttonMucusHistoryText, buttonPillHistory, buttonPillHistoryText,
                    buttonPregnancyHistory, cycleFrameLayout, frameFlowHistory, frameLoveHistory,
                    frameMucusHistory, framePillHistory, insightAdsImageDivider,
                    binding_insightCommonNotesSympMoodLayout, middleLayout, pregnancyFrameLayout,
                    pregnancyLayout, tempFrameLayout, textviewCycle, textviewPregnancy,
                    textviewTemperature, textviewWeight, topLayout, weightFrameLayout);
        }
        // Example: with pregnancy_layout absent, the block is left while id holds
        // R.id.pregnancy_layout, and getResourceName turns it into the full resource name appended
        // to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
