/*
 * Supplies PerfDependencies.getPrimarySource(), the first constructor argument, as an f_2 through
 * the c_2 interface. get() delegates to the static providePrimarySource, which passes the value
 * through V3.b_2.c on every call.
 */
package app.di.perf;

import V3.c_2;
import q2.f_2;

public final class PrimarySourceProvider implements c_2 {
    private final PerfDependencies component;

    public PrimarySourceProvider(PerfDependencies perfDependencies) {
        this.component = perfDependencies;
    }

    public static PrimarySourceProvider create(PerfDependencies perfDependencies) {
        return new PrimarySourceProvider(perfDependencies);
    }

    public static f_2 providePrimarySource(PerfDependencies perfDependencies) {
        return V3.b_2.c(perfDependencies.getPrimarySource());
    }

    @Override
    public f_2 get() {
        return providePrimarySource(component);
    }
}
