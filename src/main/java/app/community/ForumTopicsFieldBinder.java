/*
 * Static setters that assign an injected presenter and IntPair tab selector straight into a
 * ForumTopicsFragment's package-visible fields.
 */
package app.community;

import app.forum.api.ForumTopicListPresenter;
import app.util.IntPair;

// Assigns the injected members of ForumTopicsFragment.
public abstract class ForumTopicsFieldBinder {
    public static void setPresenter(ForumTopicsFragment target, ForumTopicListPresenter p) {
        target.presenter = p;
    }
    public static void setTabSelector(ForumTopicsFragment target, IntPair p) {
        target.tabSelector = p;
    }
}
