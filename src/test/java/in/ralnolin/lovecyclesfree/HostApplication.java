package in.ralnolin.lovecyclesfree;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.MayaApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.Shadows;

/**
 * The app as a device starts it: a device creates the manifest's content providers (Firebase's
 * init provider among them) before the Application's onCreate, which Robolectric leaves out.
 * robolectric.properties names this class, so every test and the start run get it. Each test is
 * a new start of the app, but all run in one JVM: what a new process would not have is dropped.
 */
public class HostApplication extends MayaApplication {
    @Override
    public void onCreate() {
        // A device's runtime logs an uncaught exception; without a default handler Crashlytics
        // ends the whole test JVM instead.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("FATAL EXCEPTION " + thread);
            e.printStackTrace(System.out);
        });
        // This host runs no bound service on its own: Firebase Sessions gets its "cannot bind".
        Shadows.shadowOf(this).declareComponentUnbindable(
                new ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService"));
        try {
            forgetTheLastProcess();
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
                provider.attachInfo(this, info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /**
     * The app's account holders are statics that outlive a test. So are Firebase's app (made once,
     * on the first test's application: made again for each test, its Sessions part binds its
     * service after the test has ended) and its messaging token store, where an earlier test's
     * token stays; a new process on this host (no Play services) has no messaging token.
     */
    private void forgetTheLastProcess() throws ReflectiveOperationException {
        for (Class<?> holder : new Class<?>[] {CycleTracker.class, HelpManager.class}) {
            Field instance = holder.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        for (FirebaseApp app : FirebaseApp.getApps(this)) {
            app.getApplicationContext().getSharedPreferences("com.google.android.gms.appid", MODE_PRIVATE).edit().clear().commit();
        }
        Method clearStore = FirebaseMessaging.class.getDeclaredMethod("clearStoreForTest");
        clearStore.setAccessible(true);
        clearStore.invoke(null);
    }
}
