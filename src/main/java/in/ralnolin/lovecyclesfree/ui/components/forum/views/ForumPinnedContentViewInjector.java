/*
 * Single static setter that stores the IntPair dependency in a ForumPinnedContentView field.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.views;

import app.util.IntPair;

/** 
 * Assignment point injector for {@link ForumPinnedContentView}.
 */
public abstract class ForumPinnedContentViewInjector {

    public static void injectUserPair(ForumPinnedContentView view, IntPair userPair) {
        view.intPair = userPair;
    }
}
