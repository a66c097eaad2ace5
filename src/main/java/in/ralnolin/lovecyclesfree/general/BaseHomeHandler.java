package in.ralnolin.lovecyclesfree.general;

import app.calendar3.OverlayViewInjector;
import app.calendar3.PermissionViewInjector;
import app.calendar3.PremiumBannerInjector;
import app.commonviews.DialogHostInjector;
import app.commonviews.MenuInjector;
import app.commonviews.ProgressInjector;
import app.commonviews.ToolbarInjector;
import app.popups.PopupInjector;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeCycleStatusViewInjector;
import in.ralnolin.lovecyclesfree.ui.components.home.NotesMoodsSymptomsViewInjector;
import in.ralnolin.lovecyclesfree.ui.components.home.TipsCommonViewInjector;

/**
 * View-level component: joins the injectors of the injectable views.
 */
public abstract class BaseHomeHandler implements
        ViewComponent,
        GeneratedComponent,
        OverlayViewInjector,
        PermissionViewInjector,
        PremiumBannerInjector,
        ProgressInjector,
        DialogHostInjector,
        ToolbarInjector,
        MenuInjector,
        HomeCycleStatusViewInjector,
        NotesMoodsSymptomsViewInjector,
        TipsCommonViewInjector,
        PopupInjector {}
