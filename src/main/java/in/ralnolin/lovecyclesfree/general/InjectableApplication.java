/*
 * Holds the application's Dagger component in an ApplicationComponentManager, which creates it on
 * first demand, and injects the MayaApplication subclass through it. Every access goes through
 * generatedComponent, and injectIfNeeded casts that component to ApplicationInjector, so the
 * generated component must implement that interface.
 */
package in.ralnolin.lovecyclesfree.general;

import android.app.Application;

import in.ralnolin.lovecyclesfree.AnalyticsApplication;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Builds the application component on first use and injects {@link MayaApplication} once, before
 * {@link Application#onCreate()} runs. Its base is the oldest version's application, whose screens
 * take their analytics tracker from it.
 */
abstract class InjectableApplication extends AnalyticsApplication implements GeneratedComponentManagerHolder {

    protected void injectIfNeeded() {
        // The flag turns any later call into a no-op, so fields are injected only once even if a
        // subclass calls this before onCreate.
        if (!injected) {
            injected = true;
            ((ApplicationInjector) generatedComponent()).inject((MayaApplication) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate, so injected fields are ready for
        // AnalyticsApplication's onCreate and for any code that runs after it.
        injectIfNeeded();
        super.onCreate();
    }

    private boolean injected = false;

    private final ApplicationComponentManager lazyComponent = new ApplicationComponentManager(
            new ComponentSupplier() {
                @Override
                public Object get() {
                    return
                            DaggerAppComponent
                                    .builder()
                                    .applicationContextModule(new ApplicationContextModule(InjectableApplication.this))
                                    .build();
                }
            });

    @Override
    public final ApplicationComponentManager componentManager() {
        return lazyComponent;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

}
