/*
 * Exposes one match's range, its group list and group collection.
 */
package app.text.regex;

import java.util.List;

import j6.c_2;

public interface MatchResult2 {
   c_2 range();

   List groups();

   MatchResultCollection groupCollection();
}
