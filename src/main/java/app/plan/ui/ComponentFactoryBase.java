/*
 * Dagger factory base whose create method returns a new EventsAdapter on each call.
 */
package app.plan.ui;

import dagger.internal.Factory;

public abstract class ComponentFactoryBase implements Factory
{
    public static EventsAdapter create()
    {
        return new EventsAdapter();
    }
}
