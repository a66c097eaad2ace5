/*
 * A raw Collection that also returns a MatchGroup by index.
 */
package app.text.regex;

import java.util.Collection;

import e6.a_2;

public interface MatchResultCollection extends Collection, a_2 {
   MatchGroup get(int index);
}
