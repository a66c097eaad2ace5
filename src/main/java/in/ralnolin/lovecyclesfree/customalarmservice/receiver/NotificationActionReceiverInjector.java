/*
 * Assigns NotificationActionReceiver's package-visible pillSync field directly from outside the
 * receiver.
 */
package in.ralnolin.lovecyclesfree.customalarmservice.receiver;

import app.sync3.PillSync;

public abstract class NotificationActionReceiverInjector  {

    public static void setPillSync(NotificationActionReceiver instance, PillSync pillSync) {
        instance.pillSync = pillSync;
    }
}
