package app.plan.ui;

import V3.c_2;

public abstract class ComponentFactoryBase implements c_2
{
    /**
     * Returns a new adapter on every call; nothing is cached.
     */
    public static EventsAdapter create()
    {
        return new EventsAdapter();
    }
}
