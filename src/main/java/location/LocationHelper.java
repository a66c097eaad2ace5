/*
 * Obtains one device location and hands it to a listener as a "latitude,longitude" string plus the
 * Location. requestLocation checks the fine-location permission and may ask for it. It then either
 * runs a location settings check or goes straight to the fused provider's last known location. If
 * that location is null, it subscribes to high-accuracy updates and stops them after the first
 * fix. The fused client, the latest location and the update callback are kept in fields and shared
 * between these steps.
 */
package location;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.util.AppLogger;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

public class LocationHelper {

    private final Context context;
    private final boolean askPermission;
    private final LocationResultListener listener;
    private FusedLocationProviderClient fusedClient;
    private Location lastLocation;
    private LocationCallback locationCallback;
    private final LocationRequest locationRequest;

    public LocationHelper(Context context, boolean askPermission, LocationResultListener listener) {
        this.context = context;
        this.askPermission = askPermission;
        this.listener = listener;

        // Requests are high accuracy, wanted every 10000 ms and accepted as often as every 2000
        // ms. The same request drives both the settings check and the update subscription.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(2000);
    }

    private void createLocationCallback() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                AppLogger.logInfo("GetLocationUtil", "LOC onLocationResult  = " + locationResult);
                // Keeps the newest fix from the batch. reportLocation then delivers it and removes
                // this callback.
                LocationHelper.this.lastLocation = locationResult.getLastLocation();
                reportLocation();
            }
        };
    }

    private void fetchLastLocation() {
        // Does nothing without fine-location permission. The client is created once and reused,
        // and stopLocationUpdates relies on it being set.
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            if (fusedClient == null) {
                fusedClient = LocationServices.getFusedLocationProviderClient(context);
            }
            fusedClient.getLastLocation()
                    .addOnSuccessListener(this::onLastLocation)
                    .addOnFailureListener(LocationHelper::logError);
        }
    }

    private static boolean hasPermissionOrRequest(Activity activity, int requestCode, boolean requestIfNecessary,
                                                   String... permissions) {
        // A null array counts as granted. Otherwise only the first permission is checked, though
        // all are requested. Any exception, such as an index error from an empty array, yields
        // false.
        if (permissions == null) {
            return true;
        }
        try {
            if (ContextCompat.checkSelfPermission(activity, permissions[0]) == PackageManager.PERMISSION_GRANTED)
                return true;
            // After asking, it still returns false, so requestLocation stops here. The user's
            // answer comes back to the Activity under request code 100.
            if (requestIfNecessary)
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private void onLocationFailed(Exception e) {
        AppLogger.logInfo("GetLocationUtil", "LOC 2. " + e.getMessage());
        stopLocationUpdates();
    }

    private void onLastLocation(Location location) {
        lastLocation = location;
        // A null last location means no cached fix is available. Fresh updates are then requested
        // on the calling thread's looper, and the first result is reported through the callback.
        if (location != null) {
            AppLogger.logInfo("GetLocationUtil", "LOC OnSuccessListener getLastLocation");
            reportLocation();
        } else {
            createLocationCallback();
            fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
                    .addOnFailureListener(this::onLocationFailed);

        }
    }

    private static void logError(Exception e) {
        AppLogger.logInfo("GetLocationUtil", "LOC 1 Error trying to get last location");
        e.printStackTrace();
    }

    private void onSettingsResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        // SUCCESS means the settings already fit the request. RESOLUTION_REQUIRED shows the system
        // dialog, whose outcome goes to the Activity under code 145, not here.
        // SETTINGS_CHANGE_UNAVAILABLE ends the attempt without a report.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                fetchLastLocation();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED: {
                try {
                    // Ask the user to change the location settings.
                    status.startResolutionForResult((Activity) context, 145);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
            break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                break;
        }
    }

    private void checkLocationSettings() {
        Context mContext = context;
        // A short-lived client is built and connected for this check only. It is disconnected in
        // the result callback before the result is handled.
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(mContext).addApi(LocationServices.API).build();
        googleApiClient.connect();
        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
                .setResultCallback(result -> {
                    googleApiClient.disconnect();
                    onSettingsResult(result);
                });
    }

    private void reportLocation() {
        if (lastLocation != null) {
            // Joins the two decimal degrees with a comma; for example, latitude 12.97 and
            // longitude 77.59 give "12.97,77.59".
            String USER_LOCATION = lastLocation.getLatitude() + "," + lastLocation.getLongitude();
            AppLogger.logInfo("GetLocationUtil", "LOC Google USER_LOCATION  = " + USER_LOCATION);
            if (listener != null) {
                listener.onLocation(USER_LOCATION, lastLocation);
            }
            // Updates stop after each delivery, so each subscription reports once.
            stopLocationUpdates();
        }
    }

    /**
     * Entry point. context must be an Activity, because it is cast for the permission request and
     * for the settings dialog. When showDialog is true, the settings check runs first; otherwise
     * the last known location is read directly.
     */
    public void requestLocation(boolean showDialog) {
        if (hasPermissionOrRequest((Activity) context, 100, askPermission, "android.permission.ACCESS_FINE_LOCATION")) {
            if (showDialog) {
                checkLocationSettings();
            } else {
                fetchLastLocation();
            }
        }
    }

    public void stopLocationUpdates() {
        // The callback exists only once onLastLocation has subscribed, which also guarantees
        // fusedClient is set.
        if (locationCallback != null) {
            AppLogger.logInfo("GetLocationUtil", "LOC 3. stopLocationUpdates");
            fusedClient.removeLocationUpdates(locationCallback);
        }
    }

    public interface LocationResultListener {
        void onLocation(String coords, Location lastLocation);
    }
}
