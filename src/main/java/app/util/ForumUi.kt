/*
 * Formats forum data for display and styles forum user avatars through static helpers on the
 * companion object, keeping no state between calls. Counts become short bucket labels and
 * timestamps given in seconds become relative or calendar labels. A user's isConsulting and
 * isVerified flags choose the badge drawables and badge visibility. The string helpers take a
 * Context only to read unit words from resources.
 */
package app.util

import android.content.Context
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumUser
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

abstract class ForumUi {
    companion object helpers {
        /**
         * Ranges are checked top down and the first match wins, so 750 gives "500+" and 2500 gives
         * "1K+"; counts under 100, including zero and negatives, are shown as the plain number.
         */
        fun formatCount(count: Int): String = when {
            count in 100..499 -> "100+"
            count in 500..999 -> "500+"
            count in 1000..4999 -> "1K+"
            count in 5000..9999 -> "5K+"
            count in 10000..99999 -> "10K+"
            count >= 1_000_000 -> "1M+"
            else -> count.toString()
        }

        /**
         * The bucketed count and the follower word are joined by one space, so 600 becomes "500+"
         * followed by that word.
         */
        fun formatFollowers(context: Context, count: Int): String = "${formatCount(count)} ${context.getString(R.string.FollowerText)}"

        /**
         * Times earlier today become minutes or hours elapsed, and yesterday's become the
         * yesterday word. Older dates this year show month and day, and dates in earlier years add
         * the year. A timestamp later than now that is not today yields an empty string.
         */
        fun formatRelativeDate(context: Context, timestamp: Long): String {
            // The timestamp is given in seconds
            val millis = timestamp * 1000
            val locale = Locale.US
            val dateFormat = CycleAppUtils.createDateFormat("MMM dd", locale)
            val fullDateFormat = CycleAppUtils.createDateFormat("MMM dd, yyyy", locale)
            val now = Calendar.getInstance(locale).time
            val currentYear = Calendar.getInstance(locale).get(Calendar.YEAR)
            val calendar = Calendar.getInstance(locale)
            calendar.timeInMillis = millis
            val date = calendar.time
            val year = calendar.get(Calendar.YEAR)
            val diff = now.time - date.time
            return if (DateUtils.isToday(millis)) {
                // Both units are truncated from the same difference: 90 minutes gives minutes 90
                // and hours 1, so the label reads one hour, while 150 minutes gives 2 hours.
                val hours = TimeUnit.MILLISECONDS.toHours(diff)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(diff)
                if (minutes < 60) {
                    // Less than one full minute still reads as 1 minute rather than 0.
                    if (minutes == 0L || minutes == 1L) "1 ${context.getString(R.string.MinText)}" else "$minutes ${context.getString(R.string.MinsText)}"
                } else if (hours == 0L || hours == 1L) {
                    "1 ${context.getString(R.string.HourText)}"
                } else {
                    "${TimeUnit.MILLISECONDS.toHours(diff)} ${context.getString(R.string.HoursText)}"
                }
            } else if (date.before(now)) {
                // Unlike the other calendars here, this one uses the default locale; it is moved
                // back one day and then compared with the timestamp by year and day of year.
                val yesterday = Calendar.getInstance()
                yesterday.add(Calendar.DAY_OF_YEAR, -1)
                if (yesterday.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                    yesterday.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)
                ) {
                    context.getString(R.string.YesterdayText)
                } else if (year == currentYear) {
                    dateFormat.format(date)
                } else {
                    fullDateFormat.format(date)
                }
            } else {
                ""
            }
        }

        /**
         * Does nothing if any argument is null or if the layout matches none of the three layout
         * strings. Otherwise the expert badge is set first and is replaced by the doctor badge for
         * consulting users. Medium and small layouts use the same drawables.
         */
        fun setLayoutBadge(context: Context, user: ForumUser?, layout: String?, badgeImageView: ImageView?) {
            if (layout != null && user != null && badgeImageView != null) {
                if (layout == context.getString(R.string.LayoutBig)) {
                    badgeImageView.setImageResource(R.drawable.img_expertbadge_big)
                    if (user.isConsulting) {
                        badgeImageView.setImageResource(R.drawable.img_docbadge_big)
                    }
                } else if (layout == context.getString(R.string.LayoutMedium)) {
                    badgeImageView.setImageResource(R.drawable.img_expertbadge_small)
                    if (user.isConsulting) {
                        badgeImageView.setImageResource(R.drawable.img_docbadge)
                    }
                } else if (layout == context.getString(R.string.LayoutSmall)) {
                    badgeImageView.setImageResource(R.drawable.img_expertbadge_small)
                    if (user.isConsulting) {
                        badgeImageView.setImageResource(R.drawable.img_docbadge)
                    }
                }
            }
        }

        /**
         * A consulting user takes priority over a verified one; a null user gets the plain overlay
         * with the badge hidden.
         */
        fun styleProfileImage(user: ForumUser?, forumProfileImageView: ImageView, expertBadgeImageView: ImageView) {
            if (user != null && user.isConsulting) {
                forumProfileImageView.setBackgroundResource(R.drawable.img_doc_round)
                expertBadgeImageView.visibility = View.VISIBLE
            } else if (isExpert(user)) {
                forumProfileImageView.setBackgroundResource(R.drawable.img_expert_round)
                expertBadgeImageView.visibility = View.VISIBLE
            } else {
                forumProfileImageView.setBackgroundResource(R.drawable.overlay_profile_img)
                expertBadgeImageView.visibility = View.GONE
            }
        }

        private fun isExpert(user: ForumUser?): Boolean = user?.isVerified == true
    }
}
