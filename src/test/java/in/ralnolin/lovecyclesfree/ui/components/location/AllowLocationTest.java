/*
 * Robolectric tests of the location permission screen, which feed the permission answer back by
 * calling onRequestPermissionsResult directly. A grant is made in the shadow application first, so
 * later checks the screen makes see the same answer; after the looper runs, the screen is still
 * open. A denial with no grant shows the passive dialog's explanation and starts nothing, until
 * the dialog's close button starts the loading screen.
 */
package in.ralnolin.lovecyclesfree.ui.components.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.splash.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The location screen opens; a granted permission goes on to Play services' location
 * settings check; when the permission is refused for good it says how to grant it, and closing
 * that message goes on to the loading screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AllowLocationTest {

    @Test
    public void aGrantGoesOnToTheLocationSettingsCheck() {
        AllowLocationActivity activity = Robolectric.buildActivity(AllowLocationActivity.class).setup().get();
        activity.findViewById(R.id.enable_button).performClick();
        // The enable button must ask for fine location; only the first requested permission is
        // checked.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Granting here keeps the application's permission state in step with the granted result
        // passed on the next line.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(100, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // The settings check is posted work, so the looper is run before asserting that the screen
        // did not finish.
        ShadowLooper.idleMainLooper();
        assertEquals(false, activity.isFinishing());
    }

    @Test
    public void aFinalRefusalExplainsAndClosingItGoesOn() {
        AllowLocationActivity activity = Robolectric.buildActivity(AllowLocationActivity.class).setup().get();

        // The permission was never granted, so the screen handles this denial as a final refusal.
        activity.onRequestPermissionsResult(100, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_DENIED});
        TextView message = activity.findViewById(R.id.tvDefaultPassiveDialogDesc);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(R.string.GrantLocationPermission), message.getText().toString());
        // Nothing is started while the explanation is showing; moving on waits for the user to
        // close it.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.ivDefaultPassiveClose).performClick();
        // The next screen is started by posted work, so the looper runs before the started intent
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals(LoadingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
