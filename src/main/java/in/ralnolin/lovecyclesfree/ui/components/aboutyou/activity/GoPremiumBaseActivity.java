package in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity;

import S3.h_2;

import U3.c_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.V_2;

import app.ui.base.BaseActivity;

import c.b_2;

/**
 * Base for GoPremiumActivity: the component from n() must implement GoPremiumInjector, and
 * injection runs at most once per instance.
 */
public abstract class GoPremiumBaseActivity extends BaseActivity implements c_2 {
    private final Object componentLock = new Object();
    private volatile S3.a_2 componentManager;

    private h_2 lifecycleHandle;
    private boolean injected=false;

    GoPremiumBaseActivity(){
        addInjectionListener();
    }

    // Injects the activity's dependencies once a context becomes available.
    private void addInjectionListener(){
        K1(new b_2() {
            @Override
            public void a(Context context) {
                injectActivity();
            }
        });
    }

    private void injectIfNeeded(){
        // Only for a U3.b_2 application; otherwise lifecycleHandle stays null, which is why
        // onDestroy checks it.
        if (getApplication() instanceof U3.b_2){
            lifecycleHandle=getComponentManager().b();
            if (lifecycleHandle.b()){
                lifecycleHandle.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public V_2.c_2 getDefaultViewModelProviderFactory() {
        return  R3.a_2.a(this,super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object n() {
        return getComponentManager().n();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lifecycleHandle!=null){
            lifecycleHandle.a();
        }
    }

    // Lazily creates the component manager with double-checked locking.
    public final S3.a_2 getComponentManager(){
        // The field is volatile, so a thread that skips the lock never sees a partly built
        // manager.
        if (componentManager == null){
            synchronized (componentLock){
                if (componentManager == null){
                    componentManager=createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Called at most once per instance, inside componentLock.
     */
    protected S3.a_2 createComponentManager(){
        return new S3.a_2(this);
    }

    protected void injectActivity(){
        if (!injected){
            // Set before injecting, so a second callback or a thrown exception never runs
            // injection again.
            injected=true;
            GoPremiumInjector goPremiumInjector=(GoPremiumInjector) n();
            GoPremiumActivity goPremiumActivity=(GoPremiumActivity) U3.e_2.a(this);
            goPremiumInjector.injectGoPremium(goPremiumActivity);
        }
    }

}
