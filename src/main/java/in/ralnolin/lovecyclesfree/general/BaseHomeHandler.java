package in.ralnolin.lovecyclesfree.general;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * View-level component: joins the injectors of the injectable views.
 *
 * Each view's injector joins this list once the view is in the build.
 */
public abstract class BaseHomeHandler implements
        ViewComponent,
        GeneratedComponent, di.ForumCommentCommonViewGeneratedInjector, di.ForumPinnedContentViewGeneratedInjector, di.ForumTopicCommonViewGeneratedInjector, di.ForumUserProfileCommonViewGeneratedInjector, app.calendar3.OverlayViewInjector, app.calendar3.PermissionViewInjector, app.calendar3.PremiumBannerInjector, in.ralnolin.lovecyclesfree.ui.components.home.HomeCycleStatusViewInjector, in.ralnolin.lovecyclesfree.ui.components.home.NotesMoodsSymptomsViewInjector, in.ralnolin.lovecyclesfree.ui.components.home.TipsCommonViewInjector {}
