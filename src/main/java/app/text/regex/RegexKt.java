/*
 * Static helpers over java.util.regex. find resumes a Matcher search at a given index and wraps a
 * hit in MatcherMatchResult, while matchRange and groupRange pass a result's start and end offsets
 * to d_2.l.
 */
package app.text.regex;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

import j6.c_2;
import j6.d_2;

public abstract class RegexKt {
   public static final MatchResult2 find(Matcher matcher, int startIndex, CharSequence input) {
      return findAt(matcher, startIndex, input);
   }

   public static final c_2 matchRange(MatchResult result) {
      return fullMatchRange(result);
   }

   public static final c_2 groupRange(MatchResult result, int index) {
      return fullGroupRange(result, index);
   }

   // Searches from startIndex; null when nothing further matches
   private static final MatchResult2 findAt(Matcher matcher, int startIndex, CharSequence input) {
      // find(int) resets the matcher and throws IndexOutOfBoundsException when startIndex is
      // negative or past the input length.
      return matcher.find(startIndex) ? new MatcherMatchResult(matcher, input) : null;
   }

   private static final c_2 fullMatchRange(MatchResult result) {
      return d_2.l(result.start(), result.end());
   }

   private static final c_2 fullGroupRange(MatchResult result, int index) {
      // A group that took no part in the match yields -1 for both offsets.
      return d_2.l(result.start(index), result.end(index));
   }
}
