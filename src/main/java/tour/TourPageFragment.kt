package tour

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import app.util.NavigationIntents
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.ui.components.sigin.LoginActivity
import `in`.ralnolin.lovecyclesfree.ui.components.sigin.SignupActivity

/**
 * A page of the product tour, with the ways in: a new account or logging in. Both are started for
 * a result, so the tour closes once sign-up finishes (result 143), as on the sign-up/log-in screen.
 */
class TourPageFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.tour_page, container, false)
        root.findViewById<Button>(R.id.sign_up_button)?.setOnClickListener {
            open(Intent(activity, SignupActivity::class.java))
        }
        root.findViewById<Button>(R.id.login_button)?.setOnClickListener {
            open(Intent(activity, LoginActivity::class.java))
        }
        return root
    }

    private fun open(intent: Intent) {
        // "SignupPage" makes the opened screen continue to the loading screen on success.
        intent.putExtra("SelectedPage", "SignupPage")
        NavigationIntents.startIntentForResult(activity, 0, intent, true)
    }
}
