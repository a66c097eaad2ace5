/*
 * Reduces the values bound to a flag, read through an entry point resolved from a context, to a
 * single boolean.
 */
package app.fragments;

import app.entrypoint.EntryPointResolver;

import app.checks.Checks;

import android.content.Context;

import java.util.Set;

public abstract class FragmentContextFixFlag {
    public static boolean isFragmentGetContextFixDisabled(Context context) {
        Set<Boolean> flagValues = ((FlagEntryPoint) EntryPointResolver.getEntryPoint(context, FlagEntryPoint.class)).flagValues();
        // Two or more bound values fail this state check instead of one being chosen.
        Checks.checkState(flagValues.size() <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
        // No bound value counts as true
        if (flagValues.isEmpty()) {
            return true;
        }
        return flagValues.iterator().next();
    }

    public interface FlagEntryPoint {
        Set flagValues();
    }
}
