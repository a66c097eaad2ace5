/*
 * Holds one MessagingClientEvent in an immutable wrapper built through Builder. Outside this
 * package, builder() is the only way to create one, since both constructors are package-private.
 */
package app.messaging;

import com.google.firebase.messaging.K_2;
import com.google.firebase.messaging.reporting.MessagingClientEvent;

public final class MessagingEventEnvelope {
    /**
     * Built with no event set, so its getEvent returns null.
     */
    private static final MessagingEventEnvelope EMPTY = builder().build();

    private final MessagingClientEvent event;

    public static Builder builder() {
        return new Builder();
    }

    public byte[] toByteArray() {
        return K_2.a(this);
    }

    public MessagingClientEvent getEvent() {
        return event;
    }

    MessagingEventEnvelope(MessagingClientEvent event) {
        this.event = event;
    }

    /** Builder for {@link MessagingEventEnvelope} */
    public static final class Builder {

        /**
         * Starts as null, so build() without setEvent yields an envelope holding null.
         */
        private MessagingClientEvent event = null;

        Builder() {}

        /** Sets the {@code event} field. */
        public Builder setEvent(MessagingClientEvent event) {
            this.event = event;
            return this;
        }

        /** Builds an immutable {@code MessagingEventEnvelope} */
        public MessagingEventEnvelope build() {
            return new MessagingEventEnvelope(event);
        }
    }
}
