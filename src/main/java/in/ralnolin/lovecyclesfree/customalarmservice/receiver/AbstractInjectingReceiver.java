package in.ralnolin.lovecyclesfree.customalarmservice.receiver;

import U3.e_2;

import injection.ReceiverComponent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base class for {@link BroadcastReceiver}s which need to be injected before use.
 */
abstract class AbstractInjectingReceiver extends BroadcastReceiver {
    private final Object lock = new Object();
    private volatile boolean initialized = false;

    /**
     * Injects this component if not already injected. This should be called prior to using the
     * injected component.
     */
    protected void inject(Context context) {
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    ReceiverComponent component = (ReceiverComponent) S3.e_2.a(context);
                    component.inject((NotificationActionReceiver) e_2.a(this));
                    initialized = true;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
    }
}
