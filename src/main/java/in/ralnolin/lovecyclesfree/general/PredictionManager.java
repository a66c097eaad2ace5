/*
 * Picks up to three mood or symptom codes to suggest for a day in a cycle-tracking app, and holds
 * the lookup tables behind them. getSuggestions first scans what the active account logged around
 * the same cycle day in past cycles, through collectKeysForPeriod and then pickTopTokens. If that
 * finds nothing, it turns the day into a prediction key with resolveCycleKey and reads a list from
 * the PredictionData stored under that key. The singleton builds its three shared tables lazily:
 * symptom items, mood items, and prediction sets keyed by codes such as DLAY3 or FLOW4. Each table
 * is built by the first getter that finds it null, or all together by initAll. A tip lookup with a
 * null or unknown key falls back to the NONE1 set.
 */
package in.ralnolin.lovecyclesfree.general;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import app.database.DatabaseFacade;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.PredictionData;
import in.ralnolin.lovecyclesfree.model.PrimaryItem;
import in.ralnolin.lovecyclesfree.model.SecondaryItem;
import prefs.PreferenceUtils;
import app.util.CycleAppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A single shared instance owns all the tables and is reached through getInstance or
 * getSingletonObject. Display strings are resolved from the Context passed to whichever call
 * builds a table, and they keep that Context's language until the table is rebuilt. Only
 * getInstance is synchronized; the lazy builders and initAll run without any lock.
 */
public class PredictionManager {
    /**
     * Set on the first getInstance call; no code in this class ever sets it back to null.
     */
    private static PredictionManager ourInstance;
    /**
     * SecondaryItem entries in registration order, filled by initSymptoms through addSymptom, and
     * null until first built. It is a raw list, so callers cast each element.
     */
    private ArrayList symptoms;
    /**
     * Maps each symptom code, such as "Cra", to the same SecondaryItem object held in symptoms. It
     * is built in the same pass as symptoms, so the two are always replaced together.
     */
    private HashMap symptomsByKey;
    /**
     * PrimaryItem entries in registration order, filled by initMoods through addMood, and null
     * until first built.
     */
    private ArrayList moods;
    /**
     * Maps each mood code, such as "Emo", to the same PrimaryItem object held in moods.
     */
    private HashMap moodsByKey;
    /**
     * Maps a prediction key (NONE1, PAUS1, DLAY1 to DLAY5, STRT1, FLOW2, SAFO7 and so on) to its
     * PredictionData. It stays null until initPredictionSets runs, which each tip getter triggers
     * on first use.
     */
    private HashMap predictionSets;

