package injection;

import in.ralnolin.lovecyclesfree.customalarmservice.receiver.NotificationActionReceiver;

/**
 * Entry point of the application component that {@code AbstractInjectingReceiver} casts the
 * component of the receiver's context to.
 */
public interface ReceiverComponent {
    void inject(NotificationActionReceiver receiver);
}
