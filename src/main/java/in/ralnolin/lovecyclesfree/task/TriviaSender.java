package in.ralnolin.lovecyclesfree.task;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import analytics.AnalyticsEvents;
import in.ralnolin.lovecyclesfree.model.DayTrivia;
import in.ralnolin.lovecyclesfree.util.TriviaRepository;
import prefs.PreferenceUtils;

/**
 * Sends the user's submitted trivia to the server as events of the app's event log (the app's API
 * has no trivia call), then marks them sent.
 */
public class TriviaSender {
    private final Context context;
    private final List<DayTrivia> trivias;

    public TriviaSender(Context context, List<DayTrivia> trivias) {
        this.context = context;
        this.trivias = trivias;
    }

    public void send() {
        for (DayTrivia trivia : trivias) {
            HashMap<String, Object> event = new HashMap<>();
            event.put("Id", trivia.getId());
            event.put("Description", trivia.getDescription());
            event.put("Language", trivia.getLanguage());
            AnalyticsEvents.logContextEvent(context, "Trivia Submitted", event);
        }
        new TriviaRepository().markSent(context, PreferenceUtils.getString(context, "ActiveAccount", ""));
    }
}
