package in.ralnolin.lovecyclesfree.util;

import android.app.Activity;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;


/**
 * Times a screen's life as a performance trace named after the screen: start begins it (once),
 * stop ends it.
 */
public class ActivityLogger {
    private final Activity activity;
    private Trace trace;

    public ActivityLogger(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        if (trace == null) {
            trace = FirebasePerformance.startTrace(activity.getClass().getSimpleName());
        }
    }

    public void stop() {
        if (trace != null) {
            trace.stop();
            trace = null;
        }
    }
}
