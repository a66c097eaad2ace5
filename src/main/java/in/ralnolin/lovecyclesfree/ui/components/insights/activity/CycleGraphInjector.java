/*
 * Contract that CycleGraphActivityBase casts its component to for injection.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

public interface CycleGraphInjector {
  void injectCycleGraphActivity(CycleGraphActivity cycleGraphActivity);
}
