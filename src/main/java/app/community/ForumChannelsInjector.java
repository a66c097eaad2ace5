/*
 * Contract for a component that fills a ForumChannelsFragment's injected fields.
 */
package app.community;

public interface ForumChannelsInjector {
    void inject(ForumChannelsFragment target);
}
