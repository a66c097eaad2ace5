/*
 * Adds suppressed exceptions directly when the Android SDK level allows it, and otherwise falls
 * back to the reflective base version.
 */
package suppression.android

import suppression.ThrowableSuppressor

abstract class SdkThrowableSuppressor : ThrowableSuppressor() {

    private object SdkVersion {
        /**
         * Reads SDK_INT by reflection. A failed lookup, a non-Int value or a value of zero or less
         * all give null.
         */
        val sdkInt: Int? = try {
            val sdkVersion = Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null)
            sdkVersion as? Int
        } catch (t: Throwable) {
            null
        }?.takeIf { it > 0 }
    }

    private fun isSdkAtLeast(minimumVersion: Int): Boolean {
        val sdkInt = SdkVersion.sdkInt
        // A null level counts as supported, so off Android the direct addSuppressed call is used.
        return sdkInt == null || sdkInt >= minimumVersion
    }

    override fun suppress(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.suppress(cause, exception)
        }
    }


}
