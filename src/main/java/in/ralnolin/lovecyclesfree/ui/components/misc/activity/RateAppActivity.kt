/*
 * Shows a five-star rating screen, tracks the star picked and how the user left, and saves the
 * outcome in preferences. Star taps in onClick only set rating and repaint the stars. The Rate Now
 * button stores the flags and rating, then asks for a star, opens a support mail or opens the
 * store listing. Later, No and Back all go through dismiss, which sets the Later/Now flags from
 * action and the stored rating before closing. onPause sends trigger, action and rating together
 * as one analytics event.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.misc.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import app.ui.base.BaseActivity
import app.ui.binding.RateAppBinding
import app.util.CycleAppUtils
import app.util.NavigationIntents
import analytics.AnalyticsEvents
import `in`.ralnolin.lovecyclesfree.R
import prefs.PreferenceUtils

class RateAppActivity : BaseActivity(), View.OnClickListener {
    /**
     * Null until onCreate inflates it; every use goes through let, so handlers do nothing while it
     * is absent.
     */
    private var binding: RateAppBinding? = null
    /**
     * Screen that opened this page, from the RatePageTriggerBy extra; stays empty when that extra
     * is missing.
     */
    private var trigger: String? = ""
    /**
     * Stays Skip unless Rate Now sets Now or Later sets Later; the No button and Back leave it as
     * it is.
     */
    private var action: String = "Skip"
    /**
     * Number of stars picked, 1 to 5; 0 means no star has been tapped yet, and Rate Now then asks
     * for a selection instead of leaving.
     */
    private var rating: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RateAppBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        this.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
        binding?.let { b ->
            b.ratePageTitleText.typeface = fontUtils.getTypeface(this, 1)
            b.rateText1.typeface = fontUtils.getTypeface(this, 2)
            b.rateText2.typeface = fontUtils.getTypeface(this, 2)
            b.rateText3.typeface = fontUtils.getTypeface(this, 2)
            b.rateText4.typeface = fontUtils.getTypeface(this, 2)
            b.rateText5.typeface = fontUtils.getTypeface(this, 2)
            // The stars and all three buttons share this activity as listener; onClick tells them
            // apart by view id.
            b.imageRating1.setOnClickListener(this)
            b.imageRating2.setOnClickListener(this)
            b.imageRating3.setOnClickListener(this)
            b.imageRating4.setOnClickListener(this)
            b.imageRating5.setOnClickListener(this)
            b.reviewRateNowButton.setOnClickListener(this)
            b.reviewRateLaterButton.setOnClickListener(this)
            b.buttonNo.setOnClickListener(this)
        }
        val bundle = intent.extras
        if (bundle != null && bundle.containsKey("RatePageTriggerBy"))
            trigger = bundle.getString("RatePageTriggerBy")
    }

    override fun onStart() {
        super.onStart()
        AnalyticsEvents.sendScreenView("RateAppPage", this)
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, not only when closing, so leaving for the mail app or store and
        // coming back sends another event with the values current at that time.
        val eventParams = HashMap<String, Any?>()
        eventParams["Trigger"] = trigger
        eventParams["Action"] = action
        eventParams["Rating"] = rating
        AnalyticsEvents.sendEventWithParams(this, "Rating Shown", eventParams)
    }

    override fun onClick(v: View) {
        binding?.let { b ->
            when (v.id) {
                // Each star case lights that star and every one below it and dims the rest, so
                // tapping the third star gives three active and two inactive backgrounds.
                R.id.image_rating1 -> {
                    rating = 1
                    b.imageRating1.setBackgroundResource(R.drawable.image_rating)
                    b.imageRating2.setBackgroundResource(R.drawable.image_rating_inactive)
                    b.imageRating3.setBackgroundResource(R.drawable.image_rating_inactive)
                    b.imageRating4.setBackgroundResource(R.drawable.image_rating_inactive)
                    b.imageRating5.setBackgroundResource(R.drawable.image_rating_inactive)
                }

                R.id.image_rating2 -> {
                    rating = 2
                    b.imageRating1.setBackgroundResource(R.drawable.image_rating)
                    b.imageRating2.setBackgroundResource(R.drawable.image_rating)
                    b.imageRating3.setBackgroundResource(R.drawable.image_rating_inactive)
                    b.imageRating4.setBackgroundResource(R.drawable.image_rating_inactive)
                    b.imageRating5.setBackgroundResource(R.drawable.image_rating_inactive)
                }

                R.id.image_rating3 -> {
                    rating = 3
                    b.imageRating1.setBackgroundResource(R.drawable.image_rating)
                    b.imageRating2.setBackgroundResource(R.drawable.image_rating)
                    b.imageRating3.setBackgroundResource(R.drawable.image_rating)
                    b.imageRating4.setBackgroundResource(R.drawable.image_rating_inactive)
                    b.imageRating5.setBackgroundResource(R.drawable.image_rating_inactive)
                }

                R.id.image_rating4 -> {
                    rating = 4
                    b.imageRating1.setBackgroundResource(R.drawable.image_rating)
                    b.imageRating2.setBackgroundResource(R.drawable.image_rating)
                    b.imageRating3.setBackgroundResource(R.drawable.image_rating)
                    b.imageRating4.setBackgroundResource(R.drawable.image_rating)
                    b.imageRating5.setBackgroundResource(R.drawable.image_rating_inactive)
                }

                R.id.image_rating5 -> {
                    rating = 5
                    b.imageRating1.setBackgroundResource(R.drawable.image_rating)
                    b.imageRating2.setBackgroundResource(R.drawable.image_rating)
                    b.imageRating3.setBackgroundResource(R.drawable.image_rating)
                    b.imageRating4.setBackgroundResource(R.drawable.image_rating)
                    b.imageRating5.setBackgroundResource(R.drawable.image_rating)
                }

                R.id.review_rate_now_button -> {
                    action = "Now"
                    // The flags and rating are written before the rating is checked, so Rate Now
                    // with no star stores Now=true and rating 0; dismiss later sees that 0 and
                    // switches the flags back to Later.
                    PreferenceUtils.setBooleanPref(this, "IsRateLaterClicked", false)
                    PreferenceUtils.setBooleanPref(this, "IsRateNowClicked", true)
                    PreferenceUtils.setIntPref(this, "AppRatingValue", rating)
                    // Low ratings go to the feedback mail, high ones to the Play Store page
                    if (rating == 0) {
                        val resourceName = resources.getString(R.string.SelectRatingText)
                        showDialogMessage(resourceName)
                    } else if (rating in 1..3) {
                        CycleAppUtils.sendSupportEmail(this, "text/plain", "Maya Feedback")
                    } else {
                        // Any exception from launching the store link is logged and swallowed;
                        // this path never closes the screen, so it stays open either way.
                        try {
                            NavigationIntents.startIntentWithAppLock(this,
                                Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=$packageName")),
                                true)
                        } catch (e: Exception) {
                            Log.e("Review Link Crash", "Missing Play Store")
                        }
                    }
                }

                R.id.review_rate_later_button -> {
                    action = "Later"
                    dismiss()
                }

                // Closes without touching action, so the analytics event reports Skip unless Rate
                // Now was pressed earlier.
                R.id.button_no -> this.dismiss()
            }
        }
    }

    private fun showDialogMessage(message: String) {
        binding?.let { b ->
            b.commonPassiveDialogView.showDefaultDialog(descText = message)
        }
    }

    /**
     * Back does not reach the superclass handler; it goes through dismiss so the flags and rating
     * are written as on the other exits.
     */
    override fun onBackPressed() {
        dismiss()
    }

    /**
     * Sets Later to true and Now to false, unless Rate Now was tapped earlier with a star picked
     * (the rating it stored) while the screen stayed open.
     */
    fun dismiss() {
        // For example, star 4 then Rate Now stores 4 with action Now, so Back afterwards keeps the
        // Now flags; Rate Now with no star stores 0, so the same Back sets the Later flags.
        if (action != "Now" || PreferenceUtils.getInt(this, "AppRatingValue", 0) == 0) {
            PreferenceUtils.setBooleanPref(this, "IsRateLaterClicked", true)
            PreferenceUtils.setBooleanPref(this, "IsRateNowClicked", false)
        }
        // Always overwrites the stored rating with the current one, so picking 5 and Rate Now,
        // then tapping the second star before leaving, leaves 2 stored.
        PreferenceUtils.setIntPref(this, "AppRatingValue", rating)
        finishActivity()
    }
}
