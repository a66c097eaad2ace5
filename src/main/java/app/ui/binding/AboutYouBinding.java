/*
 * Collects typed references to the child views of the fragment_about_you layout, so callers can
 * reach them as fields instead of repeating id lookups. inflate builds the view tree from the
 * layout, optionally adds it to a parent, and hands the root to bind. bind can also be called
 * directly on a root that was inflated elsewhere. It looks up each required id below the root,
 * casts the result to its expected widget class, and stops with a NullPointerException from
 * missingId at the first id it cannot find. Only bind calls the private constructor, and every
 * field is final, so a binding never changes after it is built.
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
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;

/**
 * View binding for the fragment_about_you layout.
 */
public final class AboutYouBinding {
    /**
     * The layout root, cast to RelativeLayout at the end of bind. A root of any other class makes
     * bind fail with a ClassCastException, and that happens only after all child lookups have
     * succeeded.
     */
    private final RelativeLayout rootView;

    /**
     * Each public field below holds the child found under one layout id. None of them can be null
     * once the constructor runs, because bind throws before construction if any lookup misses.
     */
    public final TextView emailIdText;
    public final TextView verificationText;
    public final ImageView helpDivider;
    public final TextView helpText;

    /**
     * PremiumBannerView and CommonPassiveDialogView are app view classes. bind casts to them, so
     * the layout must declare these classes or a subclass of them, or the binding cannot be built.
     */
    public final CommonPassiveDialogView commonPassiveDialogView;
    /**
     * Bound from R.id.partner_sync_divider, not from an id that matches the field name, so a
     * change to that id has to be followed through bind.
     */
    public final ImageView brateVelDivider;
    /**
     * Bound from R.id.rlBrateVel. The field name does not follow the ID, so a rename in the
     * layout has to be traced through bind.
     */
    public final RelativeLayout brateVelLayout;
    public final ImageView ivBrateVel;
    public final TextView tvBrateVel;
    public final TextView tvBrateVelInfo;

    /**
     * The premium banner group is three separate lookups in bind: this view, imagePremiumDivider
     * and the LinearLayout llPremiumBannerView. None of them is located through another.
     */
    public final PremiumBannerView aboutYouPremiumBannerView;
    public final ImageView imagePremiumDivider;
    public final LinearLayout llPremiumBannerView;

    public final ImageView ivAccountSection;
    public final TextView textviewAccountText;

    public final RelativeLayout rlAccountSection;
    public final RelativeLayout rlHelpSection;
    public final RelativeLayout rlProfileSection;
    public final RelativeLayout rlSettingSection;

    public final ImageView profileDivider;
    public final LinearLayout profileFragmentLayout;
    public final TextView profilePageProgressText;
    public final TextView textviewProfileText;

    public final RelativeLayout rvPremiumSupportSection;

    public final ImageView accountDivider;
    public final ImageView premiumDivider;
    public final TextView premiumSupportText;
    public final ImageView settingsDivider;
    public final TextView textviewSettingsText;

    public final FrameLayout flRateApp;
    public final TextView tvRate;
    public final TextView textviewRateText;

