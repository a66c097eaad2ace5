package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.tier.UpgradeListener
import `in`.ralnolin.lovecyclesfree.R

/**
 * Offers to spend the "points" argument on an upgrade; Upgrade hands the points and the
 * "UpgradeType" argument to the activity, which is an UpgradeListener.
 */
class PointsUpgradeDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val points = arguments?.getInt("points") ?: 0
        val upgradeType = arguments?.getString("UpgradeType").orEmpty()
        return AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.YourPoints) + ": " + points)
            .setPositiveButton(R.string.UpgradeText) { _, _ ->
                (activity as? UpgradeListener)?.applyPointsUpgrade(points, upgradeType)
            }
            .setNegativeButton(R.string.CancelText, null)
            .create()
    }
}
