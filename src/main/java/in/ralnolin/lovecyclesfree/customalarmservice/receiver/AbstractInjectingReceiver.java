package in.ralnolin.lovecyclesfree.customalarmservice.receiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import dagger.hilt.internal.UnsafeCasts;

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
                    ReceiverComponent component = (ReceiverComponent) BroadcastReceiverComponentManager.generatedComponent(context);
                    component.inject((NotificationActionReceiver) UnsafeCasts.unsafeCast(this));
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