    /**
     * Takes every view positionally, in the same order as the fields. Many parameters share a
     * type, such as the runs of TextView and ImageView, so swapping two arguments in the call from
     * bind still compiles but wires a field to the wrong view. Keep that call and this parameter
     * list aligned.
     */
    private AboutYouBinding(RelativeLayout rootView,
                            TextView emailIdText,
                            TextView verificationText,
                            ImageView helpDivider,
                            TextView helpText,
                            CommonPassiveDialogView commonPassiveDialogView,
                            ImageView brateVelDivider,
                            RelativeLayout brateVelLayout,
                            ImageView ivBrateVel,
                            TextView tvBrateVel,
                            TextView tvBrateVelInfo,
                            PremiumBannerView aboutYouPremiumBannerView,
                            ImageView imagePremiumDivider,
                            LinearLayout llPremiumBannerView,
                            ImageView ivAccountSection,
                            TextView textviewAccountText,
                            RelativeLayout rlAccountSection,
                            RelativeLayout rlHelpSection,
                            RelativeLayout rlProfileSection,
                            RelativeLayout rlSettingSection,
                            ImageView profileDivider,
                            LinearLayout profileFragmentLayout,
                            TextView profilePageProgressText,
                            TextView textviewProfileText,
                            RelativeLayout rvPremiumSupportSection,
                            ImageView accountDivider,
                            ImageView premiumDivider,
                            TextView premiumSupportText,
                            ImageView settingsDivider,
                            TextView textviewSettingsText,
                            FrameLayout flRateApp,
                            TextView tvRate,
                            TextView textviewRateText) {
        this.rootView = rootView;
        this.emailIdText = emailIdText;
        this.verificationText = verificationText;
        this.helpDivider = helpDivider;
        this.helpText = helpText;
        this.commonPassiveDialogView = commonPassiveDialogView;
        this.brateVelDivider = brateVelDivider;
        this.brateVelLayout = brateVelLayout;
        this.ivBrateVel = ivBrateVel;
        this.tvBrateVel = tvBrateVel;
        this.tvBrateVelInfo = tvBrateVelInfo;
        this.aboutYouPremiumBannerView = aboutYouPremiumBannerView;
        this.imagePremiumDivider = imagePremiumDivider;
        this.llPremiumBannerView = llPremiumBannerView;
        this.ivAccountSection = ivAccountSection;
        this.textviewAccountText = textviewAccountText;
        this.rlAccountSection = rlAccountSection;
        this.rlHelpSection = rlHelpSection;
        this.rlProfileSection = rlProfileSection;
        this.rlSettingSection = rlSettingSection;
        this.profileDivider = profileDivider;
        this.profileFragmentLayout = profileFragmentLayout;
        this.profilePageProgressText = profilePageProgressText;
        this.textviewProfileText = textviewProfileText;
        this.rvPremiumSupportSection = rvPremiumSupportSection;
        this.accountDivider = accountDivider;
        this.premiumDivider = premiumDivider;
        this.premiumSupportText = premiumSupportText;
        this.settingsDivider = settingsDivider;
        this.textviewSettingsText = textviewSettingsText;
        this.flRateApp = flRateApp;
        this.tvRate = tvRate;
        this.textviewRateText = textviewRateText;
    }

    /**
     * Returns the same root that bind received, so after inflate it is the top of the newly
     * inflated tree.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Creates a fresh view tree for fragment_about_you on every call. When attachToParent is true,
     * parent must be non-null, because parent.addView is called on it. When it is false, parent
     * may be null and the root is returned unattached.
     */
    public static AboutYouBinding inflate(LayoutInflater inflater,
                                          ViewGroup parent,
                                          boolean attachToParent) {
        // Inflates with attachToRoot set to false even when attaching, because with true
        // LayoutInflater returns the parent instead of the layout root, and bind needs the layout
        // root. A non-null parent still lets the inflater build layout params for the root.
        View root = inflater.inflate(R.layout.fragment_about_you, parent, false);
        if (attachToParent) {
            // Attaches the root only after inflation, appending it as the last child of parent.
            parent.addView(root);
        }
        // Binding runs after the optional attach, so a missing id throws while the root is already
        // added to parent.
        return bind(root);
    }

    /**
     * Each lookup searches below rootView, reuses the shared id variable and throws at its first
     * miss. Later ids are therefore not checked, and the error names only the first missing view
     * in this order; for example, account_divider is reported before help_divider.
     */
    public static AboutYouBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so each failure branch reports the id that
        // actually failed.
        int id;

        id = R.id.aboutYouPremiumBannerView;
        // The cast runs before the null check. A view with this id but of another class fails here
        // with a ClassCastException, not with the missing-id error.
        PremiumBannerView aboutYouPremiumBannerView = (PremiumBannerView) ViewBindings.findChildViewById(rootView, id);
        if (aboutYouPremiumBannerView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.account_divider;
        ImageView accountDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (accountDivider == null) {
            throw missingId(rootView, id);
        }

        id = R.id.common_passive_dialog_view;
        CommonPassiveDialogView commonPassiveDialogView = (CommonPassiveDialogView) ViewBindings.findChildViewById(rootView, id);
        if (commonPassiveDialogView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.flRateApp;
        FrameLayout flRateApp = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (flRateApp == null) {
            throw missingId(rootView, id);
        }

        id = R.id.help_divider;
        ImageView helpDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (helpDivider == null) {
            throw missingId(rootView, id);
        }

        id = R.id.imagePremiumDivider;
        ImageView imagePremiumDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imagePremiumDivider == null) {
            throw missingId(rootView, id);
        }

        id = R.id.ivAccountSection;
        ImageView ivAccountSection = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivAccountSection == null) {
            throw missingId(rootView, id);
        }

