/*
 * Static setters that put an injected presenter and adapter into a ForumChannelsFragment's
 * package-visible fields, one field per method, unchecked.
 */
package app.community;

import app.forum.api.ForumChannelListPresenter;

import forum.adapter.ForumExploreAdapter;

// Assigns the injected members of ForumChannelsFragment.
public abstract class ForumChannelsFieldBinder {
    public static void setPresenter(ForumChannelsFragment target, ForumChannelListPresenter p) {
        target.presenter = p;
    }
    public static void setAdapter(ForumChannelsFragment target, ForumExploreAdapter a) {
        target.adapter = a;
    }
}
