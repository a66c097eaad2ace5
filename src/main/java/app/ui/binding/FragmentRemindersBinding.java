/*
 * Holds typed references to the views of R.layout.fragment_reminders. inflate builds that layout,
 * attaches it to a parent if asked, and passes the root to bind. bind looks up 16 child ids in
 * field-declaration order and builds the object only when every one is found; otherwise it throws
 * a NullPointerException naming the first id that was missing. The private constructor only stores
 * those references, so an instance exists only after a fully successful bind, and getRootView
 * returns the RelativeLayout root for display.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.commonview.PremiumBannerView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once by the private constructor, which only bind calls after each
 * lookup has passed its null check, so each field of an instance is non-null.
 */
public final class FragmentRemindersBinding {
    /**
     * Custom view type; bind casts the view found under common_passive_dialog_view to it, so a
     * view of another class under that id throws ClassCastException.
     */
    public final CommonPassiveDialogView commonPassiveDialogView;
    public final FrameLayout contraceptiveLayout;
    public final FrameLayout cycleLayout;
    public final FrameLayout dailyInsightLayout;
    /**
     * A ScrollView found under the fragmentReminderView id; the root itself is a RelativeLayout,
     * so this scroll view sits somewhere beneath it.
     */
    public final ScrollView fragmentReminderView;
    public final FrameLayout generalLayout;
    public final Button notificationPermissionAllowButton;
    public final TextView notificationPermissionDescText;
    public final TextView notificationPermissionTitleText;
    /**
     * Typed as the AppCompat LinearLayoutCompat, so the layout must use that class, or a subclass,
     * under notificationPermissionView; a plain LinearLayout would fail the cast in bind.
     */
    public final LinearLayoutCompat notificationPermissionView;
    /**
     * Custom PremiumBannerView under reminderPremiumView, subject to the same cast rule as the
     * other custom types.
     */
    public final PremiumBannerView reminderPremiumView;
    public final LinearLayout remindersFragmentLayout;
    private final RelativeLayout rootView;
    /**
     * textviewContraceptive and the three CustomTextView fields after it must be of that custom
     * class in the layout.
     */
    public final CustomTextView textviewContraceptive;
    public final CustomTextView textviewCycle;
    public final CustomTextView textviewDailyInsight;
    public final CustomTextView textviewGeneral;

    /**
     * Private, so instances come only through bind or inflate; the parameter order must match
     * bind's final call, and the four FrameLayout and four CustomTextView parameters could be
     * swapped without a compile error.
     */
    private FragmentRemindersBinding(RelativeLayout rootView, CommonPassiveDialogView commonPassiveDialogView, FrameLayout contraceptiveLayout, FrameLayout cycleLayout, FrameLayout dailyInsightLayout, ScrollView fragmentReminderView, FrameLayout generalLayout, Button notificationPermissionAllowButton, TextView notificationPermissionDescText, TextView notificationPermissionTitleText, LinearLayoutCompat notificationPermissionView, PremiumBannerView reminderPremiumView, LinearLayout remindersFragmentLayout, CustomTextView textviewContraceptive, CustomTextView textviewCycle, CustomTextView textviewDailyInsight, CustomTextView textviewGeneral) {
        this.rootView = rootView;
        this.commonPassiveDialogView = commonPassiveDialogView;
        this.contraceptiveLayout = contraceptiveLayout;
        this.cycleLayout = cycleLayout;
        this.dailyInsightLayout = dailyInsightLayout;
        this.fragmentReminderView = fragmentReminderView;
        this.generalLayout = generalLayout;
        this.notificationPermissionAllowButton = notificationPermissionAllowButton;
        this.notificationPermissionDescText = notificationPermissionDescText;
        this.notificationPermissionTitleText = notificationPermissionTitleText;
        this.notificationPermissionView = notificationPermissionView;
        this.reminderPremiumView = reminderPremiumView;
        this.remindersFragmentLayout = remindersFragmentLayout;
        this.textviewContraceptive = textviewContraceptive;
        this.textviewCycle = textviewCycle;
        this.textviewDailyInsight = textviewDailyInsight;
        this.textviewGeneral = textviewGeneral;
    }

    /**
     * Returns the exact view passed to bind, typed as RelativeLayout, which is the view a caller
     * displays.
     */
    public RelativeLayout getRootView() {
        return this.rootView;
    }