    // Returns the (up to) three most frequent "_"-separated tokens, each followed by "_"
    private String pickTopTokens(String clusteredLabels) {
        // Holds one entry per distinct token. When a token appears again in the split, its count
        // is worked out again and written over the same value, so repeats do not inflate it.
        Map<String, Integer> frequencyMap = new HashMap<>();
        // String.split drops trailing empty strings, so the closing "_" adds no element. An empty
        // piece from a doubled "__" or a leading "_" is caught by the isEmpty check below.
        String[] split = clusteredLabels.split("_");
        for (String label : split) {
            try {
                // Empty pieces are skipped before counting, which also keeps the division below
                // from having a zero divisor.
                if (!TextUtils.isEmpty(label)) {
                    // Counts matches as substrings of the whole input: removing every copy
                    // shortens the string by the count times the token length. For
                    // "Cra_Ach_Cra_Spo_Cra_Ach_" (24 chars), removing "Cra" leaves 15 chars, so
                    // the count is (24 − 15) / 3 = 3. The same way, "Ach" gets 2 and "Spo" gets 1.
                    // A token that also appears inside a longer token is counted there too.
                    int frequency = (clusteredLabels.length() - clusteredLabels.replace(label, "")
                            .length()) / label.length();
                    frequencyMap.put(label, frequency);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Copied into a list because a HashMap cannot be sorted. The starting order is whatever
        // order the HashMap iterates in.
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(frequencyMap.entrySet());
        // Sorting the list based on values, highest first
        Collections.sort(entries, new Comparator<Map.Entry<String, Integer>>() {
            public int compare(Map.Entry<String, Integer> o1,
                               Map.Entry<String, Integer> o2) {
                // The operands are swapped to sort counts in descending order, so the most
                // frequent token comes first.
                return o2.getValue().compareTo(o1.getValue());
            }
        });
        String tokens = "";
        // Counts the entries taken so far, starting at 1, so the break below fires on the fourth
        // entry and at most three tokens are kept. With counts Cra 3, Ach 2 and Spo 1, the result
        // is "Cra_Ach_Spo_".
        int count = 1;

        for (Map.Entry<String, Integer> entry : entries) {
            if (count > 3) {
                break;
            }
            // Each kept token is followed by "_", the separator getSuggestions splits on. An input
            // made only of empty pieces yields "".
            tokens = String.format("%s%s%s", tokens, entry.getKey(), "_");
            count++;
        }
        return tokens;
    }

    /**
     * Gathers the mood or symptom codes the active account logged in past cycles around the
     * current day of cycle, and returns the three most frequent as "A_B_C_", or "" when nothing
     * was logged. Each start date from index 1 onward anchors a five-day window, from dayInCycle −
     * 3 to dayInCycle + 1 days after that start. The scan ends at the first window that begins
     * more than 365 days before dateTobe. The sdf from getSuggestions formats each day passed to
     * the database.
     */
    private String collectKeysForPeriod(Context context, boolean isMoodRequested, Date dateTobe, List<Date> startDatesFromDB,
                                        SimpleDateFormat sdf) {
        // A new DatabaseFacade is created on each call. Up to five reads are made for every cycle
        // scanned.
        DatabaseFacade databaseFacade = new DatabaseFacade();
        // The time is cleared to midnight here, but the setTime call in the loop replaces the
        // whole instant. Each window day therefore carries the time of day stored in its start
        // date.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        CycleTracker tracker = CycleTracker.getInstance(context);
        // One day-in-cycle value from CycleTracker is applied to every past cycle, so all windows
        // sit at the same offset from their own start dates.
        int dayInCycle = tracker.getDayInCycle();
        String stringValue = "";
        // Data is read for the account stored under the "ActiveAccount" preference. If that
        // preference is not set, the empty default is passed to the database calls.
        String email = PreferenceUtils.getStringValue(context, "ActiveAccount",
                "");
        // Starts at index 1, so the first entry of startDatesFromDB is never scanned. A list with
        // zero or one entries runs no iteration, and the method returns "".
        for (int count = 1; count < startDatesFromDB.size(); ++count) {
            Date date1 = startDatesFromDB.get(count);
            calendar.setTime(date1);
            // Daylabel logic -3 to +1
            calendar.add(Calendar.DATE, dayInCycle - 3);
            Date dateToBeObj = calendar.getTime();
            long diff = dateTobe.getTime() - dateToBeObj.getTime();
            // Converts milliseconds to days: whole hours, plus one, divided by 24. A gap of 47
            // hours, as across a daylight-saving change, gives (47 + 1) / 24 = 2 days rather than
            // 1. A window that starts after dateTobe gives zero or a negative count and is still
            // scanned.
            diff = ((diff / (60 * 60 * 1000)) + 1L) / 24;
            // This breaks rather than skips. The first window that starts more than 365 days
            // before dateTobe ends the scan, and the entries after it are not read, whatever their
            // dates.
            if (diff > 365) {
                break;
            }

            // Five iterations cover the five window days, and each day is fetched from the
            // database on its own.
            for (int pt = 0; pt < 5; ++pt) {
                String tempValue;
                if (isMoodRequested) {
                    // Mood and symptom reads use the same account and the same date string; the
                    // flag only decides which DatabaseFacade method is called.
                    tempValue = databaseFacade.getMoodData(context, email, sdf.format(dateToBeObj));
                } else {
                    tempValue = databaseFacade.getSymptomData(context, email, sdf.format(dateToBeObj));
                }

                // Days with no data add nothing. Each stored value ends up followed by exactly one
                // added "_" at most, so "Cra_Ach" and "Cra_Ach_" both append as "Cra_Ach_".
                if (!tempValue.equals("")) {
                    if (tempValue.endsWith("_")) {
                        stringValue = String.format("%s%s", stringValue, tempValue);
                    } else {
                        stringValue = String.format("%s%s%s", stringValue, tempValue, "_");
                    }
                }
                // Advances one calendar day. Calendar.add with DATE keeps the clock time across
                // daylight-saving changes, where adding 24 hours would not.
                calendar.setTime(dateToBeObj);
                calendar.add(Calendar.DATE, 1);
                dateToBeObj = calendar.getTime();
            }
        }
        // Skipping the empty case means pickTopTokens only ever sees logged data. The result then
        // holds at most three codes.
        if (!stringValue.equals("")) {
            stringValue = pickTopTokens(stringValue);
        }
        // Either "" or up to three codes, each followed by "_".
        return stringValue;
    }

    /**
     * Maps dateTobe to a prediction key. When the day count from getDaysLate exceeds the
     * average cycle length, the key is "PAUS1". When the count is positive but within the average,
     * the label is taken for the date that lies that many days after the first entry of
     * startDatesFromDB. Otherwise the label is taken for dateTobe itself.
     */
    private String resolveCycleKey(Context context, Date dateTobe, List<Date> startDatesFromDB, List<Date> endDatesFromDB) {
        String daylabel;
        CycleTracker tracker = CycleTracker.getInstance(context);
        // Worked cases, with an average cycle length of 28: a count of 30 gives PAUS1. A count of
        // 4 takes the label of the day four days after startDatesFromDB[0]. A count of 0 or less
        // takes dateTobe's own label.
        int stringValue = tracker.getDaysLate(startDatesFromDB, dateTobe);
        if (stringValue > 0) {
            if (stringValue > tracker.getAverageCycleLength()) {
                daylabel = "PAUS1";
            } else {
                // The calendar from getTodayCalendar is only used as a Calendar instance, since
                // setTime replaces its value. This branch reads startDatesFromDB.get(0), so the
                // list must be non-empty whenever the count is positive.
                Calendar calendar = CycleAppUtils.getTodayCalendar();
                Date startdate = startDatesFromDB.get(0);
                calendar.setTime(startdate);
                calendar.add(Calendar.DATE, stringValue);
                // The shifted date is the first start date plus the late count, in calendar days.
                Date todayDate = calendar.getTime();
                daylabel = tracker.getCycleDayLabel(context, todayDate, startDatesFromDB, endDatesFromDB);
            }
        } else {
            // When the date is not late, its label comes straight from CycleTracker.
            daylabel = tracker.getCycleDayLabel(context, dateTobe, startDatesFromDB, endDatesFromDB);
        }
        return daylabel;
    }

    /**
     * Resolves the display string once, at build time, from the given Context's resources. It then
     * appends a PrimaryItem and indexes it by its key. If a key is added twice, the list holds
     * both entries while the map keeps only the later one.
     */
    private void addMood(Context context, String moodKey, String name, int displayNameStringResID,
                         int imageResID, int iconImageResID) {
        Resources res = context.getResources();
        PrimaryItem fAData = new PrimaryItem(moodKey, name,
                res.getString(displayNameStringResID), imageResID, iconImageResID);

        moods.add(fAData);
        // Reads back the element just appended, which is fAData itself, so the map and the list
        // share one object per mood.
        moodsByKey.put(((PrimaryItem) moods.get(moods.size() - 1)).getKey(), moods.get(moods.size() - 1));
    }

    /**
     * Same pattern as addMood for SecondaryItem: the display string is resolved now, the item is
     * appended, and the map entry points at that same object. A repeated key leaves two list
     * entries and one map entry.
     */
    private void addSymptom(Context context, String symptomKey, String name, int displayNameStringResID,
                            int imageResID, int iconImageResID) {
        Resources res = context.getResources();
        SecondaryItem secondaryItem = new SecondaryItem(symptomKey, name,
                res.getString(displayNameStringResID), imageResID, iconImageResID);
        symptoms.add(secondaryItem);
        symptomsByKey.put(((SecondaryItem) symptoms.get(symptoms.size() - 1)).getKey(), symptoms.get(symptoms.size() - 1));
    }

    /**
     * Stores one set under predKey: symptom codes, mood codes, and the short, long and action tip
     * strings, passed to PredictionData in that order. HashMap.put replaces any set stored earlier
     * under the same key.
     */
    private void addPredictionSet(String predKey, ArrayList<String> symptom, ArrayList<String> moodKeys, ArrayList<String> shortDesc,
                                  ArrayList<String> longDesc, ArrayList<String> actionDesc) {
        PredictionData predictionData =
                new PredictionData(symptom, moodKeys, shortDesc, longDesc, actionDesc);
        predictionSets.put(predKey, predictionData);
    }

    /**
     * Creates the single instance on first call. The method is synchronized, so two threads
     * calling at the same moment get the same object. It builds no table; initAll or the first
     * getter that needs a table does that.
     */
    public static synchronized PredictionManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new PredictionManager();
        }
        return ourInstance;
    }


    /**
     * Returns the getMoodPredictionList of the set for predictionKey; getSuggestions uses it when
     * mood codes are requested. A null key is treated as NONE1. An unknown key makes get return
     * null, the call on that null throws, and the catch returns NONE1's list instead. If NONE1
     * itself is missing, it returns an empty list.
     */
    private List getShortTipsFor(Context context, String predictionKey) {
        // Builds every prediction set on first use; later calls reuse the same map.
        if (predictionSets == null) {
            initPredictionSets(context);
        }
        PredictionData data = null;
        List<String> fADataList = null;
        try {
            // Must run before the lookup so a null key reads NONE1 rather than throwing.
            predictionKey = orDefaultKey(predictionKey);
            data = (PredictionData) predictionSets.get(predictionKey);
            // Throws NullPointerException when the key has no set, which sends control to the
            // catch block.
            fADataList = data.getMoodPredictionList();
        } catch (Exception e) {
            // Any exception in the lookup, not only a missing key, falls back to NONE1.
            data = (PredictionData) predictionSets.get("NONE1");
            if (data == null) {
                // A new empty list, so the isEmpty check in getSuggestions turns it into a null
                // result.
                return new ArrayList<String>();
            } else {
                fADataList = data.getMoodPredictionList();
            }
        }
        return fADataList;
    }

    /**
     * Only null is replaced with "NONE1". Any other key, including one with no set, is returned
     * unchanged and left to the caller's catch block.
     */
    private String orDefaultKey(String predictionKey) {
        if (predictionKey == null) {
            predictionKey = "NONE1";
        }
        return predictionKey;
    }

    /**
     * Same lookup and fallback as getShortTipsFor, but returns getSymptomPredictionList;
     * getSuggestions uses it when symptom codes are requested. Its catch reads NONE1 directly.
     * initPredictionSets stores NONE1 first, so once the map is built that key is present.
     */
    private List getActionTipsFor(Context context, String predictionKey) {
        if (predictionSets == null) {
            initPredictionSets(context);
        }
        PredictionData data = null;
        List<String> fADataList = null;
        try {
            predictionKey = orDefaultKey(predictionKey);
            data = (PredictionData) predictionSets.get(predictionKey);
            fADataList = data.getSymptomPredictionList();
        } catch (Exception e) {
            data = (PredictionData) predictionSets.get("NONE1");
            fADataList = data.getSymptomPredictionList();
        }
        return fADataList;
    }

    /**
     * Despite its name, this returns getActionTipPredictionList for the key. The public
     * getActionTips delegates here. A null or unknown key falls back to NONE1.
     */
    public List getSymptomKeysFor(Context context, String predictionKey) {
        if (predictionSets == null) {
            initPredictionSets(context);
        }
        PredictionData data = null;
        List<String> fADataList = null;
        try {
            predictionKey = orDefaultKey(predictionKey);
            data = (PredictionData) predictionSets.get(predictionKey);
            fADataList = data.getActionTipPredictionList();
        } catch (Exception e) {
            data = (PredictionData) predictionSets.get("NONE1");
            fADataList = data.getActionTipPredictionList();
        }
        return fADataList;
    }

    /**
     * Returns getLongTipPredictionList for the key, with the NONE1 fallback for a null or unknown
     * key. The public getLongTips delegates here.
     */
    public List getMoodKeysFor(Context context, String predictionKey) {
        if (predictionSets == null) {
            initPredictionSets(context);
        }
        PredictionData data = null;
        List<String> fADataList = null;
        try {
            predictionKey = orDefaultKey(predictionKey);
            data = (PredictionData) predictionSets.get(predictionKey);
            fADataList = data.getLongTipPredictionList();
        } catch (Exception e) {
            data = (PredictionData) predictionSets.get("NONE1");
            fADataList = data.getLongTipPredictionList();
        }
        return fADataList;
    }

    /**
     * Always throws, so clone cannot produce a second instance.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    /**
     * Builds moods and moodsByKey together on the first call. The list returned is the stored one,
     * not a copy.
     */
    public ArrayList getMoods(Context context) {
        if (moods == null) {
            initMoods(context);
        }
        return moods;
    }

    /**
     * Checks moodsByKey rather than moods, but initMoods sets both, so either getter builds the
     * pair.
     */
    public HashMap getMoodsByKey(Context context) {
        if (moodsByKey == null) {
            initMoods(context);
        }
        return moodsByKey;
    }

    /**
     * Returns up to three mood or symptom codes for the day in todayString ("dd-MMM-yyyy"), or
     * null. Logged history from past cycles comes first. Only when that is empty are the codes
     * read from the prediction set for the day's cycle key.
     */
    public String[] getSuggestions(Context context, String todayString, boolean isMoodRequested) {
        String[] suggestions = null;
        // Stays null unless a source yields codes, so callers must handle a null result.
        int i;
        CycleTracker tracker = CycleTracker.getInstance(context);
        int mode = tracker.getUserMode();
        List<String> fADataList;

        // User mode 3 skips all work and returns null.
        if (mode != 3) {
            Calendar todayCal = CycleAppUtils.getTodayCalendar();
            // The US locale keeps English month abbreviations parseable whatever the device
            // language. The same formatter is handed to collectKeysForPeriod to format the
            // database dates.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
            Date todayDate = todayCal.getTime();
            // If todayString fails to parse, the stack trace is printed and todayDate keeps the
            // value from getTodayCalendar.
            try {
                todayDate = sdf.parse(todayString);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The same preference key that collectKeysForPeriod reads, so the history and the
            // start dates belong to one account.
            String email = PreferenceUtils.getStringValue(context, "ActiveAccount",
                    "");
            // Start and end dates are stored under "StartDate" and "EndDate". A key absent from
            // the map gives null, which the next check handles for start dates.
            Map<String, List<Date>> results = tracker.getStartAndEndDates(context, email);
            List<Date> startDatesFromDB = results.get("StartDate");
            List<Date> endDatesFromDB = results.get("EndDate");
            String stringValue = "";
            // Without start dates there is no history to scan; stringValue stays "", and the
            // prediction-set path runs.
            if (startDatesFromDB != null) {
                stringValue = collectKeysForPeriod(context, isMoodRequested, todayDate,
                        startDatesFromDB, sdf);
            }
            // null means no suggestion. It stays null when both sources come up empty.
            String[] dbKeys = null;
            if (!stringValue.equals("")) {
                // "Cra_Ach_Spo_" splits into three codes; the trailing separator adds no empty
                // element.
                dbKeys = stringValue.split("_");
            } else {
                // The key comes from resolveCycleKey, not resolveDelayKey. A cycle that is late
                // but within the average length therefore maps to a cycle-day label rather than a
                // DLAY key.
                String cycleDay = resolveCycleKey(context, todayDate, startDatesFromDB, endDatesFromDB);
                // The flag decides which list of the set is read: getShortTipsFor for moods,
                // getActionTipsFor otherwise.
                if (isMoodRequested) {
                    fADataList = getShortTipsFor(context, cycleDay);
                    // An empty list becomes null, so the copy below is skipped and the method
                    // returns null.
                    if (fADataList.isEmpty()) {
                        dbKeys = null;
                    } else {
                        dbKeys = new String[fADataList.size()];
                        fADataList.toArray(dbKeys);
                    }
                } else {
                    fADataList = getActionTipsFor(context, cycleDay);
                    if (fADataList.isEmpty()) {
                        dbKeys = null;
                    } else {
                        dbKeys = new String[fADataList.size()];
                        fADataList.toArray(dbKeys);
                    }
                }
            }

            if (dbKeys != null) {
                // Caps the result at three, so a five-element list yields its first three. History
                // codes are already capped by pickTopTokens.
                i = Math.min(dbKeys.length, 3);
                // Sized to the kept count, so the array holds one, two or three codes.
                suggestions = new String[i];
                System.arraycopy(dbKeys, 0, suggestions, 0, i);
            }
        }
        // null for mode 3, or when neither history nor the prediction set gives a code.
        return suggestions;
    }

    /**
     * Returns getShortTipPredictionList for the key, falling back to NONE1 on a null or unknown
     * key. getShortTips delegates here.
     */
    public List getLongTipsFor(Context context, String predictionKey) {
        if (predictionSets == null) {
            initPredictionSets(context);
        }
        PredictionData data = null;
        List<String> fADataList = null;
        try {
            predictionKey = orDefaultKey(predictionKey);
            data = (PredictionData) predictionSets.get(predictionKey);
            fADataList = data.getShortTipPredictionList();
        } catch (Exception e) {
            data = (PredictionData) predictionSets.get("NONE1");
            fADataList = data.getShortTipPredictionList();
        }
        return fADataList;
    }

    /**
     * Builds symptoms and symptomsByKey together on the first call. The list returned is the
     * stored one, not a copy.
     */
    public ArrayList getSymptoms(Context context) {
        if (symptoms == null) {
            initSymptoms(context);
        }
        return symptoms;
    }

    /**
     * Checks the map rather than the list, but initSymptoms sets both at once.
     */
    public HashMap getSymptomsByKey(Context context) {
        if (symptomsByKey == null) {
            initSymptoms(context);
        }
        return symptomsByKey;
    }

    /**
     * Maps a date to a tip-set key. Unlike resolveCycleKey, it turns lateness into delay keys.
     * With an average length of 28: a count of 3 gives "DLAY3", 12 gives "DLAY5", 30 gives
     * "PAUS1", and 0 or less gives the cycle-day label for dateTobe. Each key this method builds
     * itself has a set in initPredictionSets.
     */
    public String resolveDelayKey(Context context, Date dateTobe, List<Date> startDatesFromDB, List<Date> endDatesFromDB) {
        String daylabel;
        // Uses the same days-late count and the same label source as resolveCycleKey; only the
        // late branch differs.
        CycleTracker tracker = CycleTracker.getInstance(context);
        int stringValue = tracker.getDaysLate(startDatesFromDB, dateTobe);
        if (stringValue > 0) {
            // This test comes first, so if the average is 5 or less, a count above it gives PAUS1
            // even when the count is between 1 and 5.
            if (stringValue > tracker.getAverageCycleLength()) {
                daylabel = "PAUS1";
            } else if (stringValue <= 5) {
                daylabel = "DLAY" + stringValue;
            } else {
                daylabel = "DLAY5";
            }
        } else {
            // Dates that are on time or early get the CycleTracker label unchanged.
            daylabel = tracker.getCycleDayLabel(context, dateTobe, startDatesFromDB, endDatesFromDB);
        }
        return daylabel;
    }

    /**
     * Rebuilds the prediction table from scratch. Each call assigns a new map, adds every set, and
     * resolves the tip strings through the given Context's resources at that moment. Each set
     * lists symptom codes first and mood codes second, and every such code is one registered by
     * initSymptoms or initMoods. The lists are anonymous ArrayList subclasses filled in instance
     * initializers, which is why context must be final.
     */
    private void initPredictionSets(final Context context) {
        // The map is assigned before any set is added. If a resource lookup throws partway, the
        // field keeps only the sets added up to that point.
        predictionSets = new HashMap<String, PredictionData>();
        // NONE1 is the fallback each tip getter uses for a null or unknown key. Both its code
        // lists are empty. It reads the same three Pause1 strings as PAUS1.
        addPredictionSet("NONE1", new ArrayList<String>() {
        }, new ArrayList<String>() {

        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortPause1Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongPause1Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionPause1Set1));
            }
        });
        // PAUS1 is returned by resolveCycleKey and resolveDelayKey when the late count exceeds the
        // average cycle length.
        addPredictionSet("PAUS1", new ArrayList<String>() {
        }, new ArrayList<String>() {

        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortPause1Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongPause1Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionPause1Set1));
            }
        });
        // DLAY1 to DLAY5 match the keys resolveDelayKey builds for counts 1 to 5 and above. Each
        // has empty code lists and one string of each tip kind.
        addPredictionSet("DLAY1", new ArrayList<String>() {
        }, new ArrayList<String>() {

        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortDelay1Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongDelay1Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionDelay1Set1));
            }
        });
        addPredictionSet("DLAY2", new ArrayList<String>() {
        }, new ArrayList<String>() {

        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortDelay2Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongDelay2Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionDelay2Set1));
            }
        });
        addPredictionSet("DLAY3", new ArrayList<String>() {
        }, new ArrayList<String>() {

        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortDelay3Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongDelay3Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionDelay3Set1));
            }
        });
        addPredictionSet("DLAY4", new ArrayList<String>() {
        }, new ArrayList<String>() {

        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortDelay4Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongDelay4Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionDelay4Set1));
            }
        });
        addPredictionSet("DLAY5", new ArrayList<String>() {
        }, new ArrayList<String>() {

        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortDelay5Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongDelay5Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionDelay5Set1));
            }
        });
        // STRT1 lists three symptom codes and three mood codes; its tip strings come from the
        // Start1 resources.
        addPredictionSet("STRT1", new ArrayList<String>() {
            {
                add("Ach");
                add("Cra");
                add("Spo");
            }
        }, new ArrayList<String>() {
            {
                add("Crn");
                add("Emo");
                add("Irr");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortStart1Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongStart1Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionStart1Set1));
            }
        });
        // STRF1 has the same code lists as STRT1; only its three tip strings differ.
        addPredictionSet("STRF1", new ArrayList<String>() {
            {
                add("Ach");
                add("Cra");
                add("Spo");
            }
        }, new ArrayList<String>() {
            {
                add("Crn");
                add("Emo");
                add("Irr");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortStartF1Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongStartF1Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionStartF1Set1));
            }
        });
        // The flow sets run from FLOW2 to FLOW12 and read the Flow1 to Flow11 string resources,
        // one number lower. There is no FLOW1 set, so a FLOW1 key would fall back to NONE1.
        addPredictionSet("FLOW2", new ArrayList<String>() {
            {
                add("Cra");
                add("Dia");
                add("Spo");
            }
        }, new ArrayList<String>() {
            {
                add("Crn");
                add("Irr");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortFlow1Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongFlow1Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionFlow1Set1));
            }
        });
        addPredictionSet("FLOW3", new ArrayList<String>() {
            {
                add("Nau");
                add("Ins");
                add("Spo");
            }
        }, new ArrayList<String>() {
            {
                add("Crn");
                add("Laz");
                add("Str");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortFlow2Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongFlow2Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionFlow2Set1));
            }
        });
        addPredictionSet("FLOW4", new ArrayList<String>() {
            {
                add("Cra");
                add("Itc");
                add("Bpl");
            }
        }, new ArrayList<String>() {
            {
                add("Irr");
                add("Sle");
                add("Blu");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortFlow3Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongFlow3Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionFlow3Set1));
            }
        });
        addPredictionSet("FLOW5", new ArrayList<String>() {
            {
                add("Ach");
                add("Cra");
                add("Swa");
            }
        }, new ArrayList<String>() {
            {
                add("Crn");
                add("Emo");
                add("Irr");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortFlow4Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongFlow4Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionFlow4Set1));
            }
        });
        addPredictionSet("FLOW6", new ArrayList<String>() {
            {
                add("Cra");
                add("Ach");
                add("Spo");
            }
        }, new ArrayList<String>() {
            {
                add("Irr");
                add("Exc");
                add("For");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortFlow5Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongFlow5Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionFlow5Set1));
            }
        });
        addPredictionSet("FLOW7", new ArrayList<String>() {
            {
                add("Dia");
                add("Cra");
                add("Spo");
            }
        }, new ArrayList<String>() {
            {
                add("Blu");
                add("Sle");
                add("Str");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortFlow6Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongFlow6Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionFlow6Set1));
            }
        });
        addPredictionSet("FLOW8", new ArrayList<String>() {
            {
                add("Itc");
                add("Spo");
            }
        }, new ArrayList<String>() {
            {
                add("Cal");
                add("Sle");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortFlow7Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongFlow7Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionFlow7Set1));
            }
        });
        addPredictionSet("FLOW9", new ArrayList<String>() {
            {
                add("Ach");
                add("Cra");
                add("Spo");
            }
        }, new ArrayList<String>() {
            {
                add("Crn");
                add("Emo");
                add("Irr");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortFlow8Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongFlow8Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionFlow8Set1));
            }
        });
        addPredictionSet("FLOW10", new ArrayList<String>() {
            {
                add("Cra");
                add("Dia");
                add("Ins");
            }
        }, new ArrayList<String>() {
            {
                add("Crn");
                add("Irr");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortFlow9Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongFlow9Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionFlow9Set1));
            }
        });
        addPredictionSet("FLOW11", new ArrayList<String>() {
            {
                add("Cra");
                add("Ins");
                add("Spo");
            }
        }, new ArrayList<String>() {
            {
                add("Crn");
                add("Str");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortFlow10Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongFlow10Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionFlow10Set1));
            }
        });
        addPredictionSet("FLOW12", new ArrayList<String>() {
            {
                add("Ach");
                add("Itc");
                add("Spo");
            }
        }, new ArrayList<String>() {
            {
                add("Cal");
                add("Sle");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortFlow11Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongFlow11Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionFlow11Set1));
            }
        });
        // Each SAFO set lists between zero and two symptom codes. SAFO3, SAFO6, SAFO8, SAFO9,
        // SAFO11, SAFO13, SAFO16 and SAFO17 have an empty first list.
        addPredictionSet("SAFO1", new ArrayList<String>() {
            {
                add("Los");
                add("Bpl");
            }
        }, new ArrayList<String>() {
            {
                add("Cal");
                add("Cof");
                add("Rom");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortSafeO1Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongSafeO1Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionSafeO1Set1));
            }
        });
        addPredictionSet("SAFO2", new ArrayList<String>() {
            {
                add("Los");
            }
        }, new ArrayList<String>() {
            {
                add("Hor");
                add("Pea");
                add("Rom");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipShortSafeO2Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipLongSafeO2Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionSafeO2Set1));
            }
        });
        addPredictionSet("SAFO3", new ArrayList<String>() {
        }, new ArrayList<String>() {
            {
                add("Cof");
                add("Exc");
                add("Hap");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortSafeO3Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongSafeO3Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionSafeO3Set1));
            }
        });
        addPredictionSet("SAFO4", new ArrayList<String>() {
            {
                add("Muc");
                add("Swa");
            }
        }, new ArrayList<String>() {
            {
                add("Cal");
                add("Rom");
                add("Exc");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortSafeO4Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongSafeO4Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionSafeO4Set1));
            }
        });
        addPredictionSet("SAFO5", new ArrayList<String>() {
            {
                add("Los");
            }
        }, new ArrayList<String>() {
            {
                add("Emo");
                add("Exc");
                add("Cof");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortSafeO5Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongSafeO5Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionSafeO5Set1));
            }
        });
        addPredictionSet("SAFO6", new ArrayList<String>() {
        }, new ArrayList<String>() {
            {
                add("Hap");
                add("Sex");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortSafeO6Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongSafeO6Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionSafeO6Set1));
            }
        });
        addPredictionSet("SAFO7", new ArrayList<String>() {
            {
                add("Muc");
            }
        }, new ArrayList<String>() {
            {
                add("Laz");
                add("Sex");
                add("Sle");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortSafeO7Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongSafeO7Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionSafeO7Set1));
            }
        });
        addPredictionSet("SAFO8", new ArrayList<String>() {
        }, new ArrayList<String>() {
            {
                add("Exc");
                add("Hap");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortSafeO8Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongSafeO8Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionSafeO8Set1));
            }
        });
        addPredictionSet("SAFO9", new ArrayList<String>() {
        }, new ArrayList<String>() {
            {
                add("Hor");
                add("Pea");
                add("Rom");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortSafeO9Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongSafeO9Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionSafeO9Set1));
            }
        });
        addPredictionSet("SAFO10", new ArrayList<String>() {
            {
                add("Los");
            }
        }, new ArrayList<String>() {
            {
                add("Cof");
                add("Exc");
                add("Hap");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortSafeO10Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongSafeO10Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionSafeO10Set1));
            }
        });
        addPredictionSet("SAFO11", new ArrayList<String>() {
        }, new ArrayList<String>() {
            {
                add("Emo");
                add("Exc");
                add("Rom");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipShortSafeO11Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipLongSafeO11Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipActionSafeO11Set1));
            }
        });
        addPredictionSet("SAFO12", new ArrayList<String>() {
            {
                add("Gai");
            }
        }, new ArrayList<String>() {
            {
                add("Cof");
                add("Exc");
                add("Hap");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipShortSafeO12Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipLongSafeO12Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipActionSafeO12Set1));
            }
        });
        addPredictionSet("SAFO13", new ArrayList<String>() {
        }, new ArrayList<String>() {
            {
                add("Pea");
                add("Rom");
                add("Sex");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string
                        .TipShortSafeO13Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string
                        .TipLongSafeO13Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string
                        .TipActionSafeO13Set1));
            }
        });
        addPredictionSet("SAFO14", new ArrayList<String>() {
            {
                add("Muc");
            }
        }, new ArrayList<String>() {
            {
                add("Sex");
                add("Exc");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortSafeO14Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongSafeO14Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionSafeO14Set1));
            }
        });
        addPredictionSet("SAFO15", new ArrayList<String>() {
            {
                add("Muc");
                add("Gai");
            }
        }, new ArrayList<String>() {
            {
                add("Cal");
                add("Cof");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipShortSafeO15Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipLongSafeO15Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipActionSafeO15Set1));
            }
        });

        addPredictionSet("SAFO16", new ArrayList<String>() {
        }, new ArrayList<String>() {
            {
                add("Hor");
                add("Sex");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortSafeO16Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongSafeO16Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionSafeO16Set1));
            }
        });

        addPredictionSet("SAFO17", new ArrayList<String>() {
        }, new ArrayList<String>() {
            {
                add("Cof");
                add("Exc");
                add("Hap");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortSafeO17Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongSafeO17Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionSafeO17Set1));
            }
        });

        addPredictionSet("SAFO18", new ArrayList<String>() {
            {
                add("Muc");
            }
        }, new ArrayList<String>() {
            {
                add("Hor");
                add("Irr");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortSafeO18Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongSafeO18Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionSafeO18Set1));
            }
        });

        addPredictionSet("SAFO19", new ArrayList<String>() {
            {
                add("Muc");
            }
        }, new ArrayList<String>() {
            {
                add("Hap");
                add("Sex");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortSafeO19Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongSafeO19Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionSafeO19Set1));
            }
        });

        addPredictionSet("SAFO20", new ArrayList<String>() {
            {
                add("Muc");
            }
        }, new ArrayList<String>() {
            {
                add("Hor");
                add("Rom");
                add("Sex");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortSafeO20Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongSafeO20Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionSafeO20Set1));
            }
        });

        addPredictionSet("SAFO21", new ArrayList<String>() {
            {
                add("Muc");
            }
        }, new ArrayList<String>() {
            {
                add("Exc");
                add("Hap");
                add("Rom");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortSafeO21Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongSafeO21Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionSafeO21Set1));
            }
        });

        addPredictionSet("SAFO22", new ArrayList<String>() {
            {
                add("Muc");
            }
        }, new ArrayList<String>() {
            {
                add("Cal");
                add("Rom");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortSafeO22Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongSafeO22Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionSafeO22Set1));
            }
        });

        // UNSAFO1 to UNSAFO5 each list only "Muc" as a symptom code and differ in their mood codes
        // and tip strings.
        addPredictionSet("UNSAFO1", new ArrayList<String>() {
            {
                add("Muc");
            }
        }, new ArrayList<String>() {
            {
                add("Hap");
                add("Hor");
                add("Exc");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortUnsafeO1Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipLongUnsafeO1Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionUnsafeO1Set1));
            }
        });

        addPredictionSet("UNSAFO2", new ArrayList<String>() {
            {
                add("Muc");
            }
        }, new ArrayList<String>() {
            {
                add("Cal");
                add("Rom");
                add("Sex");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortUnsafeO2Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipLongUnsafeO2Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionUnsafeO2Set1));
            }
        });

        addPredictionSet("UNSAFO3", new ArrayList<String>() {
            {
                add("Muc");
            }
        }, new ArrayList<String>() {
            {
                add("Cof");
                add("Emo");
                add("Sex");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortUnsafeO3Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipLongUnsafeO3Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionUnsafeO3Set1));
            }
        });

        addPredictionSet("UNSAFO4", new ArrayList<String>() {
            {
                add("Muc");
            }
        }, new ArrayList<String>() {
            {
                add("Hap");
                add("Hor");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortUnsafeO4Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipLongUnsafeO4Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionUnsafeO4Set1));
            }
        });

        addPredictionSet("UNSAFO5", new ArrayList<String>() {
            {
                add("Muc");
            }
        }, new ArrayList<String>() {
            {
                add("Cof");
                add("Rom");
                add("Sex");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortUnsafeO5Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipLongUnsafeO5Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionUnsafeO5Set1));
            }
        });

        // FERT1 to FERT3 also list only "Muc" as a symptom code.
        addPredictionSet("FERT1", new ArrayList<String>() {
            {
                add("Muc");
            }
        }, new ArrayList<String>() {
            {
                add("Exc");
                add("Sex");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipShortFertile1Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipLongFertile1Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.TipActionFertile1Set1));
            }
        });

        addPredictionSet("FERT2", new ArrayList<String>() {
            {
                add("Muc");
            }
        }, new ArrayList<String>() {
            {
                add("Emo");
                add("Sex");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipShortFertile2Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipLongFertile2Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipActionFertile2Set1));
            }
        });

        addPredictionSet("FERT3", new ArrayList<String>() {
            {
                add("Muc");
            }
        }, new ArrayList<String>() {
            {
                add("Exc");
                add("Hap");
                add("Hor");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipShortFertile3Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipLongFertile3Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipActionFertile3Set1));
            }
        });

        // UNSAFT1 lists only "Muc", like the sets before it. UNSAFT2 to UNSAFT4 each list two or
        // three other symptom codes.
        addPredictionSet("UNSAFT1", new ArrayList<String>() {
            {
                add("Muc");
            }
        }, new ArrayList<String>() {
            {
                add("Hap");
                add("Pea");
                add("Rom");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipShortUnsafeT1Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipLongUnsafeT1Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipActionUnsafeT1Set1));
            }
        });


        addPredictionSet("UNSAFT2", new ArrayList<String>() {
            {
                add("Itc");
                add("Wea");
            }
        }, new ArrayList<String>() {
            {
                add("Str");
                add("Anx");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipShortUnsafeT2Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipLongUnsafeT2Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipActionUnsafeT2Set1));
            }
        });


        addPredictionSet("UNSAFT3", new ArrayList<String>() {
            {
                add("Ins");
                add("Pms");
            }
        }, new ArrayList<String>() {
            {
                add("Crn");
                add("Emo");
                add("Unf");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipShortUnsafeT3Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipLongUnsafeT3Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipActionUnsafeT3Set1));
            }
        });


        addPredictionSet("UNSAFT4", new ArrayList<String>() {
            {
                add("Diz");
                add("Swe");
                add("Bph");
            }
        }, new ArrayList<String>() {
            {
                add("Sad");
                add("Laz");
                add("Ang");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipShortUnsafeT4Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipLongUnsafeT4Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipActionUnsafeT4Set1));
            }
        });

        // SAFT1 to SAFT9 each list three symptom codes, and all but SAFT3 also list three mood
        // codes.
        addPredictionSet("SAFT1", new ArrayList<String>() {
            {
                add("Nau");
                add("Tir");
                add("Gai");
            }
        }, new ArrayList<String>() {
            {
                add("Dep");
                add("Sad");
                add("For");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipShortSafeT1Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipLongSafeT1Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipActionSafeT1Set1));
            }
        });

        addPredictionSet("SAFT2", new ArrayList<String>() {
            {
                add("Pms");
                add("Swe");
                add("Hea");
            }
        }, new ArrayList<String>() {
            {
                add("Ang");
                add("Fru");
                add("Cou");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipShortSafeT2Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipLongSafeT2Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipActionSafeT2Set1));
            }
        });

        addPredictionSet("SAFT3", new ArrayList<String>() {
            {
                add("Blo");
                add("Pms");
                add("Swe");
            }
        }, new ArrayList<String>() {
            {
                add("Emo");
                add("Irr");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipShortSafeT3Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipLongSafeT3Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipActionSafeT3Set1));
            }
        });

        addPredictionSet("SAFT4", new ArrayList<String>() {
            {
                add("Bre");
                add("Con");
                add("Nau");
            }
        }, new ArrayList<String>() {
            {
                add("Crn");
                add("Dep");
                add("Crv");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipShortSafeT4Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipLongSafeT4Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipActionSafeT4Set1));
            }
        });

        addPredictionSet("SAFT5", new ArrayList<String>() {
            {
                add("Fev");
                add("Acn");
                add("Tir");
            }
        }, new ArrayList<String>() {
            {
                add("Fru");
                add("Sle");
                add("Cou");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipShortSafeT5Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipLongSafeT5Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipActionSafeT5Set1));
            }
        });

        addPredictionSet("SAFT6", new ArrayList<String>() {
            {
                add("Hea");
                add("Gai");
                add("Ins");
            }
        }, new ArrayList<String>() {
            {
                add("Ang");
                add("Emo");
                add("Jea");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipShortSafeT6Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipLongSafeT6Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipActionSafeT6Set1));
            }
        });

        addPredictionSet("SAFT7", new ArrayList<String>() {
            {
                add("Ach");
                add("Bph");
                add("Tir");
            }
        }, new ArrayList<String>() {
            {
                add("Crn");
                add("Crv");
                add("Str");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipShortSafeT7Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipLongSafeT7Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipActionSafeT7Set1));
            }
        });

        addPredictionSet("SAFT8", new ArrayList<String>() {
            {
                add("Acn");
                add("Dia");
                add("Bre");
            }
        }, new ArrayList<String>() {
            {
                add("Ang");
                add("Irr");
                add("Anx");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipShortSafeT8Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipLongSafeT8Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipActionSafeT8Set1));
            }
        });

        addPredictionSet("SAFT9", new ArrayList<String>() {
            {
                add("Ach");
                add("Gai");
                add("Tir");
            }
        }, new ArrayList<String>() {
            {
                add("Emo");
                add("Sle");
                add("Unf");
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipShortSafeT9Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipLongSafeT9Set1));
            }
        }, new ArrayList<String>() {
            {
                add(context.getResources().getString(R.string.
                        TipActionSafeT9Set1));
            }
        });
    }

    /**
     * Rebuilds the symptom list and index from scratch, registering 25 codes. Every symptom code
     * used in initPredictionSets is registered here. Each entry gets a fixed English name, a
     * display string from resources, and two drawables, the second being the _active variant.
     */
    private void initSymptoms(Context context) {
        // New objects rather than cleared ones, so a list returned earlier by getSymptoms keeps
        // its old contents after a rebuild.
        symptoms = new ArrayList();
        symptomsByKey = new HashMap();

        // Registration order is the order getSymptoms returns. Keys, names and drawables are
        // fixed; only the display string depends on the Context.
        addSymptom(context, "Ach", "Achy", R.string.SymptomAchy,
                R.drawable.symptom_achy, R.drawable.symptom_achy_active);
        addSymptom(context, "Acn", "Acne", R.string.SymptomAcne,
                R.drawable.symptom_acne, R.drawable.symptom_acne_active);
        addSymptom(context, "Blo", "Bloated", R.string.SymptomBloated,
                R.drawable.symptom_bloated, R.drawable.symptom_bloated_active);
        addSymptom(context, "Bph", "Blood Pressure High", R.string.SymptomBPHigh,
                R.drawable.symptom_highbp, R.drawable.symptom_highbp_active);
        addSymptom(context, "Bpl", "Blood Pressure Low", R.string.SymptomBPLow,
                R.drawable.symptom_lowbp, R.drawable.symptom_lowbp_active);
        addSymptom(context, "Bre", "Breast Tenderness", R.string.SymptomBreastTenderness,
                R.drawable.symptom_tenderbreast, R.drawable.symptom_tenderbreast_active);
        addSymptom(context, "Con", "Constipation", R.string.SymptomConstipation,
                R.drawable.symptom_constipation, R.drawable.symptom_constipation_active);
        addSymptom(context, "Cra", "Cramps", R.string.SymptomCramps,
                R.drawable.symptom_cramps, R.drawable.symptom_cramps_active);
        addSymptom(context, "Dia", "Diarrhea", R.string.SymptomDiarrhea,
                R.drawable.symptom_diarrhea, R.drawable.symptom_diarrhea_active);
        addSymptom(context, "Diz", "Dizzy", R.string.SymptomDizzy,
                R.drawable.symptom_dizzy, R.drawable.symptom_dizzy_active);
        addSymptom(context, "Fev", "Fever", R.string.SymptomFever,
                R.drawable.symptom_fever, R.drawable.symptom_fever_active);
        addSymptom(context, "Gas", "Gas", R.string.SymptomGas,
                R.drawable.symptom_gas, R.drawable.symptom_gas_active);
        addSymptom(context, "Hea", "Headache", R.string.SymptomHeadAche,
                R.drawable.symptom_headache, R.drawable.symptom_headache_active);
        addSymptom(context, "Ins", "Insomnia", R.string.SymptomInsomnia,
                R.drawable.symptom_insomnia, R.drawable.symptom_insomnia_active);
        addSymptom(context, "Itc", "Itch", R.string.SymptomItch,
                R.drawable.symptom_itch, R.drawable.symptom_itch_active);
        // Its name is "MucusData" and its display string comes from SymptomMucus; the prediction
        // sets match it by the key "Muc".
        addSymptom(context, "Muc", "MucusData", R.string.SymptomMucus,
                R.drawable.symptom_mucus, R.drawable.symptom_mucus_active);
        addSymptom(context, "Nau", "Nausea", R.string.SymptomNausea,
                R.drawable.symptom_nausea, R.drawable.symptom_nausea_active);
        addSymptom(context, "Pms", "PMS", R.string.SymptomPMS,
                R.drawable.symptom_pms, R.drawable.symptom_pms_active);
        addSymptom(context, "Spo", "Spotting", R.string.SymptomSpotting,
                R.drawable.symptom_spotting, R.drawable.symptom_spotting_active);
        addSymptom(context, "Swe", "Swelling", R.string.SymptomSwelling,
                R.drawable.symptom_swelling, R.drawable.symptom_swelling_active);
        addSymptom(context, "Swa", "Sweaty", R.string.SymptomSweaty,
                R.drawable.symptom_sweat, R.drawable.symptom_sweat_active);
        addSymptom(context, "Tir", "Tired", R.string.SymptomTired,
                R.drawable.symptom_tired, R.drawable.symptom_tired_active);
        addSymptom(context, "Los", "Weight Loss", R.string.SymptomWeightLoss,
                R.drawable.symptom_weightloss, R.drawable.symptom_weightloss_active);
        addSymptom(context, "Gai", "Weight Gain", R.string.SymptomWeightGain,
                R.drawable.symptom_weightgain, R.drawable.symptom_weightgain_active);
        addSymptom(context, "Wea", "Weak", R.string.SymptomWeak,
                R.drawable.symptom_weak, R.drawable.symptom_weak_active);
    }

    /**
     * Rebuilds the mood list and index from scratch, registering 25 codes. Every mood code used in
     * initPredictionSets is registered here. Each entry gets a fixed English name, a display
     * string from resources, and two drawables.
     */
    private void initMoods(Context context) {
        // New objects, so a list or map returned earlier by getMoods or getMoodsByKey keeps its
        // old contents after a rebuild.
        moods = new ArrayList();
        moodsByKey = new HashMap();

        // Registration order is the order getMoods returns.
        addMood(context, "Ang", "Angry", R.string.MoodAngry,
                R.drawable.mood_angry, R.drawable.mood_angry_active);
        addMood(context, "Anx", "Anxious", R.string.MoodAnxious,
                R.drawable.mood_anxiety, R.drawable.mood_anxiety_active);
        addMood(context, "Blu", "Blue", R.string.MoodBlue,
                R.drawable.mood_blue, R.drawable.mood_blue_active);
        addMood(context, "Cal", "Calm", R.string.MoodCalm,
                R.drawable.mood_calm, R.drawable.mood_calm_active);
        addMood(context, "Cof", "Confident", R.string.MoodConfident,
                R.drawable.mood_confident, R.drawable.mood_confident_active);
        addMood(context, "Crn", "Cranky", R.string.MoodCranky,
                R.drawable.mood_cranky, R.drawable.mood_cranky_active);
        addMood(context, "Cou", "Confused", R.string.MoodConfused,
                R.drawable.mood_confused, R.drawable.mood_confused_active);
        addMood(context, "Crv", "Craving", R.string.MoodCraving,
                R.drawable.mood_craving, R.drawable.mood_craving_active);
        addMood(context, "Dep", "Depressed", R.string.MoodDepressed,
                R.drawable.mood_depressed, R.drawable.mood_depressed_active);
        addMood(context, "Emo", "Emotional", R.string.MoodEmotional,
                R.drawable.mood_emotional, R.drawable.mood_emotional_active);
        addMood(context, "Exc", "Excited", R.string.MoodExcited,
                R.drawable.mood_excited, R.drawable.mood_excited_active);
        addMood(context, "Fru", "Frustrated", R.string.MoodFrustrated,
                R.drawable.mood_frustrated, R.drawable.mood_frustrated_active);
        addMood(context, "For", "Forgetful", R.string.MoodForgetful,
                R.drawable.mood_forgetful, R.drawable.mood_forgetful_active);
        addMood(context, "Hap", "Happy", R.string.MoodHappy,
                R.drawable.mood_happy, R.drawable.mood_happy_active);
        // The key and name read "Hor" and "Horny", while the display text comes from the
        // MoodNaughty resource.
        addMood(context, "Hor", "Horny", R.string.MoodNaughty,
                R.drawable.mood_horny, R.drawable.mood_horny_active);
        addMood(context, "Irr", "Irritated", R.string.MoodIrritated,
                R.drawable.mood_irritated, R.drawable.mood_irritated_active);
        addMood(context, "Jea", "Jealous", R.string.MoodJealous,
                R.drawable.mood_jealous, R.drawable.mood_jealous_active);
        addMood(context, "Laz", "Lazy", R.string.MoodLazy,
                R.drawable.mood_lazy, R.drawable.mood_lazy_active);
        addMood(context, "Pea", "Peaceful", R.string.MoodPeaceful,
                R.drawable.mood_peaceful, R.drawable.mood_peaceful_active);
        addMood(context, "Rom", "Romantic", R.string.MoodRomantic,
                R.drawable.mood_romantic, R.drawable.mood_romantic_active);
        addMood(context, "Sad", "Sad", R.string.MoodSad,
                R.drawable.mood_sad, R.drawable.mood_sad_active);
        addMood(context, "Sex", "Sexy", R.string.MoodSexy,
                R.drawable.mood_sexy, R.drawable.mood_sexy_active);
        addMood(context, "Sle", "Sleepy", R.string.MoodSleepy,
                R.drawable.mood_sleepy, R.drawable.mood_sleepy_active);
        addMood(context, "Str", "Stressed", R.string.MoodStressed,
                R.drawable.mood_stressed, R.drawable.mood_stressed_active);
        addMood(context, "Unf", "Unfocused", R.string.MoodUnfocused,
                R.drawable.mood_unfocused, R.drawable.mood_unfocused_active);
    }

    /**
     * Builds all three tables at once, replacing any already built, with display strings from this
     * Context.
     */
    public void initAll(Context context) {
        // None of the three builders reads another's table, so their order carries no dependency.
        initSymptoms(context);
        initMoods(context);
        initPredictionSets(context);
    }

    //region Names the callers use for the methods above
    public static PredictionManager getSingletonObject() {
        return getInstance();
    }

    /**
     * Same as initAll.
     */
    public void init(Context context) {
        initAll(context);
    }

    /**
     * Returns resolveDelayKey's key, so callers of this name get DLAY keys for late cycles,
     * whereas getSuggestions does not.
     */
    public String getTipsPredictedStage(Context context, Date dateTobe, List<Date> startDates, List<Date> endDates) {
        return resolveDelayKey(context, dateTobe, startDates, endDates);
    }

    /**
     * Returns getLongTipsFor's result, which is getShortTipPredictionList for the key.
     */
    public List getShortTips(Context context, String predictionKey) {
        return getLongTipsFor(context, predictionKey);
    }

    /**
     * Returns getMoodKeysFor's result, which is getLongTipPredictionList for the key.
     */
    public List getLongTips(Context context, String predictionKey) {
        return getMoodKeysFor(context, predictionKey);
    }

    /**
     * Returns getSymptomKeysFor's result, which is getActionTipPredictionList for the key.
     */
    public List getActionTips(Context context, String predictionKey) {
        return getSymptomKeysFor(context, predictionKey);
    }
    //endregion
}
