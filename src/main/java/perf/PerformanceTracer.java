package perf;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

/**
 * Times a stretch of code with a Firebase Performance trace; the caller stops the trace it gets.
 */
public class PerformanceTracer {
    public static Trace startTrace(String name) {
        Trace trace = FirebasePerformance.getInstance().newTrace(name);
        trace.start();
        return trace;
    }
}
