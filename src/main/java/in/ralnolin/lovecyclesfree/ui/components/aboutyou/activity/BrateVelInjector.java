/*
 * Implemented by the component that BrateVelBaseActivity.injectActivity casts and calls.
 */
package in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity;

public interface BrateVelInjector {
    void injectBrateVel(BrateVelActivity brateVelActivity);
}
