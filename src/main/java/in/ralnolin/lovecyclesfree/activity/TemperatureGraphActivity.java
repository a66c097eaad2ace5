/*
 * Drives the temperature screen, which swaps a graph tab and a history-list tab in one fragment
 * container. A single GraphFragment made in onCreate is reused; the week, month, quarter and year
 * buttons change its range, and all ranges except the week require a premium user, with others
 * getting a premium dialog. Sharing logs an analytics event and shares the graph only when storage
 * permission is present, and the permission result callback repeats the share once access is
 * granted.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.app.ActivityCompat;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.enums.FileNameEnum;
import in.ralnolin.lovecyclesfree.fragment.DisplayListFragment;
import in.ralnolin.lovecyclesfree.fragment.GraphFragment;
import in.ralnolin.lovecyclesfree.graph.GraphEnum;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;

import java.util.HashMap;

public class TemperatureGraphActivity extends BaseGraphActivity {

    private GraphFragment graphFragment;

    /**
     * Reattaches the same graph fragment, restores the top and bottom views hidden by the history
     * tab, and resets to the week range and its log event.
     */
    private void showGraphTab() {
        graphTopView.setVisibility(View.VISIBLE);
        graphBottomView.setVisibility(View.VISIBLE);
        logGraphEvent("Temperature", "7 Days");
        showHelpTooltip();
        setupTabs();
        setupWeekButton();
        replaceFragment(R.id.graph_fragment_container, graphFragment, GraphFragment.TAG);
    }

    private void showHelpTooltip() {
        // The help tooltip is shown only the first time
        boolean showGraphHelpToolTip = PreferenceHelper.getBoolean(this, GraphEnum.SHOW_TEMP_GRAPH_HELP.toString(), true);
        if (showGraphHelpToolTip) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showTooltip(GraphEnum.TEMP_GRAPH_FRAGMENT.toString());
                }
            }, 1000);
            PreferenceHelper.putBoolean(this, GraphEnum.SHOW_TEMP_GRAPH_HELP.toString(), false);
        }
    }

    /**
     * Hides the graph controls and shows a fresh list fragment; the "TemperatureList" argument
     * selects which list it displays.
     */
    private void showHistoryTab() {
        graphTopView.setVisibility(View.GONE);
        graphBottomView.setVisibility(View.GONE);

        Bundle data = new Bundle();
        data.putString("DisplayList", "TemperatureList");
        DisplayListFragment displayListFragment = new DisplayListFragment();
        displayListFragment.setArguments(data);

        setupGraphTabsHidden();
        replaceFragment(R.id.graph_fragment_container, displayListFragment, DisplayListFragment.TAG);
    }

    public void showPremiumPrompt() {
        String message = getResources().getString(R.string.ReferTextPremium);
        dialogHelper.showPremiumDialog(message, "TemperatureGraph", true);
    }

    @Override
    public void onClick(View view) {
        // Month, quarter and year ranges apply only for premium users; otherwise the premium
        // dialog opens and the current range stays as it was.
        switch (view.getId()) {
            case R.id.graph_tab_button: {
                showGraphTab();
                break;
            }
            case R.id.graph_history_tab_button: {
                showHistoryTab();
                break;
            }
            case R.id.graph_info_button:
                showInfo(graphFragment, GraphEnum.TEMP_GRAPH_FRAGMENT.toString());
                break;

            case R.id.graph_week_button: {
                logGraphEvent("Temperature", "7 Days");
                setupWeekButton();
                graphFragment.setRange(6, 1f, 8f, 500);
                break;
            }
            case R.id.graph_month_button: {
                if (CycleRepository.isPremiumUser()) {
                    logGraphEvent("Temperature", "30 Days");
                    setMonthRange();
                    graphFragment.setRange(30, 2f, 14f, 1500);
                } else {
                    showPremiumPrompt();
                }
                break;
            }
            case R.id.graph_quarter_button: {
                if (CycleRepository.isPremiumUser()) {
                    logGraphEvent("Temperature", "90 Days");
                    setQuarterRange();
                    graphFragment.setRange(90, 4f, 30f, 1500);
                } else {
                    showPremiumPrompt();
                }
                break;
            }
            case R.id.graph_yearly_button: {
                if (CycleRepository.isPremiumUser()) {
                    logGraphEvent("Temperature", "365 Days");
                    setYearlyRange();
                    graphFragment.setRange(364, 4f, 30f, 1500);
                } else {
                    showPremiumPrompt();
                }
                break;
            }
            case R.id.graph_share_button: {
                HashMap<String, Object> eventValues = new HashMap<>();
                eventValues.put("Graph Type", "Temperature");
                AnalyticsTracker.trackEvent(this, "Graph Shared", eventValues);
                // When the check fails, nothing is shared here; the same share call runs from
                // onRequestPermissionsResult after a grant.
                if (checkStoragePermission()) {
                    String fileName = FileNameEnum.Maya_Graph_Temperature.toString();
                    shareGraph(fileName, GraphEnum.TEMP_GRAPH_FRAGMENT.toString());
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String temperatureText = getResources().getString(R.string.temperature_text);
        titleText.setText(temperatureText);
        graphTopView.setVisibility(View.VISIBLE);

        // Must be created before showGraphTab, which attaches it, and before any button handler,
        // which calls it.
        graphFragment = new GraphFragment();
        showGraphTab();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        try {
            // Only the first result is checked and requestCode is not compared, so any granted
            // request in this activity triggers a share.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String fileName = FileNameEnum.Maya_Graph_Temperature.toString();
                shareGraph(fileName, GraphEnum.TEMP_GRAPH_FRAGMENT.toString());
            } else {
                // After a denial, a false rationale result means the system will no longer prompt,
                // so the user is told to grant storage access by other means.
                if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]))
                    dialogHelper.showMessage(getResources().getString(R.string.storage_permission_grant_message));
            }
        } catch (Exception e) {
            // Any failure while sharing or showing the message is printed and ignored.
            e.printStackTrace();
        }
    }
}
