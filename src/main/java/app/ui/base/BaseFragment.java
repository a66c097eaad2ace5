/*
 * Base fragment that, once its activity exists, fetches the same shared helpers and typefaces as
 * the base activity and copies the typefaces and cycle tracker into the alias fields the fragments
 * read. onCreateView adds nothing to the default, so subclasses supply their own views.
 */
package app.ui.base;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;

public class BaseFragment extends Fragment {

    protected TypefaceManager appUtils;
    protected CycleTracker preferences;
    protected ThemeManager networkUtils;
    protected HelpManager sharedPrefs;
    protected Typeface regularFont;
    protected Typeface boldFont;
    // The same helpers under the names that the fragments read them by.
    protected Typeface regularTypeface, boldTypeface;
    protected CycleTracker cycleManager;

    public BaseFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The helpers are fetched here, not in the constructor, because getActivity returns the
        // host only after attachment. Every field stays null until this runs, so subclass code
        // must not read them any earlier.
        super.onActivityCreated(savedInstanceState);
        this.preferences = CycleTracker.getInstance(getActivity());
        this.appUtils = TypefaceManager.getInstance();
        this.networkUtils = ThemeManager.getInstance();
        this.sharedPrefs = HelpManager.getInstance(getActivity());
        this.regularFont = appUtils.getTypefaceByCode(getActivity(), 1);
        this.boldFont = appUtils.getTypefaceByCode(getActivity(), 2);
        regularTypeface = regularFont;
        boldTypeface = boldFont;
        cycleManager = preferences;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
