/*
 * Contract for a component that fills a ReportAbuseDialogFragment's injected presenter.
 */
package app.community;

public interface ReportAbuseInjector {
    void inject(ReportAbuseDialogFragment target);
}
