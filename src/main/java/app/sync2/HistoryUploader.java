/*
 * Builds a statistics summary for one account from CycleTracker and posts it with saveStatistic.
 * init must run first to set the context and account. No request is sent when there are no start
 * dates. The server's reply and any failure are ignored, so the caller learns nothing about the
 * outcome.
 */
package app.sync2;

import app.analytics.BasePresenter;
import app.network2.DataRepository;
import app.statistics.StatisticInfo;
import app.statistics.StatisticRequest;
import app.util.CycleAppUtils;

import android.content.Context;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import javax.inject.Inject;

public class HistoryUploader extends BasePresenter {
    @Inject
    DataRepository cycleApi;
    private CycleTracker appSession;
    private String accountName;
    private Context context;

    @Inject
    HistoryUploader() {
    }

    private StatisticRequest buildHistory() {
        DateFormat dateFormat = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US);
        Map<?, ?> dates = appSession.getStartAndEndDates(context, accountName);
        // This is an unchecked cast of the "StartDate" entry; a missing key gives null, which the
        // next check treats as no data.
        List<Date> cycleInformation = (List<Date>) dates.get("StartDate");
        Calendar cal = Calendar.getInstance();
        if (cycleInformation != null && !cycleInformation.isEmpty()) {
            cal.setTime(cycleInformation.get(0));
            // The estimate is the first listed start date plus the average cycle length; for
            // example, an average of 28 gives a date 28 days after that start.
            cal.add(Calendar.DATE, appSession.getAverageCycleLength());
            String estNextPeriodDat = dateFormat.format(cal.getTime());

            // When the cycle is late, the date estimate is replaced by the HistoryPaused text.
            if (appSession.isCycleLate()) {
                estNextPeriodDat = context.getResources().getString(R.string.HistoryPaused);
            } else if (cycleInformation.size() == 0) {
                estNextPeriodDat = "";
            }
            // Each number is sent as a decimal string, in this order: estimate, period length,
            // cycle count, average, maximum and minimum cycle length.
            StatisticInfo history = new StatisticInfo(estNextPeriodDat,
                    Integer.valueOf(appSession.getPeriodLength()).toString(),
                    Integer.valueOf(appSession.getCycleCount()).toString(),
                    Integer.valueOf(appSession.getAverageCycleLength()).toString(),
                    Integer.valueOf(appSession.getMaxCycleLength()).toString(),
                    Integer.valueOf(appSession.getMinCycleLength()).toString());
            return new StatisticRequest(history);
        }
        return null;
    }

    public void init(Context context, String accountName) {
        appSession = CycleTracker.getInstance(context);
        this.context = context;
        this.accountName = accountName;
    }

    public void uploadHistory() {
        // Returns quietly when called before init or without a network connection.
        if (context == null) return;
        if (!CycleAppUtils.isNetworkAvailable(context)) return;
        StatisticRequest request = buildHistory();
        if (request == null) return;
        Call call = cycleApi.saveStatistic(request);
        call.enqueue(new Callback() {
            // Both callbacks are empty, so the upload is fire-and-forget.
            @Override
            public void onFailure(Call call, Throwable t) {
            }

            @Override
            public void onResponse(Call call, Response response) {
            }
        });
    }
}
