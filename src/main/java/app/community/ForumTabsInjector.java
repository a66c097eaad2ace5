/*
 * Declares the single injection entry point used by ForumTabsBase.
 */
package app.community;

public interface ForumTabsInjector {
    void inject(ForumTabsFragment fragment);
}
