package in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity;

import app.account.AccountSwitchHelper;
import app.privobex.BrateVelPresenter;

/**
 * Each method writes one package-visible field of BrateVelActivity directly; null arguments are
 * stored unchanged and a repeat call overwrites.
 */
public abstract class BrateVelFieldInjector {
    public static void injectBrateVelDependency(BrateVelActivity brateVelActivity, BrateVelPresenter brateVelPresenters){
        brateVelActivity.brateVelPresenter=brateVelPresenters;
    }

    public static void injectBrateVelService(BrateVelActivity brateVelActivity, AccountSwitchHelper resetSyncedDataTaskPresenters){
        brateVelActivity.resetDataTask=resetSyncedDataTaskPresenters;
    }
}
