/*
 * Abstract class that only joins three interfaces, leaving every one of their methods to concrete
 * subclasses.
 */
package in.ralnolin.lovecyclesfree.general;

import sync.SyncActivityListener;
import ui.ActivityCallbacks;
import di.ComponentConsumer;

public abstract class BaseSyncActivity implements
        SyncActivityListener,
        ActivityCallbacks.Listener,
        ComponentConsumer
{
}
