package in.ralnolin.lovecyclesfree.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import prefs.PreferenceUtils;

/**
 * The shop's city: found from a location fix ("latitude,longitude", as location.LocationHelper
 * reports it) or chosen from the list, and kept for the active account.
 */
public class LocationUtils {

    /** The city of the coordinates, or "" when they can't be read or no city is known there. */
    public static String getCityName(Context context, String coordinates) {
        if (TextUtils.isEmpty(coordinates) || !Geocoder.isPresent()) {
            return "";
        }
        try {
            String[] latLong = coordinates.split(",");
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(Double.parseDouble(latLong[0].trim()), Double.parseDouble(latLong[1].trim()), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                return addresses.get(0).getLocality();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The city of the coordinates, kept as the shop's city when one is found. */
    public static String resolveLocation(Context context, String coordinates) {
        String city = getCityName(context, coordinates);
        if (!TextUtils.isEmpty(city)) {
            saveSelectedCity(context, city);
        }
        return city;
    }

    public static void saveSelectedCity(Context context, String city) {
        new DatabaseHelper().saveShopLocation(context, PreferenceUtils.getString(context, "ActiveAccount", ""), city);
    }
}
