/*
 * Application subclass that turns on multidex when its context is attached and, on create, sets a
 * VM StrictMode policy and starts the Facebook SDK. It also hands out Google Analytics trackers on
 * request.
 */
package in.ralnolin.lovecyclesfree.general;

import android.content.Context;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class MayaApplication extends InjectableApplication
{
    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // MultiDex.install needs the base context, so it must follow super.attachBaseContext, and
        // it must run before classes from secondary dex files load.
        MultiDex.install(this);
    }

    /**
     * Each call builds a new Tracker rather than reusing one. Any exception yields null, so
     * callers must check the result.
     */
    synchronized public Tracker getTracker()
    {
        try
        {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(MayaApplication.this);
            Tracker tracker = analytics.newTracker("UA-XXXXXXXX-X");
            tracker.enableAdvertisingIdCollection(true);
            return tracker;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    @Override
    public void onCreate()
    {
        // A builder with nothing enabled detects nothing, and installing it replaces any earlier
        // VM policy before super.onCreate runs.
        StrictMode.VmPolicy stricti = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(stricti);
        super.onCreate();
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }
}
