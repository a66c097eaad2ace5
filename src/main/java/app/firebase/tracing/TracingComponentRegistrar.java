/*
 * Wraps each Firebase component that reports a dependency graph name, so that creating its
 * instance runs inside a trace with that name. Components without a name pass through unchanged,
 * and the list keeps its order.
 */
package app.firebase.tracing;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import x2.c_2;
import x2.e_2;
import x2.j_2;

public class TracingComponentRegistrar implements j_2 {
    /**
     * The finally stops the trace even when the factory throws, so a failed creation does not
     * leave the trace open.
     */
    private static Object traceComponent(String dependencyGraphName, final c_2 component, e_2 container) {
        Object instance;
        try {
            AnalyticsTracker.startTrace(dependencyGraphName);
            instance = component.h().a(container);
        } finally {
            AnalyticsTracker.stopTrace();
        }
        return instance;
    }

    @Override
    public List a(ComponentRegistrar componentRegistrar) {
        List<c_2> components = (List<c_2>) componentRegistrar.getComponents();
        List<c_2> result = new ArrayList<>();

        for (c_2 component : components) {
            String dependencyGraphName = component.i();
            if (dependencyGraphName != null) {
                // The lambda captures component2 because the loop variable is reassigned on the
                // next line and so cannot be used inside it.
                final c_2 component2 = component;
                component = component2.t(
                        container -> traceComponent(dependencyGraphName, component2, container));
            }
            result.add(component);
        }

        return result;
    }
}
