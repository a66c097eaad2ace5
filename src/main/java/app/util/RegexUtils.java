/*
 * Runs a regular expression over text and returns one capture group, either from the first match
 * or from every match, each passed through StringUtils.normalize.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class RegexUtils {

    public static String findGroup(String source, String regex, int groupIndex) {
        Matcher matcher = Pattern.compile(regex).matcher(source);
        // With no match, the empty string is normalized and returned rather than null.
        String result = "";
        if (matcher.find()) {
            result = matcher.group(groupIndex);
        }
        return StringUtils.normalize(result);
    }

    public static List findAllGroups(String source, String regex, int groupIndex) {
        ArrayList results = new ArrayList();
        Matcher matcher = Pattern.compile(regex).matcher(source);
        while (matcher.find()) {
            String group = matcher.group(groupIndex);
            results.add(StringUtils.normalize(group));
        }
        return results;
    }
}
