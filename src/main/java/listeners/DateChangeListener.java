package listeners;

import java.util.Date;

/**
 * Told by HomeCycleStatusView when the user steps to another day on the home card.
 */
public interface DateChangeListener {
    void onDayChangeStarted();

    void onDateChanged(Date date);
}
