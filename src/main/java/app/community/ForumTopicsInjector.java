/*
 * Contract for a component that fills a ForumTopicsFragment's injected fields.
 */
package app.community;

public interface ForumTopicsInjector {
    void inject(ForumTopicsFragment target);
}