    // Looks up every required child view; throws naming the first one that is missing.
    public static FragmentRemindersBinding bind(View rootView) {
        // id is updated before each lookup, so when a null check fails, it holds the id of the
        // view that was not found; starting at the first id covers a failure on the first lookup.
        int id = R.id.common_passive_dialog_view;
        // findChildViewById searches below rootView and returns null when nothing matches; a match
        // of the wrong class gets past the null check and fails at the cast instead.
        CommonPassiveDialogView commonPassiveDialogView = (CommonPassiveDialogView) ViewBindings.findChildViewById(rootView, R.id.common_passive_dialog_view);
        if (commonPassiveDialogView != null) {
            id = R.id.contraceptive_layout;
            FrameLayout contraceptiveLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.contraceptive_layout);
            if (contraceptiveLayout != null) {
                id = R.id.cycle_layout;
                FrameLayout cycleLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.cycle_layout);
                if (cycleLayout != null) {
                    id = R.id.daily_insight_layout;
                    FrameLayout dailyInsightLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.daily_insight_layout);
                    if (dailyInsightLayout != null) {
                        // Ids in this layout mix camel case and snake case (fragmentReminderView
                        // here, general_layout next), and each lookup uses the id exactly as
                        // spelled.
                        id = R.id.fragmentReminderView;
                        ScrollView fragmentReminderView = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.fragmentReminderView);
                        if (fragmentReminderView != null) {
                            id = R.id.general_layout;
                            FrameLayout generalLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.general_layout);
                            if (generalLayout != null) {
                                // The notification-permission button, both texts and their
                                // container are each required, so removing any one of them from
                                // the layout makes bind throw.
                                id = R.id.notificationPermissionAllowButton;
                                Button notificationPermissionAllowButton = (Button) ViewBindings.findChildViewById(rootView, R.id.notificationPermissionAllowButton);
                                if (notificationPermissionAllowButton != null) {
                                    id = R.id.notificationPermissionDescText;
                                    TextView notificationPermissionDescText = (TextView) ViewBindings.findChildViewById(rootView, R.id.notificationPermissionDescText);
                                    if (notificationPermissionDescText != null) {
                                        id = R.id.notificationPermissionTitleText;
                                        TextView notificationPermissionTitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.notificationPermissionTitleText);
                                        if (notificationPermissionTitleText != null) {
                                            id = R.id.notificationPermissionView;
                                            LinearLayoutCompat notificationPermissionView = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.notificationPermissionView);
                                            if (notificationPermissionView != null) {
                                                id = R.id.reminderPremiumView;
                                                PremiumBannerView reminderPremiumView = (PremiumBannerView) ViewBindings.findChildViewById(rootView, R.id.reminderPremiumView);
                                                if (reminderPremiumView != null) {
                                                    id = R.id.reminders_fragment_layout;
                                                    LinearLayout remindersFragmentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.reminders_fragment_layout);
                                                    if (remindersFragmentLayout != null) {
                                                        id = R.id.textview_contraceptive;
                                                        CustomTextView textviewContraceptive = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.textview_contraceptive);
                                                        if (textviewContraceptive != null) {
                                                            id = R.id.textview_cycle;
                                                            CustomTextView textviewCycle = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.textview_cycle);
                                                            if (textviewCycle != null) {
                                                                id = R.id.textview_daily_insight;
                                                                CustomTextView textviewDailyInsight = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.textview_daily_insight);
                                                                if (textviewDailyInsight != null) {
                                                                    id = R.id.textview_general;
                                                                    CustomTextView textviewGeneral = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.textview_general);
                                                                    // textviewGeneral is the 16th and last lookup; only
                                                                    // when it is non-null does control reach the
                                                                    // constructor.
                                                                    if (textviewGeneral != null) {
                                                                        // Reached only when all 16 lookups returned a view;
                                                                        // the root is cast to RelativeLayout only here, so a
                                                                        // root of another class throws ClassCastException
                                                                        // after every child has been found.
                                                                        return new FragmentRemindersBinding((RelativeLayout) rootView, commonPassiveDialogView, contraceptiveLayout, cycleLayout, dailyInsightLayout, fragmentReminderView, generalLayout, notificationPermissionAllowButton, notificationPermissionDescText, notificationPermissionTitleText, notificationPermissionView, reminderPremiumView, remindersFragmentLayout, textviewContraceptive, textviewCycle, textviewDailyInsight, textviewGeneral);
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
                        }
                    }
                }
            }
        }
        // Reached when any check fails. getResourceName turns the stored id into its full
        // package:id/entry name for the message, for example one ending in id/general_layout if
        // that lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views surface as NullPointerException, which is the type a caller must catch to
        // handle an incomplete layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent must be non-null whenever attachToParent is true, since addView is called on it.
     */
    public static FragmentRemindersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params to the inflated root;
        // attaching, when asked, is done separately.
        View root = inflater.inflate(R.layout.fragment_reminders, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a bind failure leaves the root already added to parent.
        return bind(root);
    }
}
