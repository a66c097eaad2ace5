/*
 * Fills the tips page with the first short, long and action tip for the cycle stage that the
 * prediction code gives for today. It reads the active account from preferences and fetches that
 * account's cycle start and end dates. It then asks PredictionManager for the stage and for the
 * three tip lists of that stage. With no start dates it shows fixed pause tips instead.
 */
package in.ralnolin.lovecyclesfree.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.ui.binding.Tips2Binding;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.PredictionManager;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import prefs.PreferenceUtils;

/**
 * Today's tip of the active account's cycle stage (short, long and action text), as the tips page
 * shows it; the pause tips while no cycle start is known.
 */
public class TipsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tips2, container, false);
        Tips2Binding binding = Tips2Binding.bind(view);
        TypefaceManager typefaceManager = TypefaceManager.getInstance();
        binding.shortTipsText.setTypeface(typefaceManager.getTypeface(getActivity(), 2));
        binding.longTipsText.setTypeface(typefaceManager.getTypeface(getActivity(), 2));
        binding.actionTipsText.setTypeface(typefaceManager.getTypeface(getActivity(), 2));
        showTips(binding);
        return view;
    }

    private void showTips(Tips2Binding binding) {
        // Today is cut to midnight, so the stage is worked out for the day and not for the current
        // time.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // An unset active account is passed on as an empty string.
        String account = PreferenceUtils.getString(getActivity(), "ActiveAccount", "");
        Map dates = CycleTracker.getInstance(getActivity()).getCycleDataList(getActivity(), account);
        // The map values are cast without a check; a missing key gives null, which is handled
        // below for the start dates.
        List<Date> startDates = (List<Date>) dates.get("StartDate");
        List<Date> endDates = (List<Date>) dates.get("EndDate");
        if (startDates == null || startDates.isEmpty()) {
            binding.shortTipsText.setText(getString(R.string.TipShortPause1Set1));
            binding.longTipsText.setText(getString(R.string.TipLongPause1Set1));
            binding.actionTipsText.setText(getString(R.string.TipActionPause1Set1));
            return;
        }
        PredictionManager predictionManager = PredictionManager.getInstance();
        String stage = predictionManager.getTipsPredictedStage(getActivity(), today.getTime(), startDates, endDates);
        List shortTips = predictionManager.getShortTips(getActivity(), stage);
        List longTips = predictionManager.getLongTips(getActivity(), stage);
        List actionTips = predictionManager.getActionTips(getActivity(), stage);
        // Without short or long tips, all three texts keep what the layout shows, and the action
        // tip is not set either.
        if (shortTips == null || shortTips.isEmpty() || longTips == null || longTips.isEmpty()) {
            return;
        }
        // Only the first tip of each list is shown.
        binding.shortTipsText.setText((String) shortTips.get(0));
        binding.longTipsText.setText((String) longTips.get(0));
        // The action tip is optional. A missing list leaves its text as laid out, while the short
        // and long tips still show.
        if (actionTips != null && !actionTips.isEmpty()) {
            binding.actionTipsText.setText((String) actionTips.get(0));
        }
    }
}
