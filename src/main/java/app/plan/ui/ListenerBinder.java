/*
 * Injects the given IntPair into an EventsAdapter by setting its animationHandler field directly.
 */
package app.plan.ui;

import app.util.IntPair;

public abstract class ListenerBinder
{
    public static void setListener(EventsAdapter adapter, IntPair listener)
    {
        adapter.animationHandler = listener;
    }
}
