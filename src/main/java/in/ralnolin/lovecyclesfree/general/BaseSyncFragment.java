/*
 * Abstract class joining two interfaces; concrete subclasses must implement their methods.
 */
package in.ralnolin.lovecyclesfree.general;

import sync.SyncFragmentListener;
import di.ComponentConsumer;

public abstract class BaseSyncFragment implements SyncFragmentListener, ComponentConsumer
{
}