        id = R.id.ivBrateVel;
        ImageView ivBrateVel = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivBrateVel == null) {
            throw missingId(rootView, id);
        }

        id = R.id.llPremiumBannerView;
        LinearLayout llPremiumBannerView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (llPremiumBannerView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.partner_sync_divider;
        ImageView brateVelDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (brateVelDivider == null) {
            throw missingId(rootView, id);
        }

        id = R.id.premium_divider;
        ImageView premiumDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (premiumDivider == null) {
            throw missingId(rootView, id);
        }

        id = R.id.premium_support_text;
        TextView premiumSupportText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (premiumSupportText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.profile_divider;
        ImageView profileDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (profileDivider == null) {
            throw missingId(rootView, id);
        }

        id = R.id.profile_fragment_layout;
        LinearLayout profileFragmentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (profileFragmentLayout == null) {
            throw missingId(rootView, id);
        }

        id = R.id.profile_page_progress_text_view;
        TextView profilePageProgressText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (profilePageProgressText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.rlAccountSection;
        RelativeLayout rlAccountSection = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (rlAccountSection == null) {
            throw missingId(rootView, id);
        }

        id = R.id.rlHelpSection;
        RelativeLayout rlHelpSection = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (rlHelpSection == null) {
            throw missingId(rootView, id);
        }

        // The ID and the local name differ here; the local is passed to the constructor as
        // brateVelLayout.
        id = R.id.rlBrateVel;
        RelativeLayout brateVelLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (brateVelLayout == null) {
            throw missingId(rootView, id);
        }

        id = R.id.rlProfileSection;
        RelativeLayout rlProfileSection = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (rlProfileSection == null) {
            throw missingId(rootView, id);
        }

        id = R.id.rlSettingSection;
        RelativeLayout rlSettingSection = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (rlSettingSection == null) {
            throw missingId(rootView, id);
        }

        id = R.id.rvPremiumSupportSection;
        RelativeLayout rvPremiumSupportSection = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (rvPremiumSupportSection == null) {
            throw missingId(rootView, id);
        }

        id = R.id.settings_divider;
        ImageView settingsDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (settingsDivider == null) {
            throw missingId(rootView, id);
        }

        id = R.id.textview_account_text;
        TextView textviewAccountText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textviewAccountText == null) {
            throw missingId(rootView, id);
        }

        // R.id.textview_email_id fills the emailIdText local. Some locals drop the textview_
        // prefix and others keep it, as textviewAccountText does, so find a field's id by reading
        // this method.
        id = R.id.textview_email_id;
        TextView emailIdText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (emailIdText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.textview_help_text;
        TextView helpText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (helpText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.textview_profile_text;
        TextView textviewProfileText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textviewProfileText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.textview_rate_text;
        TextView textviewRateText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textviewRateText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.textview_settings_text;
        TextView textviewSettingsText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textviewSettingsText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvBrateVel;
        TextView tvBrateVel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvBrateVel == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvBrateVelInfo;
        TextView tvBrateVelInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvBrateVelInfo == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvRate;
        TextView tvRate = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvRate == null) {
            throw missingId(rootView, id);
        }

        id = R.id.verification_text;
        TextView verificationText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (verificationText == null) {
            throw missingId(rootView, id);
        }

        // The root is cast only here, after every child lookup has passed. The argument list
        // follows the constructor's parameter order, which differs from the lookup order above.
        // Reordering the lookups is harmless, but reordering these arguments is not.
        return new AboutYouBinding((RelativeLayout) rootView,
                emailIdText, verificationText,
                helpDivider, helpText, commonPassiveDialogView,
                brateVelDivider, brateVelLayout, ivBrateVel, tvBrateVel, tvBrateVelInfo,
                aboutYouPremiumBannerView, imagePremiumDivider, llPremiumBannerView,
                ivAccountSection, textviewAccountText,
                rlAccountSection, rlHelpSection, rlProfileSection, rlSettingSection,
                profileDivider, profileFragmentLayout, profilePageProgressText, textviewProfileText,
                rvPremiumSupportSection,
                accountDivider, premiumDivider, premiumSupportText,
                settingsDivider, textviewSettingsText,
                flRateApp, tvRate, textviewRateText);
    }

    /**
     * Builds the exception rather than throwing it, so each call site writes throw and the
     * compiler sees that bind cannot continue with a null local. getResourceName gives the id's
     * full package:type/entry name. An id unknown to the root's resources makes that call throw
     * Resources.NotFoundException instead.
     */
    private static NullPointerException missingId(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
