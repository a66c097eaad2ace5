/*
 * Shows one of four in-layout panels (default, premium, walkthrough and don't-remember) inside a
 * shared passiveDialogRoot overlay. Each show method hides the keyboard, makes the root visible,
 * hides the other panels, fills the chosen panel and slides it in. Each hide path slides the panel
 * out and hides the root again. The binding is inflated in init and every method goes through it,
 * while closeButtonListener is told only by the default panel's close button. The opt-out, link
 * and alias methods all build on showDefaultDialog, and the opt-out checkbox writes its state to
 * LocalDatabase for the active account.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.misc.views

import analytics.AnalyticsEvents
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.database.LocalDatabase
import app.ui.binding.PassiveDialogCommonBinding
import app.ui.hideKeyboard
import app.ui.setVisible
import app.util.CycleAppUtils
import app.util.NavigationIntents
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.GoPremiumActivity
import prefs.PreferenceUtils

/**
 * Uses the (Context, AttributeSet) constructor, which is the one layout inflation calls, so the
 * view can be declared in XML.
 */
class CommonPassiveDialogView(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    /**
     * Set once in init, so it is non-null for the rest of the view's life; every method still
     * reaches it through binding?.let or ?. and does nothing while it is null.
     */
    private var binding: PassiveDialogCommonBinding? = null
    private var closeButtonListener: CloseButtonListener? = null

    /** Told after the default dialog's close button has hidden it. */
    interface CloseButtonListener {
        fun onCloseButtonClicked()
    }

    /**
     * Keeps a single listener: a later call replaces the earlier one, and passing null stops the
     * notification.
     */
    fun setIPassiveDialogCloseButtonClicked(listener: CloseButtonListener?) {
        closeButtonListener = listener
    }

    init {
        initBinding(context)
    }

    private fun initBinding(context: Context) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated views become children of this RelativeLayout; this
        // runs before onFinishInflate, which relies on binding already being set.
        binding = PassiveDialogCommonBinding.inflate(
            inflater,
            this,
            true
        ) // Inflate and bind to the CustomView
    }

    /**
     * Hides the title view when title is null or empty and the description view when descText is
     * empty, and parses descText as HTML. For example, showDefaultDialog(null, "<b>Saved</b>")
     * shows only a bold description. Each call replaces the close button's click listener, so only
     * the execCloseClick from the latest call runs.
     */
    fun showDefaultDialog(
        title:String? = null,
        descText:String = "",
        execCloseClick: (()->Unit?) = {}
    ) {
        binding?.let {
            val defaultDialogBinding = it
            hideKeyboard(defaultDialogBinding.passiveDialogRoot, context)
            defaultDialogBinding.passiveDialogRoot.setVisible(true)
            defaultDialogBinding.flDefaultPassiveDialog.setVisible(true)

            // Hiding the other three panels keeps only one panel visible inside the shared root at
            // a time.
            defaultDialogBinding.flPremiumPassiveDialog.setVisible(false)
            defaultDialogBinding.flDontRememberPassiveDialog.setVisible(false )
            defaultDialogBinding.flWalkthroughPassiveDialog.setVisible(false)
            defaultDialogBinding.tvDefaultPassiveDialogTitle.setVisible(!title.isNullOrEmpty())
            defaultDialogBinding.tvDefaultPassiveDialogTitle.text =title ?: ""

            defaultDialogBinding.tvDefaultPassiveDialogDesc.setVisible(descText.isNotEmpty())
            defaultDialogBinding.tvDefaultPassiveDialogDesc.text =
                CycleAppUtils.fromHtml(descText)

            // getSlideAnimation with true gives the slide-in used by every show method; the hide
            // paths pass false.
            val animation = CycleAppUtils.getSlideAnimation(context, true)
            defaultDialogBinding.flDefaultPassiveDialog.setVisible(true)
            defaultDialogBinding.flDefaultPassiveDialog.animation = animation

            // On close the caller's callback runs first, then the panel and root are hidden, and
            // closeButtonListener is told last, after the dialog is gone.
            defaultDialogBinding.ivDefaultPassiveClose.setOnClickListener {
                execCloseClick.invoke()
                val closeAnimation = CycleAppUtils.getSlideAnimation(context, false)
                defaultDialogBinding.flDefaultPassiveDialog.animation = closeAnimation

                defaultDialogBinding.flDefaultPassiveDialog.setVisible(false )
                defaultDialogBinding.passiveDialogRoot.setVisible(false)
                closeButtonListener?.onCloseButtonClicked()
            }

        }

    }

    /**
     * Sets up everything through showDefaultDialog first, then swaps in the larger background and
     * shows the don't-remind row. The close button keeps the default behaviour with an empty
     * execCloseClick.
     */
    fun showDefaultDialogWithOptOut( title:String?,descText:String){
        showDefaultDialog(title, descText)
        binding?.let {
            val defaultDialogBinding = it
            defaultDialogBinding.flDefaultPassiveDialog.setBackgroundResource(R.drawable.bg_active_passive_dialog_big)

            val dontRemindMe = defaultDialogBinding.llDontRemindMe
            dontRemindMe.setVisible(true)

            // Saves on every click, using the checkbox state after the click, so toggling on and
            // then off writes twice and the last write wins.
            defaultDialogBinding.dontRemindMeCheckBox.setOnClickListener {
                saveDontRememberPreference(defaultDialogBinding)
            }
        }
    }

    // Stores for the active account whether the end flow dialog should be shown again
    private fun saveDontRememberPreference(defaultDialogBinding:PassiveDialogCommonBinding) {
        // The active account read from preferences is both the key passed to saveUserPreference
        // and the userEmailID column value.
        val mail: String = PreferenceUtils.getValue(context, "ActiveAccount", "")
        val cv = ContentValues()
        cv.put("userEmailID", mail)
        // Checked means don't remind, stored as 0; unchecked stores 1.
        if(defaultDialogBinding.dontRemindMeCheckBox.isChecked){
            cv.put("isShowEndFlowDialog", 0)
        } else {
            cv.put("isShowEndFlowDialog", 1)
        }
        // A new LocalDatabase is opened for each save and closed right after the write.
        val database = LocalDatabase(context)
        database.openDatabase()
        database.saveUserPreference(mail, cv)
        database.close()
    }

    /**
     * Adds an underlined OpenSettings link below the default dialog; tapping it runs execLinkClick
     * only and leaves the dialog open.
     */
    fun showLinkDialog(title:String?, descText:String = "", execCloseClick: (()->Unit?) = {}, execLinkClick: (()->Unit) = {} ) {
        showDefaultDialog(title,descText,execCloseClick)
        binding?.let {
            val defaultDialogBinding = it
            defaultDialogBinding.tvLinkOption.setVisible(true)

            defaultDialogBinding.tvLinkOption.text = CycleAppUtils.underlineText(resources.getString(R.string.OpenSettings))
            defaultDialogBinding.tvLinkOption.setOnClickListener {
                execLinkClick.invoke()
            }
        }
    }

    /**
     * Unlike the default panel, premiumDesc is set as plain text without HTML parsing. The upgrade
     * tap logs eventName to analytics when it is non-null, then opens GoPremiumActivity through
     * NavigationIntents.startIntentWithAppLock and leaves the panel visible. Its close button
     * hides the panel without telling closeButtonListener.
     */
    fun showPremiumDialog(premiumDesc: String,eventName:String?=null) {

        binding?.let {
            val premiumDialogBinding = it

            hideKeyboard(premiumDialogBinding.passiveDialogRoot, context)
            premiumDialogBinding.passiveDialogRoot.setVisible(true)

            premiumDialogBinding.flDefaultPassiveDialog.setVisible(false )
            premiumDialogBinding.flWalkthroughPassiveDialog.setVisible(false)
            premiumDialogBinding.flDontRememberPassiveDialog.setVisible(false )

            premiumDialogBinding.flPremiumPassiveDialog.setVisible(true)

            premiumDialogBinding.tvPassiveGoPremiumDesc.text = premiumDesc

            premiumDialogBinding.tvPassiveUpgradeText.setOnClickListener {
                eventName?.let {
                    AnalyticsEvents.logFirebaseEvent(context, eventName, null)
                }
                val intent = Intent(context, GoPremiumActivity::class.java)
                intent.putExtra("Go Premium Page", "Premium Dialog Upgrade")
                NavigationIntents.startIntentWithAppLock(context, intent, true)
            }

            val animation = CycleAppUtils.getSlideAnimation(context, true)
            premiumDialogBinding.flPremiumPassiveDialog.setVisible(true)
            premiumDialogBinding.flPremiumPassiveDialog.animation = animation
            premiumDialogBinding.ivPremiumPassiveClose.setOnClickListener {
                hidePremiumDialog()
            }

        }
    }

    /**
     * Tapping anywhere on the root hides the panel without running execCloseClick; only the close
     * button runs it, and only after hiding. The title view is shown only for a non-empty title,
     * and its text is set only when title is non-null.
     */
    fun showWalkthroughDialog(title:String? = null, descText: String,execCloseClick: (()->Unit?) = {} ) {

        binding?.let {
            val walkthroughDialogBinding = it
            hideKeyboard(walkthroughDialogBinding.passiveDialogRoot, context)

            walkthroughDialogBinding.passiveDialogRoot.setVisible(true)

            walkthroughDialogBinding.flDefaultPassiveDialog.setVisible(false)
            walkthroughDialogBinding.flPremiumPassiveDialog.setVisible(false)
            walkthroughDialogBinding.flDontRememberPassiveDialog.setVisible(false)

            walkthroughDialogBinding.flWalkthroughPassiveDialog.setVisible(true)

            walkthroughDialogBinding.passiveDialogRoot.setOnClickListener {
                hideWalkthroughDialog()
            }
            walkthroughDialogBinding.tvWalkthroughPassiveTitle.setVisible(title.isNullOrEmpty().not())
            title?.let {
                walkthroughDialogBinding.tvWalkthroughPassiveTitle.text = title
            }

            walkthroughDialogBinding.tvWalkthroughPassiveDesc.text = descText

            val animation = CycleAppUtils.getSlideAnimation(context, true)
            walkthroughDialogBinding.flWalkthroughPassiveDialog.setVisible(true)
            walkthroughDialogBinding.flWalkthroughPassiveDialog.animation = animation
            walkthroughDialogBinding.ivWalkthroughPassiveClose.setOnClickListener {
                hideWalkthroughDialog()
                execCloseClick.invoke()
            }

        }

    }

    /**
     * Starts with every panel and the root hidden, so the overlay appears only after a show call.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        hideAllDialogs()

    }

    private fun hidePremiumDialog() {
        val animation = CycleAppUtils.getSlideAnimation(context, false)
        binding?.let {
            val premiumDialogBinding = it
            premiumDialogBinding.flPremiumPassiveDialog.animation = animation
            premiumDialogBinding.flPremiumPassiveDialog.setVisible( false)
            premiumDialogBinding.passiveDialogRoot.setVisible(false)
        }
    }

    private fun hideWalkthroughDialog() {

        binding?.let {
            val walkthroughDialogBinding = it
            val animation = CycleAppUtils.getSlideAnimation(context, false)

            walkthroughDialogBinding.flWalkthroughPassiveDialog.animation = animation

            walkthroughDialogBinding.flWalkthroughPassiveDialog.setVisible( false)
            walkthroughDialogBinding.passiveDialogRoot.setVisible(false)
        }
    }

    /**
     * Public hide for the default panel. Unlike its close button, it runs no execCloseClick and
     * does not tell closeButtonListener.
     */
    fun hideDefaultDialog() {

        val animation = CycleAppUtils.getSlideAnimation(context, false)

        binding?.passiveDialogRoot?.setVisible(false)

        binding?.flDefaultPassiveDialog?.animation = animation
        binding?.flDefaultPassiveDialog?.setVisible( false)
    }

    /**
     * Leaves passiveDialogRoot as it is, and only the premium panel gets the slide-out animation.
     */
    fun hidePremiumAndWalkthroughDialogs() {

        val animation = CycleAppUtils.getSlideAnimation(context, false)
        binding?.flPremiumPassiveDialog?.animation = animation

        binding?.flPremiumPassiveDialog?.setVisible(false)
        binding?.flWalkthroughPassiveDialog?.setVisible(false)
    }

    private fun hideAllDialogs() {

        binding?.let {
            val dialogBinding = it
            dialogBinding.passiveDialogRoot.setVisible(false)
            dialogBinding.flDefaultPassiveDialog.setVisible( false)
            dialogBinding.flPremiumPassiveDialog.setVisible( false)
            dialogBinding.flWalkthroughPassiveDialog.setVisible( false)
            dialogBinding.flDontRememberPassiveDialog.setVisible( false)
        }
    }

    /**
     * A triggerFrom equal to "StartCyclePage" fills three date lines; any other value fills two
     * duration lines and hides the third line's row. Tapping the root or the close button hides
     * the panel.
     */
    fun showDontRememberDialog(triggerFrom:String) {

        binding?.let {
            val dontRememberDialogBinding = it
            hideKeyboard(dontRememberDialogBinding.passiveDialogRoot, context)
            dontRememberDialogBinding.passiveDialogRoot.setVisible(true)
            dontRememberDialogBinding.flDefaultPassiveDialog.setVisible(false )
            dontRememberDialogBinding.flPremiumPassiveDialog.setVisible(false)
            dontRememberDialogBinding.flWalkthroughPassiveDialog.setVisible(false)
            dontRememberDialogBinding.flDontRememberPassiveDialog.setVisible(true)

            dontRememberDialogBinding.passiveDialogRoot.setOnClickListener {
                hideDontRememberDialog()
            }
            if(triggerFrom == "StartCyclePage") {
                dontRememberDialogBinding.tvDontRememberText1.text = context.getString(R.string.DontRememberDateInfo1)
                dontRememberDialogBinding.tvDontRememberText2.text = context.getString(R.string.DontRememberDateInfo2)
                dontRememberDialogBinding.tvDontRememberText3.text = context.getString(R.string.DontRememberDateInfo3)
            } else {
                dontRememberDialogBinding.tvDontRememberText1.text = context.getString(R.string.DontRememberDurationInfo1)
                dontRememberDialogBinding.tvDontRememberText2.text = context.getString(R.string.DontRememberDurationInfo2)
                dontRememberDialogBinding.llDontRememberText3.setVisible(false)
            }

            val animation = CycleAppUtils.getSlideAnimation(context, true)
            dontRememberDialogBinding.flDontRememberPassiveDialog.setVisible(true)
            dontRememberDialogBinding.flDontRememberPassiveDialog.animation = animation
            dontRememberDialogBinding.ivDontRememberPassiveClose.setOnClickListener {
                hideDontRememberDialog()
            }
        }
    }

    private fun hideDontRememberDialog() {

        binding?.let {
            val dontRememberDialogBinding = it
            val animation = CycleAppUtils.getSlideAnimation(context, false)
            dontRememberDialogBinding.flDontRememberPassiveDialog.animation = animation
            dontRememberDialogBinding.flDontRememberPassiveDialog.setVisible(false)
            dontRememberDialogBinding.passiveDialogRoot.setVisible(false)
        }
    }

    // The names the screens call the default dialog by.
    fun showDialog(message: String) = showDefaultDialog(descText = message)

    fun show(message: String) = showDefaultDialog(descText = message)

    fun showMessage(message: String) = showDefaultDialog(descText = message)

    /**
     * action becomes execCloseClick, so it runs when the close button is tapped, before the panel
     * hides.
     */
    fun showMessageDialog(message: String, action: () -> Unit = {}) =
        showDefaultDialog(descText = message, execCloseClick = action)

    /**
     * onClose runs on the close button and onConfirm on the link, and the link leaves the dialog
     * open.
     */
    fun showConfirmDialog(title: String?, message: String, onClose: () -> Unit, onConfirm: () -> Unit) =
        showLinkDialog(title, message, onClose, onConfirm)

    /**
     * Both dismiss methods only hide the default panel and the root; neither runs a close
     * callback.
     */
    fun dismiss() = hideDefaultDialog()

    fun dismissDialogOnly() = hideDefaultDialog()
}
