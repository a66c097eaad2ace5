/*
 * Creates PregnancyHelper with plain new, leaving its injected fields unset.
 */
package app.util;

import app.adapter.AdapterComponent;

public abstract class PregnancyHelperFactory
    implements AdapterComponent
{

    public static PregnancyHelper createPregnancyHelper()
    {
        return new PregnancyHelper();
    }
}
