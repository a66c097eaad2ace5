/*
 * Exposes the performance config object through the c_2 interface. get() calls the static
 * providePerfConfig, which asks PerfDependencies.getPerfConfig() and passes the result through
 * V3.b_2.c. Nothing is cached, so every call repeats the lookup.
 */
package app.di.perf;

import V3.c_2;

public final class PerfConfigProvider implements c_2 {
    private final PerfDependencies component;

    public PerfConfigProvider(PerfDependencies perfDependencies) {
        this.component = perfDependencies;
    }

    public static PerfConfigProvider create(PerfDependencies perfDependencies) {
        return new PerfConfigProvider(perfDependencies);
    }

    public static com.google.firebase.perf.config.a_2 providePerfConfig(PerfDependencies perfDependencies) {
        return V3.b_2.c(perfDependencies.getPerfConfig());
    }

    @Override
    public com.google.firebase.perf.config.a_2 get() {
        return providePerfConfig(component);
    }
}
