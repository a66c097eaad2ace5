/*
 * Splits text on single spaces and keeps, as its string form, each word that java.net.URL parses;
 * words that fail to parse are skipped.
 */
package app.util;

import java.net.URL;
import java.util.ArrayList;

public abstract class UrlUtils {

    public static ArrayList extractUrls(String input) {
        return extractUrlsWithLimit(input, 0);
    }

    public static ArrayList extractUrlsWithLimit(String input, int max) {
        ArrayList result = new ArrayList();
        String[] words = input.split(" ");
        for (String word : words) {
            try {
                URL url = new URL(word);
                result.add(url.toString());
            } catch (Exception e) {
            }
            // Only a max of 1 limits the result; 0 or any other value scans every word.
            if (max == 1 && result.size() > 0) break;
        }
        return result;
    }
}
