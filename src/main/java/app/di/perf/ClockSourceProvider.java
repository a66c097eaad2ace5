/*
 * Supplies PerfDependencies.getClockSource(), which is the third constructor argument, through the
 * c_2 interface. Each get() delegates to the static provideClockSource, which passes the value
 * through V3.b_2.c and caches nothing.
 */
package app.di.perf;

import V3.c_2;
import X2.b_2;

public final class ClockSourceProvider implements c_2 {
    private final PerfDependencies component;

    public ClockSourceProvider(PerfDependencies perfDependencies) {
        this.component = perfDependencies;
    }

    public static ClockSourceProvider create(PerfDependencies perfDependencies) {
        return new ClockSourceProvider(perfDependencies);
    }

    public static b_2 provideClockSource(PerfDependencies perfDependencies) {
        return V3.b_2.c(perfDependencies.getClockSource());
    }

    @Override
    public b_2 get() {
        return provideClockSource(component);
    }
}
