package in.ralnolin.lovecyclesfree.general;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Fragment-level component: joins the fragment entry points with the injectors of every fragment.
 *
 * Each fragment's injector joins this list once the fragment is in the build.
 */
public abstract class BaseFragment implements
        FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        GeneratedComponent, in.ralnolin.lovecyclesfree.ui.components.insights.fragment.InsightsFragmentInjector, in.ralnolin.lovecyclesfree.ui.components.insights.fragment.SubFragmentInjector, in.ralnolin.lovecyclesfree.ui.components.insights.fragment.WeightTemperatureHistoryInjector, in.ralnolin.lovecyclesfree.ui.components.reminders.ReminderFragmentInjector, app.community.ForumChannelsInjector, app.community.ForumTabsInjector, app.community.ForumTopicsInjector, app.community.ReportAbuseInjector, in.ralnolin.lovecyclesfree.ui.components.aboutyou.fragment.AboutYouFragmentInjector, in.ralnolin.lovecyclesfree.ui.components.home.HomeFragmentInjector, in.ralnolin.lovecyclesfree.ui.components.notes.AddMoodsFragmentInjector, in.ralnolin.lovecyclesfree.ui.components.notes.AddNotesFragmentInjector, in.ralnolin.lovecyclesfree.ui.components.notes.AddSymptomsFragmentInjector {

}
