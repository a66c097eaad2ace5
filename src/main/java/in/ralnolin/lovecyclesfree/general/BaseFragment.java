package in.ralnolin.lovecyclesfree.general;

import app.calendarview.CalendarInjector;
import app.dialogs.DialogInjector;
import app.community.ForumChannelsInjector;
import app.community.ForumTabsInjector;
import app.community.ForumTopicsInjector;
import app.community.ReportAbuseInjector;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.fragment.AboutYouFragmentInjector;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeFragmentInjector;
import in.ralnolin.lovecyclesfree.ui.components.insights.fragment.InsightsFragmentInjector;
import in.ralnolin.lovecyclesfree.ui.components.insights.fragment.SubFragmentInjector;
import in.ralnolin.lovecyclesfree.ui.components.insights.fragment.WeightTemperatureHistoryInjector;
import in.ralnolin.lovecyclesfree.ui.components.notes.AddMoodsFragmentInjector;
import in.ralnolin.lovecyclesfree.ui.components.notes.AddNotesFragmentInjector;
import in.ralnolin.lovecyclesfree.ui.components.notes.AddSymptomsFragmentInjector;
import in.ralnolin.lovecyclesfree.ui.components.reminders.ReminderFragmentInjector;

/**
 * Fragment-level component: joins the fragment entry points with the injectors of every fragment.
 */
public abstract class BaseFragment implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent,
        AboutYouFragmentInjector, CalendarInjector, ForumChannelsInjector, ReportAbuseInjector, ForumTopicsInjector,
        ForumTabsInjector, HomeFragmentInjector, InsightsFragmentInjector, SubFragmentInjector,
        WeightTemperatureHistoryInjector, DialogInjector, AddMoodsFragmentInjector, AddNotesFragmentInjector,
        AddSymptomsFragmentInjector, ReminderFragmentInjector {

}
