/*
 * Supplies PerfDependencies.getDataSource(), the second constructor argument, as an e_2 through
 * the c_2 interface. Both get() and the static provideDataSource route the value through V3.b_2.c
 * on every call.
 */
package app.di.perf;

import V3.c_2;
import Y2.e_2;

public final class DataSourceProvider implements c_2 {
    private final PerfDependencies component;

    public DataSourceProvider(PerfDependencies perfDependencies) {
        this.component = perfDependencies;
    }

    public static DataSourceProvider create(PerfDependencies perfDependencies) {
        return new DataSourceProvider(perfDependencies);
    }

    public static e_2 provideDataSource(PerfDependencies perfDependencies) {
        return V3.b_2.c(perfDependencies.getDataSource());
    }

    @Override
    public e_2 get() {
        return provideDataSource(component);
    }
}
