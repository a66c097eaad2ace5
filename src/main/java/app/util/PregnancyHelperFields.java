/*
 * Assigns PregnancyHelper's package-visible AccountSync and PregnancyDataSync fields from outside,
 * so a helper built with new can get them before use.
 */
package app.util;

import app.sync4.AccountSync;
import app.sync4.PregnancyDataSync;

public abstract class PregnancyHelperFields
{

    public static void setDbHelper(PregnancyHelper pregnancyHelper, AccountSync accountSync)
    {
        pregnancyHelper.dbHelper = accountSync;
    }

    public static void setSyncManager(PregnancyHelper pregnancyHelper, PregnancyDataSync pregnancyDataSync)
    {
        pregnancyHelper.syncManager = pregnancyDataSync;
    }
}
