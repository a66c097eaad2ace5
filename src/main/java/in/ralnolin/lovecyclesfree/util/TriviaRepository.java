package in.ralnolin.lovecyclesfree.util;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import in.ralnolin.lovecyclesfree.model.DayTrivia;
import prefs.PreferenceUtils;

/**
 * The account's trivia, kept as a JSON list in the preferences (the current database has no trivia
 * table). Trivia to show are the ones not SUBMITTED; the user's own submissions wait as SUBMITTED
 * until they are sent.
 */
public class TriviaRepository {

    public DayTrivia findTrivia(Context context, String account, String language, String phase) {
        for (DayTrivia trivia : load(context, account)) {
            if (!"SUBMITTED".equals(trivia.getStatus()) && language.equals(trivia.getLanguage())
                    && phase.equalsIgnoreCase(trivia.getPhase())) {
                return trivia;
            }
        }
        return null;
    }

    /**
     * Any trivia of the language, whatever its phase.
     */
    public DayTrivia findDefaultTrivia(Context context, String account, String language) {
        for (DayTrivia trivia : load(context, account)) {
            if (!"SUBMITTED".equals(trivia.getStatus()) && language.equals(trivia.getLanguage())) {
                return trivia;
            }
        }
        return null;
    }

    public void insertTrivia(Context context, String account, ContentValues values) {
        List<DayTrivia> trivias = load(context, account);
        trivias.add(new DayTrivia(values.getAsString("trvId"), values.getAsString("trvDescription"), "",
                values.getAsString("trvStatus"), values.getAsString("trvLanguage")));
        save(context, account, trivias);
    }

    /**
     * The submissions still to be sent.
     */
    public List<DayTrivia> getTrivias(Context context, String account) {
        List<DayTrivia> submitted = new ArrayList<>();
        for (DayTrivia trivia : load(context, account)) {
            if ("SUBMITTED".equals(trivia.getStatus())) {
                submitted.add(trivia);
            }
        }
        return submitted;
    }

    /**
     * Marks the account's submissions as sent.
     */
    public void markSent(Context context, String account) {
        List<DayTrivia> trivias = load(context, account);
        for (DayTrivia trivia : trivias) {
            if ("SUBMITTED".equals(trivia.getStatus())) {
                trivia.setStatus("SENT");
            }
        }
        save(context, account, trivias);
    }

    private List<DayTrivia> load(Context context, String account) {
        String json = PreferenceUtils.getString(context, account + "_Trivia", "");
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<DayTrivia>>() {}.getType());
    }

    private void save(Context context, String account, List<DayTrivia> trivias) {
        PreferenceUtils.putString(context, account + "_Trivia", new Gson().toJson(trivias));
    }
}
